package unnamed;

import com.synorex.midp.CapcomCanvas;
import com.synorex.midp.CapcomFont;
import com.synorex.midp.UISpinner;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Canvas for the game screens: help pages, pause menu, resume screen, HUD and softkeys. All layout
 * assumes a 240 x 304 screen.
 */
public final class Game1942Main extends Canvas implements Game1942Constants, Game1942Layout, SoundConstants {
	
	private CapcomFont m_font;
	private boolean m_cheatMode = false;
	private Image m_questionIconImage = null;
	private Image m_quitIconImage = null;
	private Image m_selectIconImage = null;
	private Image m_backIconImage = null;
	private Image m_proceedIconImage = null;
	private Image m_menuIconImage = null;
	private Image m_deleteIconImage = null;

	private Image	m_HUDHPImageStrip = null;
	private Image	m_HUDEnergyStrip = null;
	private Image	m_HUDHeart = null;
	private byte	m_heartCounter = 0;
	private Image[] m_HUDPulse = null;
	private int[]	m_HUDPulseWavePosX = null;

	private Image	m_hudLivesLeft = null;
	private Image	m_playerShipImage = null;
	private Image	m_powerUpSingleImage = null;
	private int		m_brownBackgroundPosY = 0;
	private byte	m_pauseScreenScrollState = 0;
	private Image	m_pauseScreenBottomBar = null;
	private Image	m_pauseScreenSeperator = null;
	
	private byte	m_helpShipOrientation = 0;
	private int		m_helpShipPosX = 0;
	private int		m_helpShipPosY = 0;
	private int[][]	m_helpShipOffsets = null;
	private byte	m_shipState = 0;
	private int[][]	m_helpBullet = null;
	private int		m_helpBulletCount = 12;
	private byte	m_helpSmartBombState = 0;
	
	private byte    m_playerHealth = 0;    // player's health 0 - 100

	public static byte    m_lives;           // player's lives
	public static byte    m_level;           // initial level

	private static int m_highestLevelReached;
	private boolean    m_resumedGame = false;

	private String[] m_buffer;
	private int m_bufferLength;
	
	private String[][] m_helpBuffer;
	private byte 	m_helpTimer;	//help animation timer
	private byte 	m_helpCounter;
	private byte	m_helpState;
	public static int m_runCounter;
	private byte   m_gameKey;                   // bitmask of the pressed game keys
	private int    m_keyPressed;
	// keep track of the current gamestate
	private static byte m_currentGamestate;
	public static byte m_nextGamestate;
	private static byte m_previousGamestate;
	
	//region UI Spinner
	// UI Spinner generic
	private UISpinner m_spinner;
	private static int SPINNER_TYPE;
	// UI Spinner context specific
	private byte 	PAUSED_RESUME_OPT;
	private byte 	PAUSED_OPTIONS_OPT;
	private byte 	PAUSED_HELP_OPT;
	private byte 	PAUSED_MAIN_MENU_OPT;
	private byte 	PAUSED_QUIT_OPT;
	// Menu Options Text
	private static String[] m_optionText;
	//endregion
	
	private HighEndMessageBox m_UIMessageBox;
	
