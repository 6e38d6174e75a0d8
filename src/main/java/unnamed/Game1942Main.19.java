package unnamed;

import com.synorex.midp.CapcomCanvas;
import com.synorex.midp.CapcomFont;
import com.synorex.midp.CapcomMIDlet;
import com.synorex.midp.UISpinner;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Canvas that drives the game as a state machine of screens, keeping its current, next and
 * previous state in static bytes.
 */
public final class Game1942Main extends Canvas implements Game1942Constants, Game1942Layout, SoundConstants
{

    /**
     * Reference to the application MIDlet.
     */
    private CapcomMIDlet m_app;

    /**
     * Reference to the Game's Canvas object
     */
    private CapcomCanvas m_canvas;

    /**
     * Reference to the font class to print text to the screen.
     */
    private CapcomFont m_font;

    /**
     * Logo objects for the logo screens, including Capcom.
     */
    private Image m_capcomLogo = null;
    private Image m_copyrightLogo = null; // capcom_2009.png
    private Image m_gameOverScreenImage = null;
    private Image[] m_mainMenuLogo = null;

    /**
     * Vertical position of the brown background.
     */
    private int m_brownBackgroundPosY = 0;

    /**
     * Handles the top bar of the pause screen
     */
    private Image m_pauseScreenTopBar = null;

    /**
     * Handles the bottom bar of the pause screen
     */
    private Image m_pauseScreenBottomBar = null;

    /**
     * Handles the middle tile of the pause screen
     */
    private Image m_pauseScreenMapMiddle = null;

    /**
     * Level intro screen timer
     */
    private static byte m_levelIntroTimer;

    private Image[] m_endingImage = null;
    private int m_endingTimer = 0;
    private byte m_endingState = 0;

    private boolean m_useMainMenuTransitionEffect = true;

    /**
     * Handles the game map
     */
    private Map m_tilemap = null;

    private byte m_shipUID = 0;
    private byte m_shipOrientation = 0;
    private int m_shipPosY = 0;

    /**
     * Tile row to start drawing the background from.
     */
    public static int m_startYTile;

    /**
     * current background scripted event index.
     */
    private static int m_currentEvent;

    /**
     * Contains the user's score
     */
    private long m_score = 0;

    public static byte m_level;

    /**
     * Pause before advancing to next level.
     */
    private int m_levelCompleteTimer = 0;

    /**
     * Whether the player is in game.
     */
    private boolean m_inGame = false;

    /**
     * Whether the player has resumed his current game or not
     */
    private boolean m_resumedGame = false;

    /**
     * Game Over screen timer.
     */
    private int m_gameOverTimer;

    /**
     * State to determine different phases of the Game Over Screen.
     */
    private byte m_gameOverState;

    /** This is an array of strings read from the text file, 'text' **/
    private String[] m_gameText;
    private String[][] m_bootText; // boot text per language
    private String m_headingText;

    private String[] m_buffer;
    private int m_bufferLength;
    private String m_tempText;

    private boolean m_vibrationEnabled;
    public static int m_runCounter;

    private static int m_scrollStringSpeed; // the speed of scrolling string per interval.

    public static byte m_languageSelected;

    private static byte m_currentGamestate;
    private static byte m_currentSubstate; // not always used
    public static byte m_nextGamestate;
    private static byte m_previousGamestate;

    /**
     * Handles displaying the correct spinners.
     */
    private UISpinner m_spinner;
    private static int SPINNER_TYPE;

    private static byte HI_SCORES_OPT;
    private static byte SETTINGS_OPT;
    private static byte HELP_OPT;
    private static byte ABOUT_OPT;
    private static byte QUIT_OPT;

    private static byte SETTINGS_MAIN_SOUND;
    private static byte SETTINGS_MAIN_VIBRATION;
    private static byte SETTINGS_MAIN_LANGUAGE;
    private static byte SETTINGS_MAIN_CLEAR_DATA;
    private static byte SETTINGS_MAIN_BACK;

    private byte PAUSED_RESUME_OPT;
    private byte PAUSED_OPTIONS_OPT;
    private byte PAUSED_HELP_OPT;
    private byte PAUSED_MAIN_MENU_OPT;
    private byte PAUSED_QUIT_OPT;

    private byte HELP_OBJECTIVE;
    private byte HELP_HOW_TO_PLAY;
    private byte HELP_POWERUP_WEAPONS;
    private byte HELP_POWERUP_OTHERS;
    private byte HELP_SMARTBOMB;
    private byte HELP_BOSSES;
    private byte HELP_BACK;
    private byte NUM_HELP_OPTIONS;

