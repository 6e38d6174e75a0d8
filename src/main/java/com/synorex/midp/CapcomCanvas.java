/*
 * Hosts the game on a full-screen canvas: a thread calls game.run() at a fixed frame rate, and
 * paint, key, pointer and visibility events go straight to the same game object. The midlet and
 * game sit in static fields, so the static helpers (property lookup, browser launch, vibration)
 * work only after the constructor and init have run. Saved data lives in a static
 * byte[store][entry][] table that callers fill with the rmsSet methods, then persist with
 * rmsSaveData or refill with rmsLoadData. Each store is saved as one record of length-prefixed
 * entries.
 */
package com.synorex.midp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import unnamed.Game1942Main;

final public class CapcomCanvas extends Canvas implements Runnable {

	///////////////////////////////////////////////////////////////////////////
	// STATIC
	///////////////////////////////////////////////////////////////////////////

	private static CapcomMIDlet midlet;

	//-------------------------------------------------------------------------

	private static Game1942Main game;

	// Saved records, each record store encoded into one record
	private static byte[][][] recordData;

	//-------------------------------------------------------------------------

	CapcomCanvas(CapcomMIDlet midlet) {
		// Kept static so the static helpers below can read app properties, open the browser and
		// vibrate without a canvas reference.
		CapcomCanvas.midlet = midlet;
		setFullScreenMode(true);
	}

	//-------------------------------------------------------------------------

	private int frameLength;

	/**
	 * Must run before the thread from run() starts and before any event arrives, since every
	 * callback dereferences the static game field.
	 */
	public final void init(Game1942Main game) {
		CapcomCanvas.game = game;
		game.init(this);
		// 62 ms per frame gives roughly 16 frames per second when game.run() is fast enough.
		frameLength = 62; // MS per frame
	}

	//-------------------------------------------------------------------------

	// Thread
	public final void run() {
		// Main loop
		for (long t1 = System.currentTimeMillis(), t2 = 0, tt = 0;;)
			try {
				// The start time is taken before game.run(), so the sleep below pads each frame to
				// frameLength.
				t1 = System.currentTimeMillis();

				game.run();

				// Frame timing
				t2 = System.currentTimeMillis();
				try {
					// The sleep is the frame's leftover time, with a 3 ms floor. If game.run()
					// took 20 ms, tt is 62 - 20 = 42 and the thread sleeps 42 ms. If it took 60
					// ms, tt is 2, so it sleeps 3 ms and still yields to other threads.
					if ((tt = frameLength - (t2 - t1)) > 3)
						Thread.sleep(tt);
					else
						Thread.sleep(3);
				} catch (InterruptedException e) {
				}

			} catch (Exception e) {
				// Any exception from game.run() leaves the loop, which ends the game thread for
				// good; an interrupted sleep is ignored and the loop goes on.
				break;
			}
	}

	//-------------------------------------------------------------------------

	protected final void paint(Graphics g) {
		game.paint(g);
	}

	//-------------------------------------------------------------------------

	public final void paintCanvas() {
		// serviceRepaints blocks until the queued paint has finished, so the game thread can draw
		// a frame synchronously before it continues.
		repaint();
		serviceRepaints();
	}

	//-------------------------------------------------------------------------

	protected final void keyPressed(int keyCode) {
		game.keyPressed(keyCode);
	}

	//-------------------------------------------------------------------------

	protected final void keyRepeated(int keyCode) {
		// Not used...
	}

	//-------------------------------------------------------------------------

	protected final void keyReleased(int keyCode) {
		game.keyReleased(keyCode);
	}

	//-------------------------------------------------------------------------

	protected final void pointerPressed(int x, int y) {
		game.pointerPressed(x, y);
	}

	//-------------------------------------------------------------------------

	protected final void pointerReleased(int x, int y) {
		game.pointerReleased(x, y);
	}

	//-------------------------------------------------------------------------

	protected final void pointerDragged(int x, int y) {
		game.pointerDragged(x, y);
	}

	//-------------------------------------------------------------------------

	protected final void hideNotify() {
		// The canvas has been hidden, for example by an incoming call or another screen, so the
		// game is told an interruption has started; showNotify ends it.
		game.interruptStart();
	}