	/**
	 * Help state: render the powerups & weapons help screen
	 */
	private void paintHelpPowerupsWeapons(Graphics g) {
		// Painting background
		paintBrownBackground(g);
		// Painting help title
		paintHeading(g);
		//Painting the help text
		CapcomCanvas.setColor(g, 255, 255, 255);

		// Text starts 50 px down, below the heading.
		int startYPos = 50;
		for (int i=0; i<m_helpBuffer[0].length; i++) {
			m_font.drawString(g, m_helpBuffer[0][i], 10, startYPos, 224, 
					4, 0);
			// Lines are spaced font height + 2 px apart.
			startYPos += 2 + CapcomFont.fontHeight[0];
		}
		byte tIndex = 0;
		// Logic
		if(m_helpTimer > 24) {
			m_helpCounter++;
			if(m_helpCounter > 2) {
				m_helpCounter = 0;
			}
			m_helpTimer = 0;
		}
		// Paint the animated powerup
		// (offsets: [2] width, [3] height, [4] source x, [5] source y)
		startYPos += CapcomFont.fontHeight[0] - 2;
		// The animation is centred using frame 0's width for every frame. For example, a 20 px
		// frame gives x = 110.
		CapcomCanvas.drawRegion(g, m_powerUpSingleImage, g_powerupOffsets[tIndex + m_helpCounter][4],
				g_powerupOffsets[tIndex + m_helpCounter][5],
				g_powerupOffsets[tIndex + m_helpCounter][2],
				g_powerupOffsets[tIndex + m_helpCounter][3],
				Sprite.TRANS_NONE, (240 - g_powerupOffsets[tIndex][2])/2,
				startYPos);
		m_helpTimer++;
		startYPos += g_powerupOffsets[tIndex][3] + CapcomFont.fontHeight[0];
		for (int i=0; i<m_helpBuffer[1].length; i++) {
			m_font.drawString(g, m_helpBuffer[1][i], 10, startYPos, 224, 
					4, 0);
			startYPos += 2 + CapcomFont.fontHeight[0];
		}
		startYPos += 10;
		//Paint the three powerup icons
		int textStartYPos = startYPos;
		int powerupYPos = startYPos;
		for (int i=0; i<3; i++) {
			CapcomCanvas.drawRegion(g,
					m_powerUpSingleImage,
					g_powerupOffsets[tIndex + i][4],
					g_powerupOffsets[tIndex + i][5],
					g_powerupOffsets[tIndex + i][2],
					g_powerupOffsets[tIndex + i][3],
					Sprite.TRANS_NONE,
					10,powerupYPos);
			// Icons are spaced three icon heights apart, using frame 0's height.
			powerupYPos += g_powerupOffsets[0][3] * 3;
		}
					
		int XPos = 10 + g_powerupOffsets[tIndex][2] + 10;
		for (int i=0; i<m_helpBuffer[2].length; i++) {
			m_font.drawString(g, m_helpBuffer[2][i], 
				XPos, startYPos, 224, 
				4, 0);
			startYPos += 2 + CapcomFont.fontHeight[0];
		}
		// The third text block starts (lines in block two + 1) icon heights below the first icon.
		// The second icon sits 3 icon heights down, so the two line up only while block two has
		// two lines.
		startYPos = textStartYPos + 	g_powerupOffsets[0][3] * (m_helpBuffer[2].length + 1);
		for (int i=0; i<m_helpBuffer[3].length; i++) {
			m_font.drawString(g, m_helpBuffer[3][i], 
				XPos, startYPos, 224, 
				4, 0);
			startYPos += 2 + CapcomFont.fontHeight[0];
		}
		// This mirrors the block above: the fourth text block starts (len2 + len3 + 2) icon
		// heights down. The third icon sits 6 icon heights down, so the two line up only while
		// blocks two and three have four lines between them.
		startYPos = textStartYPos + 	g_powerupOffsets[0][3] * (m_helpBuffer[2].length + 1 + (m_helpBuffer[3].length + 1));
		for (int i=0; i<m_helpBuffer[4].length; i++) {
			m_font.drawString(g, m_helpBuffer[4][i], 
				XPos, startYPos, 224, 
				4, 0);
			startYPos += 2 + CapcomFont.fontHeight[0];
		}
		
	}
	
