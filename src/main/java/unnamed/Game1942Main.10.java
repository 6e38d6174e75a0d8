package unnamed;

import com.synorex.midp.CapcomCanvas;
import com.synorex.midp.CapcomFont;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Game1942Main extends Canvas implements Game1942Constants, Game1942Layout, SoundConstants
{
    private CapcomFont					m_font;
	
    private Image						m_playerShipImage = null;
    private int                         m_playerShipOffsets[][] = null;
    private Image                       m_largeGreenEnemy = null;
    private Image                       m_bossSectionImage = null;
    private Map           m_tilemap = null;
    private byte                        m_shipOrientation = 0; 
    private int                         m_shipPosX = 0;
    private int                         m_shipPosY = 0; 
    private byte                        m_shipState = 0;
    private byte                        m_shipLoopAnimCounter = 0;
    private int                         m_bossImage[][] = null;
    private int                         m_bossColRect[][] = null;
    private short                       m_bossOffsets[][] = null;
    private byte                        m_bossType = 0;
    private int							m_bossPosX = 50;
    private int							m_bossPosY = 70;
    private int                         m_bossTotalWidth = -1;
    private byte                        m_numBossCollisionRects = 0;
    private int                         m_bossHPBarX;
    private int                         m_bossHPBarTimer = 0;
    private byte                        m_bossHPBarState = 0;
    private int							m_backgroundScrollOffset = 0;
    
    /** Current level id being played */
    public static byte                  m_level;
    private String[]					m_gameText;
    
    /** Frame counter, used here to time the flashing effects */
    public static int                   m_runCounter;
    
    private static byte m_currentSubstate;

    private void paintBossPrimaryHP(Graphics g)
	{
		byte textPadding = 2;
		byte barWidth = 100;
		byte barHeight = 10;
		int hpWidth = 0;
		int bossRectHP = 0;
		byte hpBorder = 1; // the width of the border
		int bossHP = 0;
		
		byte fontHeight = CapcomFont.fontHeight[1];
		
		//************
		// START UPDATE
		//************
		
		// slide the bar in and out while the boss substate is active
		if(m_currentSubstate >= 3)
		{
			// The bar cycles through three states. State 0 waits 200 frames off screen. State 1
			// slides in 10 pixels a frame until x reaches (10 * 3) / 5 = 6, then holds for 100
			// frames. State 2 slides out to -100, after which the cycle restarts.
			m_bossHPBarTimer++;
			switch(m_bossHPBarState)
			{
			case 0:
				if(m_bossHPBarTimer > 200) { 
					m_bossHPBarTimer = 0;
					m_bossHPBarState = 1; 
				} 
				break;
			case 1:
				// do our movement in
				if(m_bossHPBarX < (barHeight * 3) / 5)
				{
					// Starting at -100, the steps run -90 up to 0 and then clamp to 6. The timer
					// resets there so the 100-frame hold counts from arrival.
					m_bossHPBarX += barHeight;
					if(m_bossHPBarX >= (barHeight * 3) / 5) {
						m_bossHPBarX = (barHeight * 3) / 5;
						m_bossHPBarTimer = 0;
					}
				}
				else
				{
					if(m_bossHPBarTimer > 100) { m_bossHPBarState = 2; }
				}
				break;
			case 2:
				// do our movement out
				if(m_bossHPBarX > -barWidth)
				{
					m_bossHPBarX -= barHeight;
					if(m_bossHPBarX <= -barWidth) 
					{
						m_bossHPBarX = -barWidth;
						m_bossHPBarTimer = 0;
						m_bossHPBarState = 0;
					}
				}
				break;
			}
		}
		
		//************
		// END UPDATE
		//************
		
		//************
		// BOSS HP CALCULATIONS
		//************
		
		// find our boss parameters- the starting HP and the current HP of the main rectangle
		switch(Game1942Constants.g_levelDefintions[m_level][1])
		{
		// Each boss reads its starting HP from its own table and its current HP from column 4 of
		// one collision rectangle. The Bodan and battleship tables are also indexed by m_bossType.
		case 1:
		case 5:
			// bodan
			bossHP = Game1942Constants.g_bodanHPValues[4][m_bossType];
			bossRectHP = m_bossColRect[4][4];
			break;
		case 2:
			// tank
			bossHP = Game1942Constants.g_tankHPValues[4];
			bossRectHP = m_bossColRect[4][4];
			break;
		case 3:
			// submarine
			bossHP = Game1942Constants.g_submarineBossHP[1][0];
			bossRectHP = m_bossColRect[1][4];
			break;
		case 4:
		case 6:
			// battleship
			bossHP = Game1942Constants.g_battleshipHPValues[6][m_bossType];
			bossRectHP = m_bossColRect[6][4];
			break;
		}
		
		// now find our HP as a percentage of the initial value
		hpWidth = (bossRectHP * 100) / bossHP;
		
		//************
		// BOSS HP DRAWING
		//************
		
		// draw the background and border
		CapcomCanvas.setColor(g, 0x000000);
		// The black background is 100 by 12 pixels, leaving a 1-pixel border above and below the
		// 10-pixel fill.
		CapcomCanvas.fillRect(g,  m_bossHPBarX, 20, barWidth, barHeight + (hpBorder * 2));
		
		// draw the health bar
		// decide the colour
		boolean drawHP = false;
		// Above 70% the bar stays green. From 32% to 70% it is yellow and skips one frame in 9. At
		// 31% or below it is red and skips one frame in 3, so it flashes faster.
		if(hpWidth > 70) {
			CapcomCanvas.setColor(g, 0x00FF00);
			drawHP = true;
		} else if(hpWidth <= 70 && hpWidth > 31) {
			if(m_runCounter % 9 != 0)
			{
				CapcomCanvas.setColor(g, 0xFFFF00);
				drawHP = true;
			}
		} else {
			if(m_runCounter % 3 != 0)
			{
				CapcomCanvas.setColor(g, 0xFF0000);
				drawHP = true;
			}
		}
		
		if(drawHP)
		{
			// The fill starts 1 pixel in and is hpWidth - 1 wide, so a full bar ends flush with
			// the background's right edge.
			CapcomCanvas.fillRect(g, m_bossHPBarX + hpBorder, 20 + hpBorder, hpWidth - hpBorder, barHeight);
		}
		// draw HP text
		if(m_bossHPBarX > 0)
		{
			// The label is drawn only while x is positive. With 10-pixel steps from -100, that
			// happens only at the resting position 6.
			CapcomCanvas.setColor(g, 0xFFFFFF);
			if(m_font.stringWidth(m_gameText[58], 1) > barWidth)
			{
				// The label sits just above the bar at y 20, with 2 pixels of padding. The
				// alignment argument changes when the text is wider than the bar.
				m_font.drawString(g, m_gameText[58], m_bossHPBarX, 20 - fontHeight - textPadding, barWidth, 4, 1);
			}
			else
			{
				m_font.drawString(g, m_gameText[58], m_bossHPBarX, 20 - fontHeight - textPadding, barWidth, 1, 1);
			}
		}
	}
	
	/** Draws a section of the boss */
	private void paintBossImage(Graphics g, int sectionType, int relativeX, int relativeY, int transform)
	{
		// state defines the base frame of animation used
		int sectionStartIndex = m_bossImage[sectionType][0];
		
		// draw the frame for this section of the boss
		CapcomCanvas.drawRegion$712e88cb(g, m_bossSectionImage,
				m_bossOffsets[sectionStartIndex][4],
				m_bossOffsets[sectionStartIndex][5],
				m_bossOffsets[sectionStartIndex][2],
				m_bossOffsets[sectionStartIndex][3],
				transform,
				relativeX,
				relativeY);
		
	}
	
	/**
	 * Mirrored sections are reflected across the boss's total width. With a total width of 80, an
	 * offset of 10 and a width of 20, the section is drawn at m_bossPosX + 50, so its right edge
	 * sits 10 pixels from the boss's right edge. m_bossTotalWidth starts at -1 and must be set
	 * before a mirrored draw.
	 */
	private void paintBossWithStandardImage(int startBossImageID, int bossImageID, Graphics g)
    {
    	// flip the x position of the sprite if we have to with TRANS_MIRROR
    	if( m_bossImage[startBossImageID][1] == 1)
        {
        	CapcomCanvas.drawRegion$712e88cb(
        			g, 
        			m_bossSectionImage, 
    				m_bossOffsets[bossImageID][4], 
    				m_bossOffsets[bossImageID][5], 
    				m_bossOffsets[bossImageID][2], 
    				m_bossOffsets[bossImageID][3], 
    				Sprite.TRANS_MIRROR,
                    m_bossPosX + m_bossTotalWidth - m_bossOffsets[bossImageID][0] - m_bossOffsets[bossImageID][2], 
                    m_bossPosY + m_bossOffsets[bossImageID][1]);
        }
        else
        {
        	// draw the boss section unflipped at its offset from the boss position
        	CapcomCanvas.drawRegion$712e88cb(
        			g, 
        			m_bossSectionImage, 
    				m_bossOffsets[bossImageID][4], 
    				m_bossOffsets[bossImageID][5], 
    				m_bossOffsets[bossImageID][2], 
    				m_bossOffsets[bossImageID][3], 
    				Sprite.TRANS_NONE,
    				m_bossPosX + m_bossOffsets[bossImageID][0], 
    				m_bossPosY + m_bossOffsets[bossImageID][1]);
        }
    }
    
    /** Paints all boss collision rectangles */
    private void paintBossCollisionRectangles(Graphics g)
    {
    	CapcomCanvas.setColor( g, 0x00, 0xFF, 0x00 );
        // Only the first m_numBossCollisionRects rows are drawn. Columns 0 to 3 are x, y, width
        // and height.
        for(int i = 0; i < m_numBossCollisionRects; i++)
        {
        	CapcomCanvas.drawRect(g, m_bossColRect[i][0],
                    m_bossColRect[i][1],
                    m_bossColRect[i][2],
                    m_bossColRect[i][3]);
        }
    }
    
     /**
      * eventIdentifier selects a spawn pattern, and eventData is used as a spawn x position where
      * it appears. Identifiers without a case, and 9, spawn nothing.
      */
     public final void processEvents$4868d30e(int eventData, int eventIdentifier )
    {
        byte formationID;
        switch( eventIdentifier )
        {
            case 0:
            	// findGroupID is called once per formation so that all five enemies share one id.
            	// Single spawns pass -1 instead.
            	formationID = findGroupID();
                for( int i = 0; i < 5; i++ )
                {
                    // The five enemies are spaced 34 pixels apart, from x -10 to 126. Case 1
                    // places the same line off the right edge, from 250 to 386.
                    spawnEnemy((byte) 0, -10 + i * 34, 20, 1, 3, formationID);
                }
                break;
            case 1:
            	formationID = findGroupID();
                for( int i = 0; i < 5; i++ )
                {
                    spawnEnemy((byte) 0, 250 + i * 34, 20, 1, 3, formationID);
                }
                break;
            case 4:
                spawnEnemy((byte) 0, eventData, -10, 4, 3, -1);
                break;  
            case 5:
                spawnEnemy((byte) 0, eventData, -10, 5, 3, -1);
                break;    
            case 6:
                spawnEnemy((byte) 0, -50, 10, 6, 3, -1);
                break;
            case 7:
                spawnEnemy((byte) 0, 290, 10, 7, 3, -1);
                break;
            case 8:
                // Spawns in the left half of the 240-pixel width get a different fourth argument
                // from those in the right half.
                if ( eventData < 120 )
                	spawnEnemy((byte) 0, eventData, -10, 8, 1, -1);
                else
                	spawnEnemy((byte) 0, eventData, -10, 8, 4, -1);
                break;
            case 9:
            	return;
            case 10:
            	spawnEnemy((byte) 7, eventData, -110, 10, -1, -1);
            	break;
            case 14:
                for( int i = 0; i < 3; i++ )
                {
                    spawnEnemy((byte) 5, -10 - i * 50, 40, 14, 16, -1);
                }
                break;
            case 15:
                for( int i = 0; i < 3; i++ )
                {
                    spawnEnemy((byte) 5, 250 + i * 50, 40, 15, 16, -1);
                }
                break;
            case 18:
                for( int i = 0; i < 3; i++ )
                {
                    spawnEnemy((byte) 6, -10 - i * 40, 60, 18, -1, -1);
                }
                break;
            case 19:
                for( int i = 0; i < 3; i++ )
                {
                    spawnEnemy((byte) 6, 250 + i * 40, 60, 19, -1, -1);
                }
                break;
            case 25:
                for( int i = 0; i < 4; i++ )
                {
                	spawnEnemy((byte) 0, eventData, -10 - ( i * 40 ), 5, 3, -1 );
                }
                break;
            case 30:
            	spawnEnemy((byte) 8, -48, -52, 30, 3, -1);
            	break;
            case 31:
            	spawnEnemy((byte) 8, 288, -52, 31, 3, -1);
            	break;
            case 32:
            	spawnEnemy((byte) 8, eventData, -58, 33, 3, -1);
            	break;
            case 64:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            {
            	// Cases 64 to 70 all spawn pattern 64 from the left and differ only in chainFlag.
            	// Cases 65 and 74 to 78 do the same from the right with pattern 65.
            	formationID = findGroupID();
            	byte chainFlag;
            	switch(eventIdentifier)
            	{
            	case 66:
            		chainFlag = 4;
            		break;
            	case 67:
            		chainFlag = 1;
            		break;
            	case 68:
            		chainFlag = 16;
            		break;
            	case 69:
            		chainFlag = 2;
            		break;
            	case 70:
            		chainFlag = 8;
            		break;
            	default:
            		chainFlag = 0;
            		break;
            	}
            	
            	for(int i = 0; i < 5; i++)
            	{
            		spawnEnemy((byte) 0, -10 - i * 40, 80, 64, -1, formationID, chainFlag);
            	}
            	break;
            }
            case 65:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            {
            	formationID = findGroupID();
            	byte chainFlag;
            	switch(eventIdentifier)
            	{
            	case 74:
            		chainFlag = 4;
            		break;
            	case 75:
            		chainFlag = 1;
            		break;
            	case 76:
            		chainFlag = 16;
            		break;
            	case 77:
            		chainFlag = 2;
            		break;
            	case 78:
            		chainFlag = 8;
            		break;
            	default:
            		chainFlag = 0;
            		break;
            	}
            	
            	for(int i = 0; i < 5; i++)
            	{
            		spawnEnemy((byte) 0, 250 + i * 40, 80, 65, -1, formationID, chainFlag);
            	}
            	break;
            }
            case 100:
            	spawnEnemy((byte) 1, eventData, -75, 100, -1, -1);
            	break;
            case 101:
            	spawnEnemy((byte) 1, eventData, 314, 101, -1, -1);
            	break;
            case 102:
            {
            	// The large plane gets 10 HP on levels 1, 4, 7 and 9, and 16 HP on every other
            	// level.
            	byte planeHP;
            	switch(m_level)
            	{
            	case 1:
            	case 4:
            	case 7:
            	case 9:
            		planeHP = 10;
            		break;
            	default:
            		planeHP = 16;
            		break;
            	}
            	// The plane is centred horizontally on the 240-pixel width and starts just above
            	// the top edge.
            	spawnEnemy((byte) 3, (240 - m_largeGreenEnemy.getWidth()) / 2, -m_largeGreenEnemy.getHeight(), 102, 3, -1, planeHP);
            	break;
            }
            default:
                break;
        }
    }
    
	private void paintUITiledBackground(Graphics g)
	{
		m_tilemap.paintBackground$11c44857(g, m_backgroundScrollOffset);
	}
    private void paintPlayerShip(Graphics gfx)
    {
    	// the ship flashes in some states and is hidden entirely in state 2
    	boolean canRenderPlayer = true;
    	
    	switch(m_shipState)
    	{
    	case -1:
    	case 1:
    	case 5:
    	case 6:
    		// In states -1, 1, 5 and 6 the ship is skipped one frame in ten, which makes it
    		// flicker.
    		if(m_runCounter % 10 == 0) { canRenderPlayer = false; }
    		break;
    	case 2:
    		canRenderPlayer = false;
    		break;
    	}
    	
    	if(canRenderPlayer)
    	{
    		// switch for orientation images
    		switch(m_shipOrientation)
    		{
    		// Orientation 0 uses frame 8, the same frame as the loop's -1 case. Orientations with
    		// no case, such as 3, draw nothing.
    		case 0:
    			CapcomCanvas.drawRegion$712e88cb(
    	                gfx,
    	                m_playerShipImage,
    	                m_playerShipOffsets[8][4],
    	                m_playerShipOffsets[8][5],
    	                m_playerShipOffsets[8][2],
    	                m_playerShipOffsets[8][3],
    	                Sprite.TRANS_NONE,
    	                m_shipPosX,
    	                m_shipPosY );
    			break;
    		case 1:
    			CapcomCanvas.drawRegion$712e88cb(
    	                gfx,
    	                m_playerShipImage,
    	                m_playerShipOffsets[1][4],
    	                m_playerShipOffsets[1][5],
    	                m_playerShipOffsets[1][2],
    	                m_playerShipOffsets[1][3],
    	                Sprite.TRANS_NONE,
    	                m_shipPosX,
    	                m_shipPosY );
    			break;
    		case 2:
    			CapcomCanvas.drawRegion$712e88cb(
    	                gfx,
    	                m_playerShipImage,
    	                m_playerShipOffsets[0][4],
    	                m_playerShipOffsets[0][5],
    	                m_playerShipOffsets[0][2],
    	                m_playerShipOffsets[0][3],
    	                Sprite.TRANS_NONE,
    	                m_shipPosX,
    	                m_shipPosY );
    			break;
    		case 4:
    			// loop animation frames start at index 2; -1 falls back to frame 8
    			if(m_shipLoopAnimCounter == -1)
    			{
    				CapcomCanvas.drawRegion$712e88cb(
                			gfx,
                			m_playerShipImage, 
                			m_playerShipOffsets[8][4], 
                			m_playerShipOffsets[8][5], 
                			m_playerShipOffsets[8][2], 
                			m_playerShipOffsets[8][3], 
                			Sprite.TRANS_NONE, 
                			m_shipPosX, 
                			m_shipPosY);
    			}
    			else
    			{
    				// m_shipLoopAnimCounter + 2 must stay below the number of rows in
    				// m_playerShipOffsets.
    				CapcomCanvas.drawRegion$712e88cb(
                			gfx,
                			m_playerShipImage, 
                			m_playerShipOffsets[2 + m_shipLoopAnimCounter][4], 
                			m_playerShipOffsets[2 + m_shipLoopAnimCounter][5], 
                			m_playerShipOffsets[2 + m_shipLoopAnimCounter][2], 
                			m_playerShipOffsets[2 + m_shipLoopAnimCounter][3], 
                			Sprite.TRANS_NONE, 
                			m_shipPosX, 
                			m_shipPosY);
    			}
                break;
    		}
    	}
    }
}