	//-------------------------------------------------------------------------

	protected final void showNotify() {
		game.interruptEnd();
	}

	///////////////////////////////////////////////////////////////////////////
	// STATIC METHODS
	///////////////////////////////////////////////////////////////////////////

	public static Image createImage(String fileName) {
		try {
			// Returns null instead of throwing when the resource is missing or cannot be decoded,
			// so callers must check the result.
			return Image.createImage(fileName);
		} catch (Exception exception) {
		}
		return null;
	}

	//-------------------------------------------------------------------------

	public static void drawRegion(Graphics graphics, Image image, int src_x,
				      int src_y, int width, int height, int
				      transform, int dest_x, int dest_y) {
		graphics.drawRegion(image, src_x, src_y, width, height, transform,
				    dest_x, dest_y, Graphics.TOP | Graphics.LEFT);
	}

	//-------------------------------------------------------------------------

	public static void blend(int[] data, int replace) {
		// Replace the alpha channel of every pixel (cleared unless replace > 0)
		int i = 0;
		for (int alpha = 0, rgb = 0; i < data.length; i++) {

			alpha = 0;
			rgb = data[i] & 0xFFFFFF;
			if ((0xFFFFFFFF) == rgb)
				alpha = 0;
			else if ((0xFFFFFFFF) == rgb)
				alpha = 0xFF;
			else if (replace > 0)
				alpha = replace;
			// The low 24 colour bits are kept and the chosen alpha goes into the top byte. With
			// replace = 0x80 and pixel 0xFF123456, rgb is 0x123456 and the result is 0x80123456.
			// With replace = 0, the pixel becomes fully transparent.
			data[i] = rgb + (alpha << 24);
		}
	}

	//-------------------------------------------------------------------------

	public static String gmgGetURL() {
		String suiteName = null, gmgURL = null;
		// This is a two-step lookup: the first app property holds the name of a second property,
		// and that second property's value is the URL. It returns null if either property is
		// absent.
		if ((suiteName = midlet.getAppProperty("CAPCOM-GMG-Name")) != null)
			gmgURL = midlet.getAppProperty(suiteName);
		return gmgURL;
	}

	//-------------------------------------------------------------------------