	/**
	 * Help state: render the smartbombs help screen
	 */
	private void paintHelpSmartbombs(Graphics g) {
		// Text starts at 125 px, leaving room above for the ship and bullets.
		int startYPos = 125;
		byte heightOfChar = CapcomFont.fontHeight[0];
		// Painting background
		paintBrownBackground(g);
		// Painting help title
		paintHeadingWithSeperator(g);

		//Paint bullets for the smartbomb
		if(m_helpState == 1) {
			// Bullets are drawn only in help state 1, once the smartbomb has fired. Each bullet is
			// a 2 x 2 px square at its position plus its offset.
			if(m_helpSmartBombState >= 1) {
				g.setColor(0xff0000);
				if(m_helpBullet != null) {
					for (int i = 0; i < m_helpBulletCount; i++) {
						g.fillRect(
								MathFP.toInt(m_helpBullet[i][0]) + MathFP.toInt(m_helpBullet[i][6]),
								MathFP.toInt(m_helpBullet[i][1]) + MathFP.toInt(m_helpBullet[i][7]), 2, 2);
					}
				}
			}
		}
		
		// Paint the ship in its current orientation
		switch(m_helpShipOrientation) {
		// Orientations 0 and 4 share the same frame. Any value outside 0-4 draws no ship.
		case 0:
		case 4:
			CapcomCanvas.drawRegion(g, m_playerShipImage, 
				m_helpShipOffsets[8][4], 
				m_helpShipOffsets[8][5],
				m_helpShipOffsets[8][2], 
				m_helpShipOffsets[8][3],
				Sprite.TRANS_NONE, 
				m_helpShipPosX, m_helpShipPosY - 20);
			break;
		case 1:
			CapcomCanvas.drawRegion(g, m_playerShipImage, 
				m_helpShipOffsets[1][4], 
				m_helpShipOffsets[1][5],
				m_helpShipOffsets[1][2], 
				m_helpShipOffsets[1][3],
				Sprite.TRANS_NONE, 
				m_helpShipPosX, m_helpShipPosY - 20);
			break;
		case 2:
			CapcomCanvas.drawRegion(g, m_playerShipImage, 
					m_helpShipOffsets[0][4], 
					m_helpShipOffsets[0][5],
					m_helpShipOffsets[0][2], 
					m_helpShipOffsets[0][3],
					Sprite.TRANS_NONE, 
					m_helpShipPosX, m_helpShipPosY - 20);
			break;
		}
		// Help text
		CapcomCanvas.setColor(g, 255, 255, 255);
		//Line 1
		for (int i=0; i<m_helpBuffer[0].length; i++) {
			m_font.drawString(g, m_helpBuffer[0][i], 
					10, startYPos + i * (heightOfChar + 2), 0, 4, 0);
		}
		// Leave one blank line between text blocks.
		startYPos += (m_helpBuffer[0].length + 1) * (heightOfChar + 2);
		//Line 2
		for (int i=0; i<m_helpBuffer[1].length; i++) {
			m_font.drawString(g, m_helpBuffer[1][i], 
					10, startYPos + i * (heightOfChar + 2), 0, 4, 0);
		}
		startYPos += (m_helpBuffer[1].length + 1) * (heightOfChar + 2);
		//Line 3
		for (int i=0; i<m_helpBuffer[2].length; i++) {
			m_font.drawString(g, m_helpBuffer[2][i], 
				10, startYPos + i * (heightOfChar + 2), 0, 4, 0);
		}
	}
	
