package unnamed;

import com.synorex.midp.CapcomCanvas;

import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The level's tile map and its scripted events. Level L reads /Levels/map<N>.dat, N being
 * g_levelDefintions[L][0]: a byte count of tile rows, each row 16 tile indices (row 0 first, the
 * rows after it further up the screen), then a short count of events, each its row (short),
 * identifier (byte) and data (short) for processEvents. A boss with a background of its
 * own reads its rows from /Levels/boss<B>.dat, B being g_levelDefintions[L][1]. Tiles are 15
 * pixels square, side by side in /Map/tiles.png. Rows past the end of a map start it again.
 */
public final class Map
{
	private static final int TILE_SIZE = 15;
	private static final int TILES_PER_ROW = 16;
	// 24 rows of 15 pixels, drawn from 15 pixels above the top, cover the 334-pixel clip at any
	// scroll offset from 0 to 14.
	private static final int VISIBLE_ROWS = 24;

	private Game1942Main m_game;
	private int m_level;
	private Image m_tiles;
	private Image m_background;
	private byte[][] m_map;
	private byte[][] m_bossMap;
	private short[] m_eventRow;
	private byte[] m_eventIdentifier;
	private short[] m_eventData;

	public Map(Game1942Main game, int level)
	{
		m_game = game;
		m_level = level;
		m_tiles = CapcomCanvas.createImage("/Map/tiles.png");
		m_background = Image.createImage(240, VISIBLE_ROWS * TILE_SIZE);

		DataInputStream in = new DataInputStream(getClass().getResourceAsStream("/Levels/map" + Game1942Constants.g_levelDefintions[level][0] + ".dat"));
		try
		{
			m_map = readRows(in);
			int events = in.readShort();
			m_eventRow = new short[events];
			m_eventIdentifier = new byte[events];
			m_eventData = new short[events];
			for (int i = 0; i < events; i++)
			{
				m_eventRow[i] = in.readShort();
				m_eventIdentifier[i] = in.readByte();
				m_eventData[i] = in.readShort();
			}
			in.close();
		}
		catch (IOException e)
		{
		}
	}

	private static byte[][] readRows(DataInputStream in) throws IOException
	{
		byte[][] rows = new byte[in.readUnsignedByte()][TILES_PER_ROW];
		for (int i = 0; i < rows.length; i++)
			in.readFully(rows[i]);
		return rows;
	}

	/** Loads the rows of the boss's own background; createBossBackground draws from them. */
	public final void createBossMap()
	{
		DataInputStream in = new DataInputStream(getClass().getResourceAsStream("/Levels/boss" + Game1942Constants.g_levelDefintions[m_level][1] + ".dat"));
		try
		{
			m_bossMap = readRows(in);
			in.close();
		}
		catch (IOException e)
		{
		}
	}

	/** Draws the level's rows from row upwards into the background that paintBackground shows. */
	public final void createBackground(int row)
	{
		drawRows(m_map, row);
	}

	public final void createBossBackground(int row)
	{
		drawRows(m_bossMap, row);
	}

	private void drawRows(byte[][] map, int row)
	{
		Graphics g = m_background.getGraphics();
		for (int y = 0; y < VISIBLE_ROWS; y++)
		{
			byte[] tiles = map[(row + VISIBLE_ROWS - 1 - y) % map.length];
			for (int x = 0; x < TILES_PER_ROW; x++)
				CapcomCanvas.drawRegion(g, m_tiles, tiles[x] * TILE_SIZE, 0, TILE_SIZE, TILE_SIZE, Sprite.TRANS_NONE, x * TILE_SIZE, y * TILE_SIZE);
		}
	}

	/** The rows move down by offset pixels (0 to 14) before the next row is created. */
	public final void paintBackground(Graphics g, int offset)
	{
		CapcomCanvas.drawImage(g, m_background, 0, offset - TILE_SIZE);
	}

	/** Runs every event scripted for this row of the level. */
	public final void runEvents(int event)
	{
		for (int i = 0; i < m_eventRow.length; i++)
		{
			if (m_eventRow[i] == event)
				m_game.processEvents(m_eventData[i], m_eventIdentifier[i]);
		}
	}
}