	public static boolean gmgRunGetMoreGames(String url) {
		try {
			// request the platform to open the user agent
			midlet.platformRequest(url);
			// True only means the request was accepted without an exception; the platform may
			// still act on it later or not at all.
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	//-------------------------------------------------------------------------

	public static boolean gmgBrowserDisplay() {
		String displayValue = null;

		if ((displayValue = midlet.getAppProperty("CAPCOM-GMG-Display")) == null)
			return false;

		// Only the exact lowercase value "true" enables it; any other value, or no property at
		// all, gives false.
		if (displayValue.equals("true"))
			return true;
		return false;
	}

	///////////////////////////////////////////////////////////////////////////
	// RMS (RECORD MANAGEMENT SYSTEM)
	///////////////////////////////////////////////////////////////////////////

	public static void rmsInit() {
		// Six store slots, indexed by the store number the other rms methods take. This must run
		// before any of them, and rmsInitRecordStore must size a slot before it is used.
		recordData = new byte[6][][];
	}

	//-------------------------------------------------------------------------

	public static void rmsInitRecordStore(int savedNumber, int size) {
		recordData[savedNumber] = new byte[size][];
	}

	//-------------------------------------------------------------------------

	public static void rmsSetBoolean(int recordNumber, boolean check) {
		// Booleans always live in store 1, as one byte holding 1 or 0.
		recordData[1][recordNumber] = new byte[1];
		recordData[1][recordNumber][0] = (byte) (check ? 1 : 0);
	}

	//-------------------------------------------------------------------------

	public static void rmsSetByte(int recordStore, int recordNumber, byte val) {
		recordData[recordStore][recordNumber] = new byte[1];
		recordData[recordStore][recordNumber][0] = val;
	}

	//-------------------------------------------------------------------------

	public static void rmsSetString(int recordStore, int recordNumber, String s) {
		recordData[recordStore][recordNumber] = s.getBytes();
	}

	//-------------------------------------------------------------------------

	public static boolean rmsGetBoolean(int recordNumber) {
		// Throws if the entry was never set or loaded, because the entry array is still null.
		if (recordData[1][recordNumber][0] == 1)
			return true;
		return false;
	}

	//-------------------------------------------------------------------------

	public static byte rmsGetByte(int recordStore, int recordNumber) {
		return recordData[recordStore][recordNumber][0];
	}

	//-------------------------------------------------------------------------

	public static String rmsGetString(int recordStore, int recordNumber) {
		// Decodes with the platform default encoding, matching how rmsSetString encoded it with
		// getBytes.
		return new String(recordData[recordStore][recordNumber]);
	}

	//-------------------------------------------------------------------------

	public static boolean rmsLoadData(int recordStoreNumber, String recordStoreName) {
		if (!rmsRecordStoreExists(recordStoreName))
			return false;

		RecordStore rs = null;
		DataInputStream dis = null;
		try {
			// Existence was checked above, so the create flag does not normally create an empty
			// store here.
			rs = RecordStore.openRecordStore(recordStoreName, true);

			// read in stored game data
			if (rs.getNumRecords() == 0)
				return false;

			// Record ID 1 is the first record added to a store; rmsSaveData recreates the store
			// before adding its single record so that ID lines up.
			dis = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));

			for (int i = 0, length = 0; i < recordData[recordStoreNumber].length; i++)
				if ((length = dis.readInt()) != 0) {
					recordData[recordStoreNumber][i] = new byte[length];
					dis.readFully(recordData[recordStoreNumber][i]);
				}

		} catch (Exception ex) {
			return false;
		} finally {
			try {
				if (dis != null)
					dis.close();
				if (rs != null)
					rs.closeRecordStore();
			} catch (Exception ex2) {
			}
		}
		return true;
	}

	//-------------------------------------------------------------------------