	/**
	 * Paints the health meter on the UI bar - a reflection of the player's current state
	 */
	private void paintUIHealthBar(Graphics g) {
		int 	width, pulseStep = 1,
				drawRate = 15;
		boolean draw = true;
		CapcomCanvas.drawImage(g, m_HUDEnergyStrip, 1, 304 - m_HUDEnergyStrip.getHeight() - 2);
		switch(m_shipState) {
		case 2:
		case 5:
		case 6:
		case 7:
			//do nothing
			break;
		default:
			
			// Scales health (0-100) to the strip width. For example, health 60 on a 100 px strip
			// clips to 60 px, and integer division truncates.
			width = (m_playerHealth * m_HUDHPImageStrip.getWidth()) / 100;
			//Set timer bar for blinking
			if(m_playerHealth<=80 && m_playerHealth>50) {
				if((m_runCounter % 15) == 0) {
					draw = false;
				}
			}
			else if(m_playerHealth<=50 && m_playerHealth>25) {
				if((m_runCounter % 10) == 0) {
					draw = false;
					drawRate = 10;
					pulseStep = 3;
				}
			}
			else if(m_playerHealth<=25 && m_playerHealth>10) {
				if((m_runCounter % 5) == 0) {
					draw = false;
					drawRate = 5;
					pulseStep = 5;
				}
			}
			else if(m_playerHealth<=10) {
				if((m_runCounter % 2) == 0) {
					draw = false;
					drawRate = 2;
					pulseStep = 5;
				}
			}
			//Painting life image
			if(draw) {
				CapcomCanvas.setClip(g, 5, 296, width, m_HUDHPImageStrip.getHeight());
				CapcomCanvas.drawImage(g, m_HUDHPImageStrip, 5, 296);
				// Restore the full-screen clip so later drawing is not cut to the bar.
				CapcomCanvas.setClip(g, 0, 0, 240, 304);
			}
			//Painting pulsating bars & moving pulses
			//Paint & move image
			if((m_runCounter % drawRate) == 0) {
				// The heart toggles between 0 and 1 each time the run counter hits a multiple of
				// drawRate. It is drawn only on 1.
				m_heartCounter++;
				if(m_heartCounter > 1) {
					m_heartCounter = 0;
				}
			}
			if(m_heartCounter == 1) {
				CapcomCanvas.drawImage(g, m_HUDHeart, 3,
						304 - m_HUDEnergyStrip.getHeight() + 1);
			}
			//Clip the pulse waves to the area right of the heart
			CapcomCanvas.setClip(g, 1 + m_HUDHeart.getWidth() + 3, 
					304 - m_HUDEnergyStrip.getHeight() + 1, 
					m_HUDEnergyStrip.getWidth(), m_HUDPulse[1].getHeight());
			for (int i=0; i<2; i++) {
				CapcomCanvas.drawImage(g, m_HUDPulse[i], 
						1 + m_HUDPulseWavePosX[i], 
						304 - m_HUDEnergyStrip.getHeight());
				m_HUDPulseWavePosX[i] += pulseStep;
				// Wrap each pulse back to the left once it passes the strip width.
				if(m_HUDPulseWavePosX[i] >= m_HUDEnergyStrip.getWidth()) {
					m_HUDPulseWavePosX[i] = 1;
				}
			}

			CapcomCanvas.setClip(g, 0, 0, 240, 304);
			break;
		}
	}
	
	/**
	 * Paints the pause screen's bottom bar, following the scrolling background
	 */
	private void paintMetallicBar(Graphics g) {
	    // Offset by the scroll position, so the bar slides together with the brown background.
	    CapcomCanvas.drawImage(g, m_pauseScreenBottomBar, 0, 
	    		m_brownBackgroundPosY + 304 - m_pauseScreenBottomBar.getHeight());
	}

	private void paintUIHUDLivesLeft(Graphics g) {
		// Icons run from x = 1 with 1 px gaps. Zero lives draws nothing.
		for (int i=0; i<m_lives; i++) {
			CapcomCanvas.drawImage(g, m_hudLivesLeft, 
				1 + (i * (m_hudLivesLeft.getWidth() + 1)),
				276 - m_hudLivesLeft.getHeight());
		}
	}
	
	private void paintStringBuffer(Graphics g) {
		int startYPos = 40 + m_pauseScreenSeperator.getHeight();
		byte heightOfChar = CapcomFont.fontHeight[0];
		//Text left management
		CapcomCanvas.setColor(g, 255, 255, 255);
		// Only the first m_bufferLength entries are drawn, starting below the separator.
		for (int i=0; i<m_bufferLength; i++) {
			m_font.drawString(g, m_buffer[i], 
					10, startYPos + i * (heightOfChar + 2), 220,
					4, 0);
		}
	}
	