    private static String[] m_optionText; // this is passed to ANY type of options that are being used in the game.

    private UIYesNoScreen m_UIYesNoScreen;

    private HighEndMessageBox m_UIMessageBox;

    private UIArcadeNameEntry m_UINameEntry;

    // RGB data of the logo being faded
    private int[] m_rawInt;
    private int m_alpha;
    private boolean m_fadeLogoIn;

    /**
     * Prepares text, images and menus for m_nextGamestate, then makes it the current state. Setup
     * often depends on m_previousGamestate to restore the cursor or choose a heading.
     */
    private void runUISLoading()
    {
        // Garbage collection is forced before every load except for state 4.
        boolean freeHeap = true;

        switch (m_nextGamestate)
        {
            case 4:
                freeHeap = false;
                break;
            default:
                break;
        }

        if (freeHeap)
        {
            System.gc();
        }

        switch (m_nextGamestate)
        {
            case -3:
            {
                m_headingText = m_gameText[29];

                String tempBoom = "";
                tempBoom += m_gameText[107];

                m_UIMessageBox = new HighEndMessageBox(m_font, (byte) 0);
                m_UIMessageBox.setStartY(90);
                m_UIMessageBox.setMaxLines(6);
                m_UIMessageBox.init(tempBoom, true);

                loadBrownBackground();
                break;
            }

            case 1:
                loadBrownBackground();
                // Arriving from state 6, the already loaded m_gameText is kept; otherwise the 164
                // text entries are reloaded for m_languageSelected.
                if (m_previousGamestate != 6)
                {
                    m_gameText = new String[164];
                    m_canvas.textLoad$7f3e9622(m_gameText, "text", 5, m_languageSelected, 164, true);
                }

                m_headingText = m_gameText[12];
                m_UIYesNoScreen = new UIYesNoScreen(m_font, m_canvas);
                // The labels come from the boot text of the selected language, because the game
                // text may only just have been loaded.
                m_UIYesNoScreen.init$4713729d(m_bootText[m_languageSelected][5], m_bootText[m_languageSelected][6],
                                        m_gameText[6]);
                break;

            case 2:
                m_currentSubstate = 0;
                setTitleScreenOptions();

                soundInit();
                m_pauseScreenTopBar = CapcomCanvas.createImage("/Screens/Pause/top_bar.png");
                m_pauseScreenBottomBar = CapcomCanvas.createImage("/Screens/Pause/bottom_bar.png");
                m_pauseScreenMapMiddle = CapcomCanvas.createImage("/Screens/Pause/middle_tile.png");

                // initiate the main menu logo
                m_mainMenuLogo = new Image[1];
                // A single logo image is loaded, named with suffix 0.
                for (int i = 0; i < 1; i++)
                {
                    m_mainMenuLogo[i] = CapcomCanvas.createImage("/Screens/TitleScreen/1942_logo_" + i + ".png");
                }
                m_copyrightLogo = CapcomCanvas.createImage("/Logo/capcom_2009.png");

                m_useMainMenuTransitionEffect = false;

                // The transition effect and its sound play only when arriving from these states.
                // Returning from a submenu instead puts the cursor back on the option that opened
                // it.
                switch (m_previousGamestate)
                {
                    case 0:
                    case 1:
                    case 6:
                    case 10:
                    case 14:
                    case 28:
                        m_useMainMenuTransitionEffect = true;
                        break;

                    case 5:
                        m_spinner.m_selectedOption = QUIT_OPT;
                        break;
                    case 7:
                        m_spinner.m_selectedOption = ABOUT_OPT;
                        break;
                    case 8:
                        m_spinner.m_selectedOption = HELP_OPT;
                        break;
                    case 9:
                        m_spinner.m_selectedOption = SETTINGS_OPT;
                        break;

                    case 26:
                        m_spinner.m_selectedOption = HI_SCORES_OPT;
                        // This check must run before m_inGame is cleared below; a high-score
                        // screen reached from a finished game is the only arrival from state 26
                        // that replays the transition effect.
                        if (m_inGame)
                        {
                            m_useMainMenuTransitionEffect = true;
                        }
                        break;
                }

                if (m_useMainMenuTransitionEffect)
                {
                    soundPlay$255f295(11);
                }

                // reset the game state for a fresh start
                m_inGame = false;

                m_resumedGame = false;

                m_shipUID = 0;
                m_level = 1;

                // Without the transition, the title screen starts directly in substate 3.
                if (!m_useMainMenuTransitionEffect)
                {
                    m_currentSubstate = 3;
                }

                initGameParameters();

                break;

            case 5:
                loadBrownBackground();
                m_headingText = m_gameText[0];
                m_UIYesNoScreen = new UIYesNoScreen(m_font, m_canvas);
                m_UIYesNoScreen.init$4713729d(m_gameText[30], m_gameText[31], m_gameText[0]);
                m_UIYesNoScreen.setSelectedOption((byte) 1);
                break;

            case 6:
                loadBrownBackground();

                setLanguageSelectScreenOptions();
                switch (m_previousGamestate)
                {
                    case 0:
                        m_headingText = m_bootText[0][0];
                        break;

                    case 9:
                    {
                        // Language spinner positions match language indices, so the current
                        // language is preselected.
                        m_spinner.m_selectedOption = m_languageSelected;
                        m_headingText = m_gameText[37];
                    }
                    break;
                }
                break;

            case 7:
            {
                m_headingText = m_gameText[16];

                String temp = "";
                // getAppProperty returns null when the attribute is absent from the descriptor, so
                // MIDlet-Name must be present for toUpperCase to succeed.
                temp += ((MIDlet) m_app).getAppProperty("MIDlet-Name").toUpperCase() + "\n\n";
                temp += m_gameText[60] + " " + ((MIDlet) m_app).getAppProperty("MIDlet-Version");
                temp += "\n\n";
                temp += m_gameText[65];
                temp += "\n\n";
                temp += m_gameText[61] + "";
                temp += "\n\n";
                temp += m_gameText[62];
                temp += "\n";
                temp += m_gameText[63];

                m_UIMessageBox = new HighEndMessageBox(m_font, (byte) 0);
                m_UIMessageBox.setStartX$13462e();
                m_UIMessageBox.setStartY(90);
                m_UIMessageBox.setMaxLines(6);
                m_UIMessageBox.init(temp, true);

                loadBrownBackground();
                m_copyrightLogo = CapcomCanvas.createImage("/Logo/capcom_2009.png");
                break;
            }

            case 8:
            {
                m_headingText = m_gameText[14];
                String[] options = null;
                // NUM_HELP_OPTIONS must be at least 7, because seven entries are written into this
                // array whatever its size.
                options = new String[NUM_HELP_OPTIONS];
                options[0] = m_gameText[66];
                HELP_OBJECTIVE = 0;
                options[1] = m_gameText[67];
                HELP_HOW_TO_PLAY = 1;
                options[2] = m_gameText[68];
                HELP_POWERUP_WEAPONS = 2;
                options[3] = m_gameText[69];
                HELP_POWERUP_OTHERS = 3;
                options[4] = m_gameText[70];
                HELP_SMARTBOMB = 4;
                options[5] = m_gameText[71];
                HELP_BOSSES = 5;
                options[6] = m_gameText[123];
                HELP_BACK = 6;
                m_optionText = options;

                setSpinnerLayout((byte) 2);
                m_spinner.m_uiFontID = 1;
                m_spinner.init(options);

                // Returning from a help page reselects the entry for that page.
                switch (m_previousGamestate)
                {
                    case 18:
                        m_spinner.m_selectedOption = HELP_HOW_TO_PLAY;
                        break;
                    case 19:
                        m_spinner.m_selectedOption = HELP_POWERUP_WEAPONS;
                        break;
                    case 20:
                        m_spinner.m_selectedOption = HELP_POWERUP_OTHERS;
                        break;
                    case 21:
                        m_spinner.m_selectedOption = HELP_SMARTBOMB;
                        break;
                    case 22:
                        m_spinner.m_selectedOption = HELP_BOSSES;
                        break;
                    case 23:
                        m_spinner.m_selectedOption = HELP_OBJECTIVE;
                        break;
                }

                loadBrownBackground();
                break;
            }

            case 9:
            {
                String[] optionData = null;
                // Inside a game the list is 4 entries and Back sits at index 3; outside a game it
                // is 5 entries, with Clear Data at 3 and Back at 4.
                int optionCount = 4;
                if (!m_inGame)
                {
                    optionCount = 5; // clear data is only offered outside a game
                }
                optionData = new String[optionCount];

                optionData[0] = m_gameText[34];
                SETTINGS_MAIN_SOUND = 0;
    
                optionData[1] = m_gameText[36];
                SETTINGS_MAIN_VIBRATION = 1;
                // The vibration entry carries a suffix for its current state, chosen from text 32
                // or 33.
                if (m_vibrationEnabled)
                {
                    optionData[1] = optionData[1] + " " + m_gameText[32];
                }
                else
                {
                    optionData[1] = optionData[1] + " " + m_gameText[33];
                }

                optionData[2] = m_gameText[37];
                SETTINGS_MAIN_LANGUAGE = 2;

                if(m_inGame)
                {
                    // With no Clear Data entry its index is set to -1, so no spinner position
                    // matches it.
                    SETTINGS_MAIN_CLEAR_DATA = -1;
                }
                else
                {
                    optionData[3] = m_gameText[38];
                    SETTINGS_MAIN_CLEAR_DATA = 3;
                }

                // Back is always the last entry, whichever list length was chosen above.
                optionData[optionCount-1] = m_gameText[123];
                SETTINGS_MAIN_BACK = (byte) (optionCount - 1);

                m_optionText = optionData;

                setSpinnerLayout((byte) 2);
                m_spinner.init(optionData);
    
                m_headingText = m_gameText[13];
    
                // Returning from a settings subscreen reselects the entry that opened it.
                switch (m_previousGamestate)
                {
                    case 6:
                        m_spinner.m_selectedOption = SETTINGS_MAIN_LANGUAGE;
                        break;
                    case 15:
                        m_spinner.m_selectedOption = SETTINGS_MAIN_SOUND;
                        break;
                    case 17:
                        m_spinner.m_selectedOption = SETTINGS_MAIN_CLEAR_DATA;
                        break;
                }
                loadBrownBackground();
                break;
            }

            case 10:
                loadGame();
                break;

            case 11:
            {
                // The game over image is loaded once and kept for later game overs.
                if (m_gameOverScreenImage == null)
                {
                    m_gameOverScreenImage = CapcomCanvas.createImage("/Screens/GameOver/game_over.png");
                }
                loadBrownBackground();
                loadFilmRollAssets();
                m_headingText = m_gameText[19];
                m_brownBackgroundPosY = 0;
                // This reuses the existing m_UIYesNoScreen, so an earlier state must already have
                // created it.
                m_UIYesNoScreen.init$4713729d(m_gameText[30], m_gameText[31], m_gameText[5]);
                m_UIYesNoScreen.setSelectedOption((byte) 0);
                // The game over sequence starts at phase 0 with its timer at 30.
                m_gameOverTimer = 30;
                m_gameOverState = 0;
                break;
            }

            case 12:
                // Level complete starts with its timer at zero and the substate at -1.
                m_levelCompleteTimer = 0;
                m_currentSubstate = -1;
                soundPlay$255f295(10);

                m_headingText = m_gameText[47];

                loadBrownBackground();
                m_brownBackgroundPosY = 0;

                break;

            case 13:
            {
                m_headingText = m_gameText[18];
                loadBrownBackground();
                String[] optionStuff = null;
                optionStuff = new String[5];
                optionStuff[0] = m_gameText[40]; // resume game
                PAUSED_RESUME_OPT = 0;
                optionStuff[1] = m_gameText[13]; // options
                PAUSED_OPTIONS_OPT = 1;
                optionStuff[2] = m_gameText[42]; // help
                PAUSED_HELP_OPT = 2;
                optionStuff[3] = m_gameText[43]; // main menu
                PAUSED_MAIN_MENU_OPT = 3;
                optionStuff[4] = m_gameText[44]; // exit game
                PAUSED_QUIT_OPT = 4;
                m_optionText = optionStuff;

                setSpinnerLayout((byte) 2);
                m_spinner.m_uiFontID = 1;
                m_spinner.init(optionStuff);

                // The cast is only valid for the high-end spinner type, so the Y offset is applied
                // only when SPINNER_TYPE is 0.
                if (SPINNER_TYPE == 0)
                {
                    ((HighEndSpinner) m_spinner).setYModifier(m_brownBackgroundPosY);
                }

                // Returning from a submenu reselects the pause option that opened it.
                switch (m_previousGamestate)
                {
                    case 5:
                        m_spinner.m_selectedOption = PAUSED_QUIT_OPT;
                        break;
                    case 8:
                        m_spinner.m_selectedOption = PAUSED_HELP_OPT;
                        break;
                    case 9:
                        m_spinner.m_selectedOption = PAUSED_OPTIONS_OPT;
                        break;
                    case 14:
                        m_spinner.m_selectedOption = PAUSED_MAIN_MENU_OPT;
                        break;
                }

                break;
            }

            case 14:
            {
                m_tempText = "";
                m_tempText += m_gameText[4];
                m_tempText += "\n\n";
                m_tempText += m_gameText[5];

                m_UIYesNoScreen = new UIYesNoScreen(m_font, m_canvas);
                m_UIYesNoScreen.setMessageBoxFontID$132be7();
                m_UIYesNoScreen.init$4713729d(m_gameText[30], m_gameText[31], m_tempText);
                m_UIYesNoScreen.setSelectedOption((byte) 1);
                break;
            }

            case 15:
                m_headingText = m_gameText[34];
                break;

            // Like the game over screen, this reuses the existing m_UIYesNoScreen, which must
            // already exist.
            case 17:
                m_UIYesNoScreen.init$4713729d(m_gameText[30], m_gameText[31], m_gameText[3]);
                m_UIYesNoScreen.setSelectedOption((byte) 1);
                m_headingText = m_gameText[11];
                break;

            case 18:
                m_headingText = m_gameText[67];
                initHelpScreen();

                m_tempText = "";
                m_tempText += m_gameText[76] + "\n\n";
                m_tempText += m_gameText[77] + "\n\n";
                m_tempText += m_gameText[78] + "\n\n";
                m_tempText += m_gameText[79] + "\n\n";
                m_tempText += m_gameText[80];

                m_UIMessageBox = new HighEndMessageBox(m_font, (byte) 0);
                m_UIMessageBox.setStartY(90);
                m_UIMessageBox.setStartX$13462e();
                m_UIMessageBox.setMaxLines(7);
                m_UIMessageBox.init(m_tempText, false);
                break;

            case 19:
                loadHelpPowerupWeapons();
                break;

            case 20:
                loadHelpPowerupOthers();
                break;

            case 21:
                loadHelpSmartbombs();
                break;

            case 22:
                loadHelpBosses();
                break;

            case 23:
                loadHelpObjective();
                break;

            case 24:
            {
                // Level names start at text index 154 and intro texts at 139, both offset by
                // m_level - 1. Level 1 uses 154 and 139, and m_level must be at least 1.
                m_headingText = m_gameText[59] + " " + m_level + ": " + m_gameText[154 + (m_level-1)];
                loadFilmRollAssets();
                initBackgroundTiles();
                // The background starts drawing from tile row 0 with no scripted event yet run.
                m_startYTile = 0;
                m_currentEvent = 0;
                m_tilemap.createBackground(0);
                initPlayerShip();
                // The ship rests 2 pixels above the 204 line. A ship 30 pixels tall gets Y = 204 -
                // 30 - 2 = 172.
                m_shipPosY = 204 - getPlayerShipHeight() - 2;
                m_shipOrientation = 0;
                m_alpha = 255;
                m_currentSubstate = 0;
                m_levelIntroTimer = 0;

                m_UIMessageBox = new HighEndMessageBox(m_font, (byte) 0);
                m_UIMessageBox.setStartY(230);
                m_UIMessageBox.setMaxLines(2);
                m_tempText = m_gameText[139 + (m_level-1)];
                m_UIMessageBox.init(m_tempText, true);
                // The level intro begins in substate 2, overriding the 0 set above.
                m_currentSubstate = 2;
                break;
            }

            case 25:
            {
                m_headingText = m_gameText[23];

                loadBrownBackground();

                m_UIMessageBox = new HighEndMessageBox(m_font, (byte) 0);

                m_tempText = m_gameText[24];
                m_tempText += "\n\n";
                m_tempText += m_gameText[25];
                m_UIMessageBox.setStartY(40);
                m_UIMessageBox.setStartX$13462e();
                HighEndMessageBox.setWidth$13462e();
                m_UIMessageBox.setMaxLines(6);
                m_UIMessageBox.init(m_tempText, true);

                m_UINameEntry = new UIArcadeNameEntry(m_font);
                m_UINameEntry.loadResources();
                m_UINameEntry.init();
                m_UINameEntry.setScore(m_score);

                m_tempText = m_gameText[26];
                break;
            }

            case 26:
                loadHiScores();
                break;

            case 27:
                loadSelectShipScreen();
                break;

            case 28:
            {
                loadFilmRollAssets();

                m_endingTimer = 0;
                m_endingState = 0;
                
                // For a m_shipUID other than 0, 1 or 2, m_endingImage keeps whatever it held
                // before. Ships 0 and 2 get three images, ship 1 gets two.
                switch (m_shipUID)
                {
                    case 0: // Lightning
                        m_endingImage = new Image[3];
                        m_endingImage[0] = CapcomCanvas.createImage("/Screens/Ending/ending_tank_destroyed.png");
                        m_endingImage[1] = CapcomCanvas.createImage("/Screens/Ending/ending_mosquito.png");
                        m_endingImage[2] = CapcomCanvas.createImage("/Screens/Ending/ending_lightning.png");
                        break;
                    case 1:
                        m_endingImage = new Image[2];
                        m_endingImage[0] = CapcomCanvas.createImage("/Screens/Ending/ending_tank_destroyed.png");
                        m_endingImage[1] = CapcomCanvas.createImage("/Screens/Ending/ending_mosquito.png");
                        break;
                    case 2: // Shinden
                        m_endingImage = new Image[3];
                        m_endingImage[0] = CapcomCanvas.createImage("/Screens/Ending/ending_tank_destroyed.png");
                        m_endingImage[1] = CapcomCanvas.createImage("/Screens/Ending/ending_mosquito.png");
                        m_endingImage[2] = CapcomCanvas.createImage("/Screens/Ending/ending_shinden.png");
                        break;
                }
                
                loadBrownBackground();
                m_headingText = m_gameText[20];

                m_UIMessageBox = new HighEndMessageBox(m_font, (byte) 0);
                m_UIMessageBox.setStartY(230);
                m_UIMessageBox.setMaxLines(2);
                m_tempText = m_gameText[21];
                m_UIMessageBox.init(m_tempText, true);

                break;
            }

            case 29:
            {
                m_headingText = "TOP GUN ACADEMY";

                String temp4 = "";
                temp4 += "WELCOME TO TOP GUN ACADEMY"+"\n\n";
                temp4 += "HERE YOU WILL FIND A SERIES OF CHALLENGES TO TEST YOUR PILOTING SKILLS.";
                temp4 += "DO YOU HAVE WHAT IT TAKES TO BECOME THE BEST FIGHTER IN THE US AIR FORCE!";

                m_buffer = m_font.splitString(temp4, 220, 0, 200);
                m_bufferLength = m_buffer.length;
                
                loadBrownBackground();
                break;
            }

            case 30:
            {
                m_headingText = "MISSION SELECT";

                String temp5 = "";
                temp5 += "DEFEAT THE GREY BOMBER!"+"\n\n";
                temp5 += "IN THIS TEST FLIGHT, YOU WILL PIT YOUR WITS AGAINST A FEARSOME PART";
                temp5 += "OF THE JAPANESE AIR FORCE, THE GREY BOMBER!"+"\n\n";
                temp5 += "MISSION OBJECTIVE: DEFEAT THE GREY BOMBER";
                temp5 +="\n\n";
                temp5 +="MISSION RESTRICTIONS: NONE";

                // This reuses the existing m_UIMessageBox, so one must already have been created
                // by an earlier state.
                m_UIMessageBox.m_uiFontID = 0;
                m_UIMessageBox.init(temp5, true);
                m_UIMessageBox.setStartY(90);
                setAcademyMissionSelectOptions();

                loadBrownBackground();
                break;
            }

            case 32:
                m_headingText = m_gameText[9];
                loadBrownBackground();

                m_UIMessageBox = new HighEndMessageBox(m_font, (byte) 1);
                m_UIMessageBox.setStartY(40);
                m_UIMessageBox.setMaxLines(6);
                m_UIMessageBox.init(m_gameText[10], false);
                break;

            case 33:
            {
                m_headingText = "THANK YOU!";

                loadBrownBackground();
                m_capcomLogo = CapcomCanvas.createImage("/Logo/capcom_logo.png");

                // One int per pixel. A 100x40 logo needs 4000 entries, and a scan length equal to
                // the width packs the rows back to back.
                m_rawInt = new int[(m_capcomLogo.getWidth() * m_capcomLogo.getHeight())];

                // get the rgb data from the image into the array
                m_capcomLogo.getRGB(m_rawInt, 0, m_capcomLogo.getWidth(), 0, 0, m_capcomLogo.getWidth(),
                        m_capcomLogo.getHeight());

                // The fade starts from full opacity (0xFF), with m_fadeLogoIn false.
                m_alpha = 0xFF;
                m_fadeLogoIn = false;
                break;
            }
        }

        // The new state is committed only after its resources are loaded, so it never runs half
        // set up.
        m_currentGamestate = m_nextGamestate;

        // Each state starts its own timing and string scrolling from zero.
        m_runCounter = 0;
        m_scrollStringSpeed = 0;
    }

}