	public static void rmsSaveData(int recordStoreNumber, String recordStoreName) {

		RecordStore rs = null;
		DataOutputStream dos = null;

		// delete existing data (if any)
		try {
			// The store is deleted and recreated so the new record gets ID 1 again, which is the
			// record rmsLoadData reads.
			if (rmsRecordStoreExists(recordStoreName))
				RecordStore.deleteRecordStore(recordStoreName);
		} catch (Exception ex4) {
		}

		try {
			rs = RecordStore.openRecordStore(recordStoreName, true);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);

			// append each entry sequentially
			for (int i = 0; i < recordData[recordStoreNumber].length; i++) {
				// For entries {null, [7,8]} the record is 00000000 00000002 07 08, ten bytes in
				// all.
				if (recordData[recordStoreNumber][i] == null)
					dos.writeInt(0); // empty entry
				else {
					dos.writeInt(recordData[recordStoreNumber][i].length); // entry size
					dos.write(recordData[recordStoreNumber][i]); // entry data
				}
			}
			byte[] data = baos.toByteArray();
			// Any failure while opening, writing or adding is swallowed, so the caller gets no
			// sign that the save did not happen.
			rs.addRecord(data, 0, data.length);

		} catch (Exception ex) {
		} finally {
			try {
				if (dos != null)
					dos.close();
				if (rs != null)
					rs.closeRecordStore();
			} catch (Exception ex2) {
			}
		}
	}

	//-------------------------------------------------------------------------

	private static boolean rmsRecordStoreExists(String recordStoreName) {
		String[] rsList = null;

		// listRecordStores gives null, not an empty array, when the suite owns no stores.
		if ((rsList = RecordStore.listRecordStores()) == null)
			return false;

		// list all the record stores
		for (int i = 0; i < rsList.length; i++) {
			// find matching record store
			if (rsList[i].equals(recordStoreName)) {
				return true;
			}
		}
		return false;
	}

	///////////////////////////////////////////////////////////////////////////
	// TEXT LOCALISATION
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Loads the strings of one locale from the given text file into the supplied array.
	 * The file starts with 5 locale names, followed by the strings of each locale in turn.
	 *
	 * @param strings Array to be filled with the strings for the locale
	 * @param fileName Path of the localisation file, relative to the resource root
	 * @param totalLocales Not used
	 * @param localeNum Number of the locale to retrieve
	 * @param numStrings Number of strings per locale
	 * @param writeToFile Not used
	 * @return always null
	 */
	public final String textLoad(String[] strings, String fileName,
				     int totalLocales,
				     int localeNum, int numStrings,
				     boolean writeToFile) {

		DataInputStream in = null;
		// The resource holds 5 locale names and then numStrings strings per locale, all as
		// modified-UTF entries. For localeNum 2 and numStrings 100, the code skips 5 + 200 entries
		// and reads the next 100. A read error leaves the rest of strings unchanged.
		try {

			in = new DataInputStream(getClass().getResourceAsStream("/" + fileName));

			// Skip past the locale names
			for (int i = 0; i < 5; i++)
				in.readUTF();

			// Skip the strings of the preceding locales
			for (int i = 0; i < numStrings * localeNum; i++)
				in.readUTF();

			// Store the strings of the selected locale
			for (int i = 0; i < numStrings; i++)
				strings[i] = in.readUTF();

		} catch (Exception e) {

		} finally {
			if (in != null)
				try {
					in.close();
				} catch (Exception e) {
				}
		}
		// The strings come back only through the array argument.
		return null;
	}

	//-------------------------------------------------------------------------

	public final String[] textGetLocaleNames(String fileName, int roughNumStrings) {

		DataInputStream in = null;

		// Always five slots; roughNumStrings is not read. Slots stay null if the file is shorter
		// or fails to open.
		String[] localeNames = new String[5];

		try {

			in = new DataInputStream(getClass().getResourceAsStream("/" + fileName));

			// Locale names
			for (byte i = 0; i < 5; i++)
				localeNames[i] = in.readUTF();
		} catch (Exception e) {

		} finally {
			if (in != null)
				try {
					in.close();
				} catch (Exception e) {
				}
		}
		return localeNames;
	}

	///////////////////////////////////////////////////////////////////////////
	// MISCELLANEOUS
	///////////////////////////////////////////////////////////////////////////

	public static void vibrate() {
		try {
			// Vibrates for 350 ms; a device that refuses just returns false, and any exception is
			// ignored.
			Display.getDisplay(midlet).vibrate(350);
		} catch (Exception e) {
		}
	}

	//-------------------------------------------------------------------------

	public static final int byteArrayToInt(byte[] arr) {
		int val = 0;
		for (int i = 0; i < 4; i++) {
			// Big-endian, so byte 0 goes into the top 8 bits: the shifts are 24, 16, 8 and 0. For
			// {0x00, 0x00, 0x01, 0x02} the value is 256 + 2 = 258. The array needs at least four
			// bytes.
			val += ((arr[i] & 0xff) << ((3 - i) << 3));
		}
		return val;
	}

	//-------------------------------------------------------------------------

	public static long convertStringToLong(String timeStr) {
		// Throws NumberFormatException for text that is not a decimal long; convertLongToString
		// below produces text this accepts.
		return Long.parseLong(timeStr);
	}

	//-------------------------------------------------------------------------

	public static String convertLongToString(long timeLong) {
		return Long.toString(timeLong);
	}

	//-------------------------------------------------------------------------

	// Light wrappers

	public static void drawImage(Graphics g, Image i, int x, int y) {
		// Every wrapper here uses a top-left anchor, so x and y are the image's top-left corner.
		g.drawImage(i, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public static void drawRect(Graphics g, int x, int y, int wid, int hei) {
		g.drawRect(x, y, wid, hei);
	}

	public static void fillRect(Graphics g, int x, int y, int wid, int hei) {
		g.fillRect(x, y, wid, hei);
	}

	public static void setClip(Graphics g, int x, int y, int wid, int hei) {
		g.setClip(x, y, wid, hei);
	}

	public static void setColor(Graphics g, int rgb) {
		g.setColor(rgb);
	}

	public static void setColor(Graphics g, int r, int gr, int b) {
		g.setColor(r, gr, b);
	}
};