	/**
	 * Responsible for painting softkey icons on the UI bar
	 * 
	 */
	private void paintUICSoftkeysIconImage$11c119be(Graphics g, byte iconID){
		//Define and load (when needed) each of the softkey icons images
		switch(iconID) {
		case 0:
			if(m_selectIconImage == null) {
				m_selectIconImage = CapcomCanvas.createImage("/Softkeys/SK_select.png");
			}
			CapcomCanvas.drawImage(g, m_selectIconImage, 2,
				304 - m_selectIconImage.getHeight() - 2);
			break;
		case 1:
			if(m_backIconImage == null) {
				m_backIconImage = CapcomCanvas.createImage("/Softkeys/SK_back.png");
			}
			CapcomCanvas.drawImage(g, m_backIconImage, 
				240 - m_backIconImage.getWidth() - 2,
				304 - m_backIconImage.getHeight() - 2);
			break;
		case 2:
			if(m_quitIconImage == null) {
				m_quitIconImage = CapcomCanvas.createImage("/Softkeys/SK_quit.png");
			}
			CapcomCanvas.drawImage(g, m_quitIconImage, 
				240 - m_quitIconImage.getWidth() - 2,
				304 - m_quitIconImage.getHeight() - 2);
			break;
		case 3:
			if(m_questionIconImage == null) {
				m_questionIconImage = CapcomCanvas.createImage("/Icons/SK_question_icon.png");
			}
			CapcomCanvas.drawImage(g, m_questionIconImage, 
				240 - m_questionIconImage.getWidth() - 2,
				304 - m_questionIconImage.getHeight() - 2);
			break;
		case 5:
			if(m_proceedIconImage == null) {
				m_proceedIconImage = CapcomCanvas.createImage("/Icons/SK_go_ahead_icon.png");
			}
			break;
		case 6:
			// The first call only loads the image, and drawing starts from the next call. In state
			// 10 the icon is drawn 1 px higher.
			if(m_menuIconImage == null) {
		    	//Only once
				m_menuIconImage = CapcomCanvas.createImage("/Softkeys/SK_pause.png");
			}
			else {
			    if(m_currentGamestate == 10) {
			    	CapcomCanvas.drawImage(g, m_menuIconImage, 
		    			240 - m_menuIconImage.getWidth() - 2,
		    	    	304 - m_menuIconImage.getHeight() - 2 - 1);
			    }
			    else {
			    	CapcomCanvas.drawImage(g, m_menuIconImage, 
			    		240 - m_menuIconImage.getWidth() - 2,
			    	    304 - m_menuIconImage.getHeight() - 2);
			    }	
			}
			break;
		case 7:
			// As with the pause icon, the first call only loads and the next calls draw.
			if(m_deleteIconImage == null) {
				m_deleteIconImage = CapcomCanvas.createImage("/Softkeys/SK_delete.png");
			}
			else {
			    CapcomCanvas.drawImage(g, m_deleteIconImage, 
			    	240 - m_deleteIconImage.getWidth() - 2,
			    	304 - m_deleteIconImage.getHeight() - 2);
			}	
			break;
		default:
			return;
		}
	}

