package unnamed;

import com.synorex.midp.CapcomCanvas;
import com.synorex.midp.CapcomFont;
import com.synorex.midp.UISpinner;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class Game1942Main extends Canvas implements Game1942Constants, Game1942Layout, SoundConstants {

	// Misc.
	private CapcomFont 		m_font;
	
	// Player Ship Variables
	private Image m_playerShipImage 					= null;
	private int[][] 		 m_playerShipOffsets			= null;
	
	// Bullet Arrays
	private Image[] m_bulletDefaultShotImage = null;
	private Image[] m_bulletRedLv1 = null;
	private Image[] m_bulletRedLv2 = null;
	private Image[] m_bulletBlueLv1 = null;
	private Image[] m_bulletBlueLv2 = null;
	private Image[] m_bulletGreenLv1 = null;
	
	// Wingmen
	private Image m_wingmenImage						= null;

	// Background 
	private int m_brownBackgroundPosY				= 0;

	// Status
	private byte m_pauseScreenScrollState 			= 0;
	private Map m_tilemap 							= null;

	// Ship Type
	private String SHIP_TYPE 						= "Lightning";
	private byte m_shipUID 							= 0; 
	private byte m_shipSpeed						= 0;
	private byte m_shipAttackModifier				= 0;
	private byte m_shipOrientation					= 0;

	// Ship Position
	private int  m_shipPosX 						= 0;
	private int  m_shipPosY 						= 0;
	private int  m_shipCollisionWidth				= -1;
	private int  m_shipCollisionHeight				= -1;
	
	// Shooting Variables
	private byte m_coolDownTimer  					= 0;
	private byte m_shipState						= 0;
	
	public static byte m_playerWeapon;
	private int[][] m_playerBullets 				= null;
	
	private int m_wingmenCoolDownTimer 				= 0;
	private int m_wingmenCoolDownRate 				= 10;
	
	private int[][] m_wingmen						= null; // store wingmen info

	// Background Position & Misc.
	public static int m_startYTile;
	
	private static int m_currentEvent;
	private int m_backgroundScrollRate 					= 3;
	private int m_backgroundScrollOffset				= 0;

	// Core Game Variables
	private long m_score 								= 0;
	public static byte m_lives;

	public static byte m_level;
	
	private byte m_smartBombs 							= 3; // default is 3
	private byte m_timeTakenMinutes 					= 0;
	private byte m_timeTakenSeconds 					= 0;
	private int 		m_enemyGlobalTimer						= 0;

	// Enemy Array
	private int[][] 	m_badguy        				= null;
	
	// Ship Select Data
	private byte[] m_targetShipSelectPercentage			= null;
	private byte[] m_currentShipSelectPercentage		= null;
	private byte[] m_shipSelectValueIncrease			= null; // by how much the percentage base increases by
	
	// Misc Amends
	private boolean m_inGame							= false;
	private boolean m_resumedGame						= false;

	// Other Variables
	private String[] 	m_hiScoreStrings;
	private String[] 	m_hiScoreValues;
	
	private byte 	m_scoreCounter;
	private int[]		m_scorePositions;
	private int[]		m_scoreCurrentPositions;
	
	private int	m_gameOverTimer;
	
	private String [] m_gameText;
	private String m_headingText;
	
	private String []	m_helpText;
	private String[][] m_helpBuffer;
	private byte m_currentRenderFont;
	private byte m_currentRenderHeight;
	
	private byte	m_helpCounter;
	
	private byte 	m_gameKey;
	
	private static byte m_currentGamestate;
	private static byte m_currentSubstate;
	private static byte m_previousGamestate;
	
	private UISpinner m_spinner;
	private static int SPINNER_TYPE;
	
	private static byte SETTINGS_MAIN_SOUND;
	private static byte SETTINGS_MAIN_VIBRATION;
	private static byte SETTINGS_MAIN_LANGUAGE;

	private static String [] m_optionText;
	
	public final void keyReleased(int keyCode) 
	{
		switch (keyCode)
		{
		case -3: case '4':	/* LEFT */
			// m_gameKey keeps one bit per direction (1 left, 2 right, 4 up, 8 down); each case
			// clears its bit for both the soft key code and the keypad digit.
			m_gameKey &= ~1;
			break;
		case -4: case '6':	/* RIGHT */
			m_gameKey &= ~2;
			break;
		case -1: case '2':	/* UP */
			m_gameKey &= ~4;
			break;
		case -2: case '8':	/* DOWN ARROW */
			m_gameKey &= ~8;
			break;
		default: break;
		}
		
		// game is being played and tilt/turning needs to be disabled
		if (m_currentGamestate == 10)
		{
			// Orientations 0 and 4 are kept; any other is reset to 0 on every key release, even
			// one that leaves another direction held.
			if (m_shipOrientation != 0 && m_shipOrientation != 4)
				m_shipOrientation = 0;
		}

	}

	// the touch rectangles are not available here, so every access goes through a null array
	public final void pointerPressed(int x, int y)
	{
		if (x >= ((int[]) null)[0] && x<= ((int[]) null)[0]+((int[]) null)[0] && y >= ((int[]) null)[1] && y<= ((int[]) null)[1]+((int[]) null)[0]) 
		{
			((int[]) null)[0] = 20;			
			keyPressed(-1);
		}
		if (x >= ((int[]) null)[0] && x<= ((int[]) null)[0]+((int[]) null)[0] && y >= ((int[]) null)[1] && y<= ((int[]) null)[1]+((int[]) null)[0]) 
		{
			((int[]) null)[1] = 20;
			keyPressed(-3);
		}
		if (x >= ((int[]) null)[0] && x<= ((int[]) null)[0]+((int[]) null)[0] && y >= ((int[]) null)[1] && y<= ((int[]) null)[1]+((int[]) null)[0]) 
		{
			((int[]) null)[2] = 20;			
			keyPressed(-4);
		}
		if (x >= ((int[]) null)[0] && x<= ((int[]) null)[0]+((int[]) null)[0] && y >= ((int[]) null)[1] && y<= ((int[]) null)[1]+((int[]) null)[0]) 
		{
			((int[]) null)[3] = 20;
			keyPressed(-2);
		}
	}
	
	public final void pointerDragged(int x, int y) 
	{
		
	}
	
	public final void pointerReleased(int x, int y)
	{
		if (x >= ((int[]) null)[0] && x<= ((int[]) null)[0]+((int[]) null)[0] && y >= ((int[]) null)[1] && y<= ((int[]) null)[1]+((int[]) null)[0]) 
		{
			keyReleased(-1);
		}
		if (x >= ((int[]) null)[0] && x<= ((int[]) null)[0]+((int[]) null)[0] && y >= ((int[]) null)[1] && y<= ((int[]) null)[1]+((int[]) null)[0]) 
		{
			keyReleased(-3);
		}
		if (x >= ((int[]) null)[0] && x<= ((int[]) null)[0]+((int[]) null)[0] && y >= ((int[]) null)[1] && y<= ((int[]) null)[1]+((int[]) null)[0]) 
		{
			keyReleased(-4);
		}
		if (x >= ((int[]) null)[0] && x<= ((int[]) null)[0]+((int[]) null)[0] && y >= ((int[]) null)[1] && y<= ((int[]) null)[1]+((int[]) null)[0]) 
		{
			keyReleased(-2);
		}
	}

	// every matching state is checked in turn, the last match wins
	private int getPowerUpDropType(int badguy)
	{
		// -1 means no drop, and both callers skip spawning in that case.
		int dropValue = -1;
		
		if (getEnemyState((byte)1, badguy))
			dropValue = 7;
		if (getEnemyState((byte)8, badguy))
			dropValue = 13;
		if (getEnemyState((byte)4, badguy))
			dropValue = 12;
		if (getEnemyState((byte)16, badguy))
			dropValue = 14;
		if (getEnemyState((byte)2, badguy))
			dropValue = 10;

		return dropValue;
	}
	
	private void incrementScore(int badguy)
	{
		int scoreIncrease = 0;
		boolean bossKilled = false;
		boolean scoreSpawned = false;
		
		// An index 9 above -1 ties this enemy to a boss chain; the 500 bonus is paid only when no
		// other of the 32 slots shares the same chain value.
		if (m_badguy[badguy][9] > -1)
		{
			bossKilled = true;
			
			for (int i = 0; i < 32; i++ )
				if (m_badguy[i][9] == m_badguy[badguy][9] && i != badguy)
				{
					bossKilled = false;
					break;
				}

			// last of the boss chain found and destroyed
			if (bossKilled)
			{
				// The bonus goes out as a floating score string, and scoreSpawned keeps it from
				// also being added to m_score directly below.
				scoreIncrease = 500;
				scoreSpawned = true;
				spawnScoreString(scoreIncrease, (m_badguy[badguy][2]+m_badguy[badguy][4]), m_badguy[badguy][3], m_badguy[badguy][6], (byte)1);
			}
		}

		if (!bossKilled)
		{
			switch (m_badguy[badguy][13])
			{
			case 0: scoreIncrease = 10; break;
			// Type 3 scores nothing and may only drop a power-up; every other type is worth 10.
			case 3: 
				int temp = getPowerUpDropType(badguy);
				if (temp > -1)
					spawnEnemyBullet$6046c8d5(m_badguy[badguy][2], m_badguy[badguy][3], -1, temp);
				break;	
			default:
				scoreIncrease = 10; break;
			}
		}
		else
		{
			int temp = getPowerUpDropType(badguy);
			if (temp > -1)
				spawnEnemyBullet$6046c8d5(m_badguy[badguy][2], m_badguy[badguy][3], -1, temp);
		}
		
		if (!scoreSpawned)
			m_score += scoreIncrease;
	}
	
	private void initPlayerShip()
	{
		switch(m_shipUID)
		{
		case 0:
			SHIP_TYPE 			= "Lightning";
			m_playerShipOffsets = P38_LIGHTNING_OFFSETS;
			break;
		case 1:
			SHIP_TYPE 			= "Mosquito";
			m_playerShipOffsets = MOSQUITO_OFFSETS;
			break;
		case 2:
			SHIP_TYPE 			= "Shinden";
			m_playerShipOffsets = SHINDEN_OFFSETS;
			break;
		default:
			break;
			
		}
		loadPlayerShipImage(false);
		
		// Example: with a 32 pixel wide ship, x = (240-32)/2 = 104; with a 30 pixel tall ship, y =
		// 304-30-5 = 269.
		m_shipPosX 		= (240-getPlayerShipWidth()) / 2;	// center horizontally
		m_shipPosY 		= 304 -(getPlayerShipHeight()) -5 ;
		// Integer scaling of a percentage stat: 80 gives 10*80/100 = 8, and any stat under 10
		// gives 0.
		m_shipSpeed 		= (byte)(10 * Game1942Constants.g_shipStatistics[m_shipUID][0]/100);
		m_shipAttackModifier = (byte)(10 * Game1942Constants.g_shipStatistics[m_shipUID][1]/100);
		m_shipCollisionWidth 	= PLAYER_SHIP_COLLISION_BOUNDARIES[m_shipUID][2];
		m_shipCollisionHeight 	= PLAYER_SHIP_COLLISION_BOUNDARIES[m_shipUID][3];
		
		m_shipState			= 3;
	}
	
	// previewFirst loads the Lightning image whatever ship is selected
	private void loadPlayerShipImage(boolean previewFirst)
	{
		if (previewFirst)
			m_playerShipImage = CapcomCanvas.createImage("/PlayerSprites/" + "Lightning" + "/"+ "Lightning" + ".png");
		else
			m_playerShipImage = CapcomCanvas.createImage("/PlayerSprites/" + SHIP_TYPE + "/"+ SHIP_TYPE + ".png");
	}
	
	private void initGameParameters()
	{
		m_playerWeapon			= -15;
		setCoolDownRate();

		m_score						= 0;
		m_lives						= 2;
		// Coming from state 11 the level is kept, so score, lives and bombs reset while play
		// resumes on the same level.
		if (m_previousGamestate != 11)
		{
			m_level						= 1;
		}

		m_smartBombs				= 3;
		
	}
	
	private void loadGame()
	{
		if ((m_previousGamestate == 24 && m_level == 1) || (m_previousGamestate == 32) )
		{
			initGameParameters();
		}

		m_resumedGame 				= false;

		if (m_previousGamestate != 13)
		{
			m_timeTakenMinutes 	= 0;
			m_timeTakenSeconds 	= 0;
			
			m_enemyGlobalTimer	= 0;
		}
		
		boolean createMap 		= true;
		switch (m_previousGamestate)
		{
		case 11:
			initGameParameters();
			break;
		case 19:
			createMap				= false;
			break;
		default:
			break;
		}

		// coming from state 13 the current map is kept
		if (m_previousGamestate == 13)
			createMap = false;
		
	
		if (createMap)
		{
			m_currentSubstate 		= -1;
			m_startYTile 			= 0;
			m_currentEvent 			= 0;
			m_backgroundScrollOffset 	= 0;
			m_backgroundScrollRate 	= 3;
			if (m_smartBombs < 3)
				m_smartBombs = 3;

			initPlayerShip();
			
			// Each of the 32 rows holds 12+5 ints, and column 12 starts at -1 in every row before
			// any bullet is spawned.
			m_playerBullets = new int[32][12+5];
			for (int i = 0; i < 32; i++)
			{
				m_playerBullets[i][12] = -1;
			}
			m_coolDownTimer = 0;
			setCoolDownRate();
			
						
			String path = "/PlayerSprites/Bullets/";
			String pathHR = "/PlayerSprites/Bullets/HighRes/";
			
			// initialise arrays
			m_bulletDefaultShotImage = new Image[2];
			m_bulletRedLv1 = new Image[2];
			
			m_bulletRedLv2 = new Image[2];
			m_bulletBlueLv1 = new Image[2];
			
			m_bulletBlueLv2 = new Image[2];
			m_bulletGreenLv1 = new Image[2];
			
			for (int i = 0; i < 2; i++)
			{
				// Index 0 of each bullet array comes from the base folder and index 1 from the
				// HighRes folder.
				if (i == 0)
				{
					m_bulletDefaultShotImage[0] = CapcomCanvas.createImage(path + "default_shot_" + (1) + ".png");
					m_bulletRedLv1[0]			= CapcomCanvas.createImage(path + "red_lv_1_" + (1) + ".png");
					m_bulletRedLv2[0]			= CapcomCanvas.createImage(path + "red_lv_2_" + (1) + ".png");
					
					m_bulletBlueLv1[0]			= CapcomCanvas.createImage(path + "blue_lv_1_" + (1) + ".png");
					m_bulletBlueLv2[0]			= CapcomCanvas.createImage(path + "blue_lv_2_" + (1) + ".png");
					
					m_bulletGreenLv1[0]			= CapcomCanvas.createImage(path + "green_lv_1_" + (1) + ".png");
				}
				else
				{
					m_bulletDefaultShotImage[1] = CapcomCanvas.createImage(pathHR + "default_shot_" + (2) + ".png");
					m_bulletRedLv1[1]			= CapcomCanvas.createImage(pathHR + "red_lv_1_" + (2) + ".png");
					m_bulletRedLv2[1]			= CapcomCanvas.createImage(pathHR + "red_lv_2_" + (2) + ".png");
					
					m_bulletBlueLv1[1]			= CapcomCanvas.createImage(pathHR + "blue_lv_1_" + (2) + ".png");
					m_bulletBlueLv2[1]			= CapcomCanvas.createImage(pathHR + "blue_lv_2_" + (2) + ".png");
					
					m_bulletGreenLv1[1]			= CapcomCanvas.createImage(pathHR + "green_lv_1_" + (2) + ".png");
				}
			}
			
			// load wingmen and ship data	
			m_wingmenImage = CapcomCanvas.createImage("/EnemySprites/SmallGreen/small_green.png");
			// m_coolDownTimer was reset to 0 above, so the wingmen also start with a zero timer.
			m_wingmenCoolDownTimer = m_coolDownTimer;
			m_wingmenCoolDownRate = 10;
			
			// Both wingmen start alike: columns 0 to 2 at -1, and columns 5 and 6 hold the sprite
			// size so collision uses the image dimensions.
			m_wingmen = new int[2][8];
			m_wingmen[0][0] = -1;
			m_wingmen[0][1] = -1;
			m_wingmen[0][2] = -1;
			m_wingmen[0][3] = 0;
			m_wingmen[0][4] = 0;
			m_wingmen[0][5] = m_wingmenImage.getWidth();
			m_wingmen[0][6] = m_wingmenImage.getHeight();
			m_wingmen[0][7] = 0;
			
			m_wingmen[1][0] = -1;
			m_wingmen[1][1] = -1;
			m_wingmen[1][2] = -1;
			m_wingmen[1][3] = 0;
			m_wingmen[1][4] = 0;
			m_wingmen[1][5] = m_wingmenImage.getWidth();
			m_wingmen[1][6] = m_wingmenImage.getHeight();
			m_wingmen[1][7] = 0;

			// This must run after initPlayerShip, which sets the position and collision size it
			// reads.
			updatePlayerShipCollisionRect();
			
			initPowerups();
			initHUD();
			
			initEnemyArray();
			
			// m_level is 1-based here, so it must be at least 1 before a map is created.
			for (int i = 0; i < g_levelEnemyDefintions[m_level-1].length; i++)
				initEnemyType(g_levelEnemyDefintions[m_level-1][i]);

			initEnemyBullets();
			initExplosions();

			initScoreStrings();
			
			initContextHelp();
			
			// Background tiles are reloaded only after state 11; otherwise the existing m_tilemap
			// must already be built before createBackground is called.
			if (m_previousGamestate == 11)
			{
				initBackgroundTiles();
			}

			m_tilemap.createBackground(m_startYTile);
		}
	
	
		// m_currentSubstate becomes -1 only when a map is built, which picks the level track;
		// levels 6 to 10 reuse the tracks of 1 to 5. Substate 0 plays no music.
		if (m_currentSubstate < 0)
		{
			switch (m_level)
			{
			case 1: case 6:		soundPlay$255f295(0);	break;
			case 2: case 7: 		soundPlay$255f295(2);	break;
			case 3: case 8:		soundPlay$255f295(3);	break;
			case 4: case 9: 		soundPlay$255f295(4);	break;
			case 5: case 10:		soundPlay$255f295(5);	break;
			default:						soundPlay$255f295(0);	break;
			}
		}
		else if (m_currentSubstate >=1)
			soundPlay$255f295(6);
		
		m_inGame = true;
					
		m_pauseScreenScrollState = 0;
		m_brownBackgroundPosY = 0;
		
		m_gameOverTimer = 0;
	}
	
	
	
	private void loadSelectShipScreen()
	{
		loadBrownBackground();

		m_optionText = null;		
		m_optionText = new String[3];
		m_optionText[0] = m_gameText[137];
		// Each SETTINGS index must match the slot its text takes in m_optionText.
		SETTINGS_MAIN_SOUND = 0;
		
		m_optionText[1] = m_gameText[136];
		SETTINGS_MAIN_VIBRATION = 1;
		
		m_optionText[2] = m_gameText[138];	// Language
		SETTINGS_MAIN_LANGUAGE = 2;
		
		m_headingText = m_gameText[132];
		
		setSpinnerLayout((byte)0);
		SpinnerLayout.SPINNER_START_Y= 170;
		
		if (SPINNER_TYPE != 1)
		{
			// For spinner types other than 1 the arrows sit around a list starting at 190, shifted
			// up by 20: up at 168 minus the arrow height, down at 172 plus three box heights and
			// gaps.
			SpinnerLayout.SPINNER_UP_ARROW_Y = 190 - SpinnerLayout.SPINNER_ARROW_HEIGHT - 2 - 20;
			SpinnerLayout.SPINNER_DOWN_ARROW_Y = 190 + ((SpinnerLayout.SPINNER_BOX_HEIGHT+SpinnerLayout.SPINNER_BOX_GAP)*3)+2 - 20;
		}
		m_spinner.init(m_optionText);		
		
		m_targetShipSelectPercentage 		= new byte[3];
		m_currentShipSelectPercentage 		= new byte[3];
		m_shipSelectValueIncrease			= new byte[3];
		
		// Current and target both start at the Lightning row, so nothing moves until another ship
		// is chosen; each step changes a value by 1.
		for (int i = 0; i < 3; i++)
		{
			m_currentShipSelectPercentage[i]= g_shipStatistics[0][i];

			m_targetShipSelectPercentage[i]	= g_shipStatistics[0][i]; 

			m_shipSelectValueIncrease[i]	= 1;
		}
		
		m_currentRenderFont = 1;
		m_currentRenderHeight = (byte)CapcomFont.fontHeight[m_currentRenderFont];
	}
	
	private void retrieveHighScores()
	{
		// Store 3 holds the six names and store 2 the six scores; if a load fails, defaults are
		// set and written straight back.
		CapcomCanvas.rmsInitRecordStore(3, 6);
		boolean ret = CapcomCanvas.rmsLoadData(3, "1942Names");
		if (!ret)
		{
			setDefaultNames();
			CapcomCanvas.rmsSaveData(3, "1942Names");
		}	
		else
		{
			if (m_hiScoreStrings == null)
				m_hiScoreStrings = new String[6];

			try
			{
			for (int i = 0; i < 6; i++)
			{
				m_hiScoreStrings[i] = CapcomCanvas.rmsGetString(3, i);
			}			
			}
			catch (Exception e)
			{
				String msg = "Error reading Name RMS: " + e;
			}
		}
		
		CapcomCanvas.rmsInitRecordStore(2, 6);
		ret = CapcomCanvas.rmsLoadData(2, "1942Scores");
		
		if (!ret)
		{
			setDefaultScores();
			CapcomCanvas.rmsSaveData(2, "1942Scores");
		}
		else
		{
			if (m_hiScoreValues == null)
				m_hiScoreValues = new String[6];
			
			try
			{
			for (int i = 0; i < 6; i++)
			{
				m_hiScoreValues[i] = CapcomCanvas.rmsGetString(2, i);
			}
			}
			catch (Exception e)
			{
				String msg = "Error reading Score RMS: " + e;
			}
		
		}
	}
	
	private void loadHiScores()
	{
		byte fontHeight = CapcomFont.fontHeight[1];
		m_headingText = m_gameText[17];
		retrieveHighScores();
		
		m_scoreCounter = 5;
		m_scorePositions 			= new int[6];
		m_scoreCurrentPositions 	= new int[6];
		
		// Row 0 stays at 70 and row 0 adds a second step, so the gap before row 1 is doubled. With
		// a font height of 10, row 1 is at 70+3*12 = 106 and row 2 at 118.
		m_scorePositions[0] 	= 70;
		int currentPos = m_scorePositions[0];
		for (int i = 0; i < m_hiScoreStrings.length; i++)
		{
			// Every row starts at -20 and later moves toward its entry in m_scorePositions.
			m_scoreCurrentPositions[i] = -20;
			currentPos += (fontHeight+2);
			if (i == 0)
				currentPos += (fontHeight+2);
			else
				m_scorePositions[i] = currentPos;
		}
		
		loadBrownBackground();
		soundPlay$255f295(13);
	}
	
	private void loadHelpBosses()
	{
		m_headingText = m_gameText[71];
		initHelpScreen();
		
		m_helpText  = new String[2];
		m_helpBuffer = new String[2][2];
		
		m_helpText[0] = m_gameText[91];
		m_helpText[1] = m_gameText[92];
		
		for (int j= 0; j < m_helpBuffer.length; j++)
		{
			// Each row allocated above is replaced by the array splitString returns.
			m_helpBuffer[j] = m_font.splitString(m_helpText[j], 180+44, 0, 200);
		}
	}
	
	private void loadHelpObjective() 
	{
		m_headingText = m_gameText[66];
		initHelpScreen();
		m_helpText = new String[3];
		m_helpBuffer = new String[3][3];
				
		m_helpText[0] = m_gameText[88];
		m_helpText[1] = m_gameText[89];
		m_helpText[2] = m_gameText[90];

		for (int j= 0; j < m_helpBuffer.length; j++)
		{
			m_helpBuffer[j] = m_font.splitString(m_helpText[j], 180+44, 0, 200);
		}
	}

	private void loadHelpPowerupOthers() 
	{
		m_headingText = m_gameText[69];
		initHelpScreen();
		
		m_helpText = new String[6];
		m_helpBuffer = new String[6][6];
		
		m_helpText[0] = m_gameText[101];
		m_helpText[1] = m_gameText[102];
		
		m_helpText[3] = m_gameText[104];
		m_helpText[4] = m_gameText[105];
		m_helpText[5] = m_gameText[106];
				
		for (int j= 0; j < m_helpBuffer.length; j++)
		{
			int width;
			// The first two paragraphs wrap at 224 pixels and the rest at 194.
			if (j < 2) width = 180 + 44;
			else width = 160+34;
			// Entry 2 has no text, so its row stays the preallocated array of six nulls.
			if (m_helpText[j] != null)
			m_helpBuffer[j] = m_font.splitString(m_helpText[j], width, 0, 200);
		}
		
		m_helpCounter = 0;
		initPowerups();
	}

	private void loadHelpPowerupWeapons() 
	{
		m_headingText = m_gameText[68];
		initHelpScreen();
		
		m_helpText = new String[5];
		m_helpBuffer = new String[5][5];
		
		m_helpText[0] = m_gameText[93];
		m_helpText[1] = m_gameText[94];
		
		m_helpText[2] = m_gameText[95];
		m_helpText[3] = m_gameText[96];
		m_helpText[4] = m_gameText[97];
				
		for (int j= 0; j < m_helpBuffer.length; j++)
		{
			int width;
			if (j < 2) width = 180 + 44;
			else width = 160+34;
			m_helpBuffer[j] = m_font.splitString(m_helpText[j], width, 0, 200);
		}
		
		m_helpCounter = 0;
		initPowerups();
	}	
	
} // end of class