	/**
	 * Pause state: scrolls the pause screen in and out and handles the spinner selection
	 */
	private void runPaused() {
		// Scroll state 0 slides the screen in and state 1 slides it out. Each moves 16 px per
		// frame, so a full 304 px scroll takes 19 frames.
		if(m_pauseScreenScrollState == 0) {
			if(m_brownBackgroundPosY > 0) {
				m_brownBackgroundPosY -= 16;
				
				if(m_brownBackgroundPosY < 0) {
					m_brownBackgroundPosY = 0;
				}
				if(SPINNER_TYPE == 0) {
					((HighEndSpinner)m_spinner).setYModifier(m_brownBackgroundPosY);
				}
			}
		}
		else {
			if(m_brownBackgroundPosY < 304) {
				m_brownBackgroundPosY += 16;
				// check if it has scrolled off the screen
				if(m_brownBackgroundPosY >= 304) {
					loadPlayerShipImage(false);
	            	m_pauseScreenScrollState = 0;
	            	m_brownBackgroundPosY = 0;
	            	// set the next state
	        		m_nextGamestate = 10;
	        		m_previousGamestate = 13;
	        		initGamestate$132be7();
	        		return;
				}
				if(SPINNER_TYPE == 0) {
					((HighEndSpinner)m_spinner).setYModifier(m_brownBackgroundPosY);
				}
			}
		}
		// Update spinner
		if (m_spinner!=null) {
			m_spinner.update();
			// Keys are read only once the screen has fully scrolled in.
			if (m_brownBackgroundPosY == 0) {
				m_spinner.keyPressed(m_keyPressed);
				if(m_keyPressed == -6) {
					m_spinner.m_selectionMade = true;
				}
				// The right softkey always resumes, whatever option is highlighted.
				if(m_keyPressed == -7) { 
					m_spinner.m_selectionMade = true;
					m_spinner.m_selectedOption = PAUSED_RESUME_OPT;
				}
			}
			if (m_spinner.m_selectionMade) {
				if (m_spinner.m_selectedOption == PAUSED_RESUME_OPT) {
					// Resume does not change state yet. It starts the scroll-out, and the state
					// change happens once the screen is off.
					m_pauseScreenScrollState = 1;
					return;
				}
				if (m_spinner.m_selectedOption == PAUSED_OPTIONS_OPT) {	
					// set the next state
					m_nextGamestate = 9;
					m_previousGamestate = 13;
					initGamestate$132be7();
				}
				if (m_spinner.m_selectedOption == PAUSED_HELP_OPT) {	
					// set the next state
					m_nextGamestate = 8;
					m_previousGamestate = 13;
					initGamestate$132be7();
				}
				if (m_spinner.m_selectedOption == PAUSED_MAIN_MENU_OPT) {	
					// set the next state
					m_previousGamestate = 13;
					m_nextGamestate = 14;
					initGamestate$132be7();
				}
				if (m_spinner.m_selectedOption == PAUSED_QUIT_OPT) {	
					// set the next state
					m_previousGamestate = 13;
					m_nextGamestate = 5;
					initGamestate$132be7();
				}
			}
		}
	}

	/**
	 * Resume game state: choose the start level, then proceed or go back
	 */
	private void runResumeGame() {
		m_UIMessageBox.update();
		m_UIMessageBox.keyPressed(m_keyPressed);
		// Runs before the level keys so that wrapping uses the cheat limit of 10.
		if(m_cheatMode) {
			m_highestLevelReached = 10;
		} 
		// set start level
		if((m_gameKey & 2) != 0) {
			m_level++;
			if (m_level > m_highestLevelReached) {
				m_level = 1;
			}
		}
		if((m_gameKey & 1) != 0) {
			m_level--;
			if (m_level < 1) {
				m_level = (byte)m_highestLevelReached;
			}
		}
		// set the level to play
		if((m_gameKey & 0x10) != 0 
				|| (m_keyPressed == -6)) {
			m_resumedGame = true;
			m_nextGamestate = 27;
			m_previousGamestate = 32;
			// initialise the gamestate
			initGamestate$132be7();
		}
		if (m_keyPressed == -7) {
			m_nextGamestate = 2;
			m_previousGamestate = 32;
			initGamestate$132be7();
		}
	}

	private void setAcademyMissionSelectOptions() {
		// Create text buffer for each menu item
		m_optionText=null;
		// Only the first of the six entries has a title; the rest show "??????".
		m_optionText= new String[6];
		for(byte i = 0; i< 6; i++) {
			if(i==0) {
				m_optionText[i]=
					"DEFEAT THE GREY BOMBER";
			} else {
				m_optionText[i]=
						"??????";
			}
		}

		// Set the spinner layout
		setSpinnerLayout((byte) 2);
		// Set the font and the text for the spinner
		m_spinner.m_uiFontID	= 1;
		m_spinner.init(m_optionText);
	}

	/**
	 * Sets the shared static spinner layout, so the last call wins for every spinner. An unknown
	 * layout keeps the previous box values, but the arrows are still recomputed.
	 */
	private static void setSpinnerLayout(byte layout) {

		switch(layout) {
			case 0:
	            SpinnerLayout.SPINNER_START_X		= 50;
	            SpinnerLayout.SPINNER_START_Y		= 134;
	            SpinnerLayout.SPINNER_START_Y		= 122;
	            SpinnerLayout.SPINNER_BOX_WIDTH		= 140;
	            SpinnerLayout.SPINNER_BOX_HEIGHT	= 23;
	            SpinnerLayout.SPINNER_BOX_GAP		= 2;
	            SpinnerLayout.SPINNER_UP_ARROW_X	= 115;
	            SpinnerLayout.SPINNER_UP_ARROW_Y	= 147;
	            SpinnerLayout.SPINNER_DOWN_ARROW_X	= 115;
	            SpinnerLayout.SPINNER_DOWN_ARROW_Y	= 295;
				break;
			case 1:
	            SpinnerLayout.SPINNER_START_X		= 75;
	            SpinnerLayout.SPINNER_START_Y		= 154;
	            SpinnerLayout.SPINNER_BOX_WIDTH		= 158;
	            SpinnerLayout.SPINNER_BOX_HEIGHT	= 16;
	            SpinnerLayout.SPINNER_BOX_GAP		= 2;
	            // These arrow values are replaced by the computation after the switch.
	            SpinnerLayout.SPINNER_UP_ARROW_X	= 146;
	            SpinnerLayout.SPINNER_UP_ARROW_Y	= 162;
	            SpinnerLayout.SPINNER_DOWN_ARROW_X	= 146;
	            SpinnerLayout.SPINNER_DOWN_ARROW_Y	= 264;
            	// Layout 1 changes the visible option count only when the spinner type is already
            	// 1.
            	if (SPINNER_TYPE == 1) {
        			SpinnerLayout.NUM_VISIBLE_SPINNER_OPTIONS = 5;
        			SPINNER_TYPE 								= 1;
        			SpinnerLayout.SPINNER_CENTRE_OPTION 	= 2;
            	}
				break;
			case 2:
	            SpinnerLayout.SPINNER_START_X		= 20;
	            SpinnerLayout.SPINNER_START_Y		= 100;
	            SpinnerLayout.SPINNER_BOX_WIDTH		= 200;
	            SpinnerLayout.SPINNER_BOX_HEIGHT	= 23;
	            SpinnerLayout.SPINNER_BOX_GAP		= 2;
	            SpinnerLayout.SPINNER_UP_ARROW_X	= 115;
	            SpinnerLayout.SPINNER_UP_ARROW_Y	= 147;
	            SpinnerLayout.SPINNER_DOWN_ARROW_X	= 115;
	            SpinnerLayout.SPINNER_DOWN_ARROW_Y	= 295;
				break;
			default :
				break;
		}
        // set positions of arrows
        SpinnerLayout.SPINNER_UP_ARROW_X = SpinnerLayout.SPINNER_START_X + ((SpinnerLayout.SPINNER_BOX_WIDTH - SpinnerLayout.SPINNER_ARROW_WIDTH ) /2 );
        SpinnerLayout.SPINNER_UP_ARROW_Y = SpinnerLayout.SPINNER_START_Y + SpinnerLayout.SPINNER_BOX_HEIGHT - SpinnerLayout.SPINNER_ARROW_HEIGHT;

        SpinnerLayout.SPINNER_DOWN_ARROW_X = SpinnerLayout.SPINNER_START_X + ((SpinnerLayout.SPINNER_BOX_WIDTH - SpinnerLayout.SPINNER_ARROW_WIDTH ) /2 );
        // The down arrow sits six rows below the start. For layout 2 that is 100 + 6 * (23 + 2) +
        // 2 = 252.
        SpinnerLayout.SPINNER_DOWN_ARROW_Y = SpinnerLayout.SPINNER_START_Y + (6 * (SpinnerLayout.SPINNER_BOX_HEIGHT + SpinnerLayout.SPINNER_BOX_GAP) + 2);
	}

}
