package unnamed;

import com.synorex.midp.CapcomCanvas;
import com.synorex.midp.CapcomMMSound;
import com.synorex.midp.UISpinner;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * The whole game runs as a canvas driven by run() once per frame. The game state, substate and
 * level are static bytes shared across the class.
 */
public final class Game1942Main extends Canvas implements Game1942Constants, Game1942Layout, SoundConstants {
    private CapcomCanvas m_canvas;
    private CapcomMMSound m_sound$32a3eca9;
    private boolean m_cheatMode = false;
    private Image m_capcomLogo = null;
    private int[][] m_playerShipOffsets = null;
    private Image m_wingmenImage = null;
    /**
     * Static byte that counts intro frames and wraps after 127.
     */
    private static byte m_levelIntroTimer;
    private Map m_tilemap = null;
    private byte m_shipUID = 0;
    private byte m_shipSpeed = 0;
    private byte m_shipOrientation = 0;
    private int m_shipPosX = 0;
    private int m_shipPosY = 0;
    private byte m_shipState = 0;
    private byte m_shipTimer = 0;
    private byte m_shipLoopAnimCounter = 0;
    private byte m_shipLoopAnimTimer = 0;
    private int m_shipLoopDistance = 0;
    /**
     * Pixels moved per moving frame during a loop. The loop climbs until 40 pixels have been
     * covered.
     */
    private int m_shipLoopSpeed = 8;
    private int m_wingmenCoolDownTimer = 0;
    private int m_wingmenCoolDownRate = 10;
    private byte m_smartBombState = 0;
    private byte m_smartBombTimer = 0;
    private int[][] m_bossColRect = null;
    private int m_bossPosY = 70;
    private int m_bossTotalHeight = -1;
    private int[][] m_wingmen = null;
    public static int m_startYTile;
    private static int m_currentEvent;
    private int m_backgroundScrollRate = 3;
    private int m_backgroundScrollOffset = 0;
    private long m_score = 0L;
    public static byte m_lives;
    public static byte m_level;
    private byte m_smartBombs = 3;
    private int m_enemiesInLevel = 0;
    private int m_numEnemiesDestroyed = 0;
    private int m_shootDownPercentage = 0;
    private byte m_timeTakenMinutes = 0;
    private byte m_timeTakenSeconds = 0;
    private int m_shootDownBonus = 0;
    private int m_accumulateShootDownBonus = 0;
    private int m_timeBonus = 0;
    private int m_accumulateTimeBonus = 0;
    private int m_bombBonus = 0;
    private int m_accumulateBombBonus = 0;
    private int m_livesBonus = 0;
    private int m_accumulateLivesBonus = 0;
    private boolean m_acheivedTotalDestroyBonus = true;
    private int m_totalDestroyBonus = 0;
    private int m_accumulateTotalDestroyBonus = 0;
    private int m_scoreBonus = 0;
    private long m_myTime = 0L;
    private long m_curTime = 0L;
    private long m_deltaTime = 0L;
    private int m_levelCompleteTimer = 0;
    private int m_enemyGlobalTimer = 0;
    private int m_bossWaitTimer = 0;
    private byte[] m_targetShipSelectPercentage = null;
    private byte[] m_currentShipSelectPercentage = null;
    private byte[] m_shipSelectValueIncrease = null;
    private boolean m_inGame = false;
    private boolean m_resumedGame = false;
    private static boolean m_levelCompleted;
    private byte m_scoreCounter;
    private int[] m_scorePositions;
    private int[] m_scoreCurrentPositions;
    private int m_newScorePosition;
    private byte m_bossWeaknessState;
    private byte m_bossWeaknessTimer;
    private int m_gameOverTimer;
    private byte m_gameOverState;
    private String[] m_gameText;
    private String[][] m_bootText;
    private String m_headingText;
    private boolean m_soundEnabled;
    private byte m_soundVolume;
    private boolean m_vibrationEnabled;
    private boolean m_vibrate;
    public static int m_runCounter;
    private static int m_scrollStringSpeed;
    public static byte m_languageSelected;
    private String gmgURL;
    private boolean m_interrupted;
    private byte m_gameKey;
    private int m_keyPressed;
    private static byte m_currentGamestate;
    private static byte m_currentSubstate;
    public static byte m_nextGamestate;
    private static byte m_previousGamestate;
    private UISpinner m_spinner;
    private static byte RESUME_GAME_OPT;
    private static byte HI_SCORES_OPT;
    private static byte SETTINGS_OPT;
    private static byte HELP_OPT;
    private static byte ABOUT_OPT;
    private static byte QUIT_OPT;
    private static byte GMG_OPT;
    private static byte SETTINGS_MAIN_SOUND;
    private static byte SETTINGS_MAIN_VIBRATION;
    private static byte SETTINGS_MAIN_LANGUAGE;
    private static byte SETTINGS_MAIN_CLEAR_DATA;
    private static byte SETTINGS_MAIN_BACK;
    private byte HELP_OBJECTIVE;
    private byte HELP_HOW_TO_PLAY;
    private byte HELP_POWERUP_WEAPONS;
    private byte HELP_POWERUP_OTHERS;
    private byte HELP_SMARTBOMB;
    private byte HELP_BOSSES;
    private byte HELP_BACK;
    private UIYesNoScreen m_UIYesNoScreen;
    private HighEndMessageBox m_UIMessageBox;
    private byte m_soundScreenOption;
    private int m_alpha;
    private boolean m_fadeLogoIn;

    /**
     * Runs one frame: it updates the level timer, handles the current game state and its keys,
     * then plays queued sound, vibrates, clears input and repaints. Every state change sets
     * m_nextGamestate and m_previousGamestate before calling initGamestate$132be7. Several screens
     * use m_previousGamestate to decide where backing out leads.
     */
    public final void run() {
        try {
            // While interrupted, the whole frame is skipped, including painting and sound.
            if (m_interrupted) {
                return;
            }
            // m_curTime is kept in milliseconds and m_myTime in whole seconds. m_deltaTime is
            // reused for both and holds the seconds delta after the next line.
            m_deltaTime = System.currentTimeMillis() - m_curTime;
            m_curTime += m_deltaTime;
            // from here on the delta counts whole seconds, used for the level timer
            m_deltaTime = (System.currentTimeMillis() / 1000L) - m_myTime;
            m_myTime += m_deltaTime;
            // At most one second is counted per frame, however many have passed, and only while
            // the level state (10) runs. Time spent paused or in menus therefore never reaches the
            // level timer. Crossing from 2:59 to 3:00 drops the time bonus from 5000 to 2500.
            if (m_currentGamestate == 10 && m_deltaTime != 0L) {
                m_timeTakenSeconds++;
                // The seconds value rolls over at 60 into a minute, so it stays within 0..59.
                if (m_timeTakenSeconds > 59) {
                    m_timeTakenMinutes = (byte) (m_timeTakenMinutes + 1);
                    m_timeTakenSeconds -= 60;
                }
            }
            gamestate:
            switch (m_currentGamestate) {
                case -3:
                    this.m_UIMessageBox.update();
                    this.m_UIMessageBox.keyPressed(this.m_keyPressed);
                    if (this.m_keyPressed == -7) {
                        m_nextGamestate = 2;
                        m_previousGamestate = -3;
                        initGamestate$132be7();
                    }
                    break;
                case 0: {
                    boolean fadeFinished = false;
                    // The logo fades in by 20 per step up to 255 and then back out to 0, 13 frames
                    // each way. The state changes only once it has faded fully out.
                    if (this.m_fadeLogoIn) {
                        this.m_alpha += 20;
                        if (this.m_alpha >= 255) {
                            this.m_alpha = 255;
                            this.m_fadeLogoIn = false;
                        }
                    } else {
                        this.m_alpha -= 20;
                        if (this.m_alpha <= 0) {
                            fadeFinished = true;
                            this.m_alpha = 0;
                            this.m_fadeLogoIn = true;
                        }
                    }
                    if (fadeFinished) {
                        // The logo reference is dropped before System.gc() so its memory can be
                        // reclaimed before the text and menus are loaded.
                        this.m_capcomLogo = null;
                        System.gc();
                        // No saved language record means this is the first run, so the language
                        // screen comes before the sound question.
                        if (!CapcomCanvas.rmsLoadData(0, "1942Lang")) {
                            m_nextGamestate = 6;
                        } else {
                            m_languageSelected = CapcomCanvas.rmsGetByte(0, 0);
                            m_nextGamestate = 1;
                        }
                        m_previousGamestate = 0;
                        initGamestate$132be7();
                    }
                    break;
                }
                case 1:
                    if (this.m_UIYesNoScreen != null) {
                        this.m_UIYesNoScreen.update();
                        this.m_UIYesNoScreen.keyPressed(this.m_keyPressed);
                        if (this.m_keyPressed == -7) {
                            exit();
                        }
                        if (this.m_keyPressed == -6) {
                            if (this.m_UIYesNoScreen.getSelectedOption() == 0) {
                                this.m_UIYesNoScreen.setSelectedOption((byte) 0);
                            } else {
                                this.m_UIYesNoScreen.setSelectedOption((byte) 1);
                            }
                        }
                        if (this.m_UIYesNoScreen.getSelectionMade()) {
                            if (this.m_UIYesNoScreen.getSelectedOption() == 0) {
                                this.m_soundEnabled = true;
                            } else {
                                this.m_soundEnabled = false;
                            }
                            soundInit();
                            m_nextGamestate = 2;
                            m_previousGamestate = 1;
                            initGamestate$132be7();
                        }
                    }
                    break;
                case 2:
                    this.m_spinner.update();
                    this.m_spinner.keyPressed(this.m_keyPressed);
                    if (this.m_keyPressed == -7) {
                        // Key -7 acts as choosing the quit option, which leads to the quit
                        // confirmation.
                        this.m_spinner.m_selectedOption = QUIT_OPT;
                        this.m_spinner.m_selectionMade = true;
                    }
                    if (this.m_keyPressed == -6) {
                        this.m_spinner.setSelectionMade$1385ff();
                    }
                    if (this.m_spinner.getSelectionMade()) {
                        if (this.m_spinner.getSelectedOption() == QUIT_OPT) {
                            m_nextGamestate = 5;
                            m_previousGamestate = 2;
                            initGamestate$132be7();
                            break;
                        } else if (this.m_spinner.getSelectedOption() == ABOUT_OPT) {
                            m_nextGamestate = 7;
                            m_previousGamestate = 2;
                            initGamestate$132be7();
                            break;
                        } else if (this.m_spinner.getSelectedOption() == HELP_OPT) {
                            m_nextGamestate = 8;
                            m_previousGamestate = 2;
                            initGamestate$132be7();
                            break;
                        } else if (this.m_spinner.getSelectedOption() == HI_SCORES_OPT) {
                            m_nextGamestate = 26;
                            m_previousGamestate = 2;
                            initGamestate$132be7();
                            break;
                        } else if (this.m_spinner.getSelectedOption() == SETTINGS_OPT) {
                            m_nextGamestate = 9;
                            m_previousGamestate = 2;
                            initGamestate$132be7();
                            break;
                        } else if (this.m_spinner.getSelectedOption() == 0) {
                            m_nextGamestate = 27;
                            m_previousGamestate = 2;
                            // Starting a new game or resuming first unloads everything loaded for
                            // the menus.
                            unloadAll();
                            initGamestate$132be7();
                            break;
                        } else if (this.m_spinner.getSelectedOption() == RESUME_GAME_OPT) {
                            m_nextGamestate = 32;
                            m_previousGamestate = 2;
                            unloadAll();
                            initGamestate$132be7();
                            break;
                        } else if (this.m_spinner.getSelectedOption() == GMG_OPT) {
                            // When the platform opens the more-games link, the application exits.
                            // Otherwise the message box state (-3) is shown.
                            if (CapcomCanvas.gmgRunGetMoreGames(this.gmgURL)) {
                                exit();
                            } else {
                                m_nextGamestate = -3;
                                m_previousGamestate = 2;
                                initGamestate$132be7();
                            }
                            initGamestate$132be7();
                            break;
                        } else {
                            new StringBuffer().append("Option: ").append(this.m_spinner.getSelectedOption()).toString();
                            break;
                        }
                    }
                    break;
                case 3:
                    runUISLoading();
                    break;
                case 5:
                    if (this.m_UIYesNoScreen != null) {
                        this.m_UIYesNoScreen.update();
                        this.m_UIYesNoScreen.keyPressed(this.m_keyPressed);
                        if (this.m_UIYesNoScreen.getSelectionMade()) {
                            if (this.m_UIYesNoScreen.getSelectedOption() == 0) {
                                exit();
                                break;
                            } else {
                                // Answering no returns to the pause screen when the quit came from
                                // there, and to the main menu otherwise.
                                switch (m_previousGamestate) {
                                    case 13:
                                        m_nextGamestate = 13;
                                        break;
                                    default:
                                        m_nextGamestate = 2;
                                        break;
                                }
                                m_previousGamestate = 5;
                                initGamestate$132be7();
                                break;
                            }
                        }
                    }
                    break;
                case 6:
                    if (this.m_spinner != null) {
                        byte previousSelectedOption = this.m_spinner.m_selectedOption;
                        this.m_spinner.update();
                        this.m_spinner.keyPressed(this.m_keyPressed);
                        if (this.m_spinner.m_selectedOption != previousSelectedOption) {
                            // Moving the spinner changes the message box text to the highlighted
                            // language. Row [2] of m_bootText holds the body text and row [0] the
                            // heading. Opened from settings (9), the heading keeps entry 37 of the
                            // game text.
                            this.m_UIMessageBox.init(this.m_bootText[this.m_spinner.m_selectedOption][2], true);
                            if (m_previousGamestate == 9) {
                                this.m_headingText = this.m_gameText[37];
                            } else {
                                this.m_headingText = this.m_bootText[this.m_spinner.m_selectedOption][0];
                            }
                        }
                    }
                    // Either the spinner's own selection or key -6 confirms. The byte is saved
                    // under "1942Lang" before the 164 game strings are reloaded in that language.
                    if (this.m_spinner.m_selectionMade || this.m_keyPressed == -6) {
                        m_languageSelected = this.m_spinner.m_selectedOption;
                        CapcomCanvas.rmsSetByte(0, 0, m_languageSelected);
                        CapcomCanvas.rmsSaveData(0, "1942Lang");
                        switch (m_previousGamestate) {
                            case 9:
                                m_nextGamestate = 9;
                                break;
                            case 16:
                                m_nextGamestate = 16;
                                break;
                            default:
                                m_nextGamestate = 1;
                                break;
                        }
                        this.m_gameText = new String[164];
                        this.m_canvas.textLoad$7f3e9622(this.m_gameText, "text", 5, m_languageSelected, 164, true);
                        m_previousGamestate = 6;
                        initGamestate$132be7();
                    }
                    if (this.m_keyPressed == -7) {
                        switch (m_previousGamestate) {
                            case 9:
                                m_nextGamestate = 9;
                                break;
                            case 16:
                                m_nextGamestate = 16;
                                break;
                            default:
                                // On first boot there is no screen to go back to, so backing out
                                // exits. The labelled break skips the state setup below.
                                exit();
                                break gamestate;
                        }
                        m_previousGamestate = 6;
                        initGamestate$132be7();
                        break;
                    }
                    break;
                case 7:
                    this.m_UIMessageBox.update();
                    this.m_UIMessageBox.keyPressed(this.m_keyPressed);
                    if (this.m_keyPressed == -7) {
                        m_nextGamestate = 2;
                        m_previousGamestate = 7;
                        initGamestate$132be7();
                        break;
                    }
                    break;
                case 8:
                    if (this.m_spinner != null) {
                        this.m_spinner.update();
                        this.m_spinner.keyPressed(this.m_keyPressed);
                        if (this.m_keyPressed == -6) {
                            this.m_spinner.setSelectionMade$1385ff();
                        }
                        if (this.m_spinner.getSelectionMade()) {
                            if (this.m_spinner.getSelectedOption() == this.HELP_BACK) {
                                // Help returns to the pause screen when opened from a game, and to
                                // the main menu otherwise.
                                if (this.m_inGame) {
                                    m_nextGamestate = 13;
                                    m_previousGamestate = 8;
                                } else {
                                    m_nextGamestate = 2;
                                    m_previousGamestate = 8;
                                }
                                initGamestate$132be7();
                            }
                            if (this.m_spinner.getSelectedOption() == this.HELP_OBJECTIVE) {
                                m_nextGamestate = 23;
                                m_previousGamestate = 8;
                                initGamestate$132be7();
                            }
                            if (this.m_spinner.getSelectedOption() == this.HELP_HOW_TO_PLAY) {
                                m_nextGamestate = 18;
                                m_previousGamestate = 8;
                                initGamestate$132be7();
                            }
                            if (this.m_spinner.getSelectedOption() == this.HELP_POWERUP_WEAPONS) {
                                m_nextGamestate = 19;
                                m_previousGamestate = 8;
                                initGamestate$132be7();
                            }
                            if (this.m_spinner.getSelectedOption() == this.HELP_POWERUP_OTHERS) {
                                m_nextGamestate = 20;
                                m_previousGamestate = 8;
                                initGamestate$132be7();
                            }
                            if (this.m_spinner.getSelectedOption() == this.HELP_SMARTBOMB) {
                                m_nextGamestate = 21;
                                m_previousGamestate = 8;
                                initGamestate$132be7();
                            }
                            if (this.m_spinner.getSelectedOption() == this.HELP_BOSSES) {
                                m_nextGamestate = 22;
                                m_previousGamestate = 8;
                                initGamestate$132be7();
                            }
                        }
                        if (this.m_keyPressed == -7) {
                            if (this.m_inGame) {
                                m_nextGamestate = 13;
                                m_previousGamestate = 8;
                            } else {
                                m_nextGamestate = 2;
                                m_previousGamestate = 8;
                            }
                            initGamestate$132be7();
                            break;
                        }
                    }
                    break;
                case 9:
                    if (this.m_spinner != null) {
                        this.m_spinner.update();
                        this.m_spinner.keyPressed(this.m_keyPressed);
                        if (this.m_keyPressed == -6) {
                            this.m_spinner.setSelectionMade$1385ff();
                        }
                        // Leaving settings saves them first, then returns to the pause screen in a
                        // game or to the main menu otherwise.
                        if (this.m_spinner.getSelectedOption() == SETTINGS_MAIN_BACK && this.m_spinner.getSelectionMade()) {
                            saveSettings();
                            if (this.m_inGame) {
                                m_nextGamestate = 13;
                            } else {
                                m_nextGamestate = 2;
                            }
                            m_previousGamestate = 9;
                            initGamestate$132be7();
                        }
                        if (this.m_spinner.getSelectedOption() == SETTINGS_MAIN_SOUND && this.m_spinner.getSelectionMade()) {
                            m_previousGamestate = 9;
                            m_nextGamestate = 15;
                            initGamestate$132be7();
                        }
                        if (this.m_spinner.getSelectedOption() == SETTINGS_MAIN_LANGUAGE && this.m_spinner.getSelectionMade()) {
                            m_previousGamestate = 9;
                            m_nextGamestate = 6;
                            initGamestate$132be7();
                        }
                        if (this.m_spinner.getSelectedOption() == SETTINGS_MAIN_CLEAR_DATA && this.m_spinner.getSelectionMade()) {
                            m_previousGamestate = 9;
                            m_nextGamestate = 17;
                            initGamestate$132be7();
                        }
                        // Left, right or select toggles vibration. Switching it on also sets
                        // m_vibrate, so the device vibrates once at the end of this frame as
                        // feedback.
                        if (this.m_spinner.getSelectedOption() == SETTINGS_MAIN_VIBRATION && ((this.m_gameKey & 2) != 0 || (this.m_gameKey & 1) != 0 || this.m_spinner.getSelectionMade())) {
                            this.m_vibrationEnabled = !this.m_vibrationEnabled;
                            if (this.m_vibrationEnabled) {
                                this.m_spinner.setSpecifiedOptionText(SETTINGS_MAIN_VIBRATION, new StringBuffer().append(this.m_gameText[36]).append(" ").append(this.m_gameText[32]).toString());
                                this.m_vibrate = true;
                            } else {
                                this.m_spinner.setSpecifiedOptionText(SETTINGS_MAIN_VIBRATION, new StringBuffer().append(this.m_gameText[36]).append(" ").append(this.m_gameText[33]).toString());
                            }
                        }
                        if (this.m_keyPressed == -7) {
                            saveSettings();
                            if (this.m_inGame) {
                                m_nextGamestate = 13;
                            } else {
                                m_nextGamestate = 2;
                            }
                            m_previousGamestate = 9;
                            initGamestate$132be7();
                            break;
                        }
                    }
                    break;
                case 10: {
                    switch (m_currentSubstate) {
                        // Levels without a boss wait 20 frames after the map end, then loop
                        // (substate -3). The loop hands over to -2, and -2 moves on to the
                        // level-complete state.
                        case -4:
                            if (this.m_enemyGlobalTimer > 20) {
                                m_currentSubstate = -3;
                                this.m_shipOrientation = 4;
                                this.m_shipLoopAnimCounter = -1;
                                break;
                            }
                            break;
                        case -2:
                            // Climbs at twice the ship speed. Once Y is below
                            // -m_playerShipOffsets[8][3], the level is complete.
                            this.m_shipPosY -= this.m_shipSpeed << 1;
                            if (this.m_shipPosY < -this.m_playerShipOffsets[8][3]) {
                                soundStop();
                                m_previousGamestate = 10;
                                m_nextGamestate = 12;
                                initGamestate$132be7();
                            }
                            break;
                        case 1:
                            if (g_levelDefintions[m_level][1] != 0) {
                                updateFilmRollBackground();
                            }
                            this.m_bossWaitTimer++;
                            if (g_levelDefintions[m_level][1] == 4 || g_levelDefintions[m_level][1] == 3 || g_levelDefintions[m_level][1] == 6) {
                                updateBossCollisionRect();
                                this.m_bossWeaknessTimer++;
                                switch (this.m_bossWeaknessState) {
                                    case 0:
                                        if (this.m_bossWeaknessTimer > 20) {
                                            this.m_bossWeaknessTimer = 0;
                                            // Once 20 frames have passed, a boss resting at Y 40
                                            // starts moving up (state 1). In any other position it
                                            // moves back down to 40 (state 2).
                                            if (this.m_bossPosY == 40) {
                                                this.m_bossWeaknessState = (byte) 1;
                                                break;
                                            } else {
                                                this.m_bossWeaknessState = (byte) 2;
                                                break;
                                            }
                                        }
                                        break;
                                    case 1:
                                        // The boss moves up by m_bossTotalHeight - 149 pixels.
                                        // With a total height of 229 it climbs 80 pixels, from Y
                                        // 40 to Y -40, and then returns.
                                        if (40 - this.m_bossPosY >= this.m_bossTotalHeight - 149) {
                                            this.m_bossWeaknessTimer = 0;
                                            this.m_bossWeaknessState = (byte) 0;
                                            break;
                                        } else {
                                            this.m_bossPosY--;
                                            break;
                                        }
                                    case 2:
                                        if (this.m_bossPosY >= 40) {
                                            this.m_bossWeaknessTimer = 0;
                                            this.m_bossWeaknessState = (byte) 0;
                                            break;
                                        } else {
                                            this.m_bossPosY++;
                                            break;
                                        }
                                    default:
                                        break;
                                }
                            }
                            // The boss level holds here until more than 20 frames have passed and
                            // key -6 or the 16 game-key bit is pressed. Until then the message box
                            // takes the keys.
                            if ((this.m_keyPressed != -6 && (this.m_gameKey & 16) == 0) || this.m_bossWaitTimer <= 20) {
                                if (this.m_UIMessageBox != null) {
                                    this.m_UIMessageBox.update();
                                    this.m_UIMessageBox.keyPressed(this.m_keyPressed);
                                }
                                break;
                            }
                            // Levels with 0 in column 2 of their definition restart the tile row
                            // and offset and build the boss background. Other levels keep their
                            // current row.
                            if (g_levelDefintions[m_level][2] == 0) {
                                m_startYTile = 0;
                                this.m_backgroundScrollOffset = 0;
                                this.m_tilemap.createBossBackground(m_startYTile);
                            } else {
                                this.m_tilemap.createBackground(m_startYTile);
                            }
                            m_currentSubstate = 2;
                            this.m_bossPosY = -100;
                            updateBossCollisionRect();
                            clearKeyPressed();
                            // Moving the event past 280 restarts scrolling, and lines 830-831 then
                            // ramp the rate back up to 3.
                            m_currentEvent++;
                            break;
                        case 2:
                            if (this.m_bossPosY < 20) {
                                // The boss starts at -100 and moves 3 per frame, so it never
                                // returns to exactly -100. The boss music therefore starts only in
                                // the first frame. From -100 it reaches 20 after 40 frames.
                                if (this.m_bossPosY == -100) {
                                    soundStop();
                                    soundPlay$255f295(6);
                                }
                                this.m_bossPosY += 3;
                                updateBossCollisionRect();
                                break;
                            } else if (this.m_bossPosY >= 20) {
                                m_currentSubstate = 3;
                                break;
                            }
                            break;
                        case 3:
                            updateBoss();
                            break;
                        case 4:
                            // Waits 60 frames of m_enemyGlobalTimer in substate 4 before moving on
                            // to the level-complete state.
                            if (this.m_enemyGlobalTimer >= 60) {
                                soundStop();
                                m_previousGamestate = 10;
                                m_nextGamestate = 12;
                                initGamestate$132be7();
                                break;
                            }
                            break;
                        default:
                            break;
                    }
                    switch (this.m_shipState) {
                        case -1:
                            this.m_shipTimer++;
                            if (this.m_shipTimer > 25) {
                                this.m_shipState = (byte) 0;
                                this.m_shipTimer = 0;
                                break;
                            }
                            break;
                        case 1:
                            this.m_shipTimer++;
                            if (this.m_shipTimer > 30) {
                                this.m_shipState = (byte) 0;
                                this.m_shipTimer = 0;
                                break;
                            }
                            break;
                        case 2:
                            this.m_shipTimer++;
                            if (this.m_shipTimer > 25) {
                                // Respawn places the ship centred 5 pixels above Y 304. A 24 by 30
                                // ship lands at X 108, Y 269 and then flies up to Y 204.
                                this.m_shipPosX = (240 - getPlayerShipWidth()) / 2;
                                this.m_shipPosY = (304 - getPlayerShipHeight()) - 5;
                                this.m_shipState = (byte) 5;
                                this.m_shipTimer = 0;
                                break;
                            }
                            break;
                        case 3:
                        // Ships in states 3 and 5 fly up until Y 204 and then start a loop. State
                        // 3 goes on to 4 and then 0. State 5 goes on to 6, then -1 for 25 more
                        // frames, and then 0.
                        case 5:
                            if (this.m_shipPosY > 204) {
                                this.m_shipPosY -= this.m_shipSpeed;
                                break;
                            } else {
                                this.m_shipOrientation = 4;
                                this.m_shipLoopAnimCounter = -1;
                                if (this.m_shipState == 3) {
                                    this.m_shipState = (byte) 4;
                                } else {
                                    this.m_shipState = (byte) 6;
                                }
                                this.m_shipTimer = 0;
                                break;
                            }
                        case 4:
                            if (this.m_shipOrientation == 0) {
                                this.m_shipState = (byte) 0;
                                this.m_shipTimer = 0;
                                break;
                            }
                            break;
                        case 6:
                            if (this.m_shipOrientation == 0) {
                                this.m_shipState = (byte) -1;
                                this.m_shipTimer = 0;
                                break;
                            }
                            break;
                        case 7:
                            this.m_gameOverTimer++;
                            // (timer - 70) * 5 reaches 222 at timer 115, since 45 * 5 = 225 and 44
                            // * 5 = 220. The explosion sequence therefore lasts 115 frames before
                            // the game-over screen.
                            if ((this.m_gameOverTimer - 70) * 5 >= 222) {
                                soundStop();
                                m_nextGamestate = 11;
                                m_previousGamestate = 10;
                                initGamestate$132be7();
                                break gamestate;
                            }
                            break;
                        default:
                            break;
                    }
                    // loop-the-loop animation: climb, roll, then drop back to the start position
                    if (this.m_shipOrientation == 4) {
                        this.m_shipLoopAnimTimer++;
                        switch (this.m_shipLoopAnimCounter) {
                            case -1:
                                // The climb moves on two of every three frames. At loop speed 8,
                                // the 40 pixels take 5 moving frames, about 8 frames in all. The
                                // wingmen move by the same amount so they stay level with the
                                // ship.
                                if (this.m_shipLoopAnimTimer % 3 != 0) {
                                    this.m_shipPosY -= this.m_shipLoopSpeed;
                                    this.m_wingmen[0][2] = this.m_wingmen[0][2] - this.m_shipLoopSpeed;
                                    this.m_wingmen[1][2] = this.m_wingmen[1][2] - this.m_shipLoopSpeed;
                                    this.m_shipLoopDistance += this.m_shipLoopSpeed;
                                }
                                if (this.m_shipLoopDistance >= 40) {
                                    this.m_shipLoopAnimCounter = 0;
                                    break;
                                }
                                break;
                            case 0:
                            case 1:
                            case 2:
                                // The timer is reset on each step, so the next frame reads 1 and
                                // steps again. After the climb, the animation therefore advances
                                // one step per frame.
                                if (this.m_shipLoopAnimTimer % 3 != 0) {
                                    this.m_shipLoopAnimTimer = 0;
                                    this.m_shipLoopAnimCounter++;
                                    if (this.m_shipLoopAnimCounter >= 6) {
                                        this.m_shipLoopAnimCounter = 0;
                                    }
                                    // The smart bomb goes off at step 3 of the loop, and only when
                                    // the loop was started by a bomb (state 1). Loops for respawn
                                    // or for the level end leave the bomb state alone.
                                    if (this.m_shipLoopAnimCounter == 3 && this.m_smartBombState == 1) {
                                        this.m_smartBombState = 2;
                                    }
                                }
                                break;
                            case 3:
                                // The descent mirrors the climb and stops once the distance
                                // climbed is fully undone. This returns the ship to the Y it
                                // started the loop from.
                                if (this.m_shipLoopAnimTimer % 3 != 0) {
                                    this.m_shipPosY += this.m_shipLoopSpeed;
                                    this.m_wingmen[0][2] = this.m_wingmen[0][2] + this.m_shipLoopSpeed;
                                    this.m_wingmen[1][2] = this.m_wingmen[1][2] + this.m_shipLoopSpeed;
                                    this.m_shipLoopDistance -= this.m_shipLoopSpeed;
                                }
                                if (this.m_shipLoopDistance <= 0) {
                                    this.m_shipLoopAnimCounter++;
                                    break;
                                }
                                break;
                            default:
                                if (this.m_shipLoopAnimTimer % 3 != 0) {
                                    this.m_shipLoopAnimTimer = 0;
                                    this.m_shipLoopAnimCounter++;
                                    if (this.m_shipLoopAnimCounter >= 6) {
                                        this.m_shipLoopAnimCounter = 0;
                                        this.m_shipOrientation = 0;
                                        // A loop that ends in substate -3 is the level-end loop.
                                        // The ship then plays sound 9 and flies off the top of the
                                        // screen (substate -2).
                                        if (m_currentSubstate == -3) {
                                            soundPlay$255f295(9);
                                            m_currentSubstate = -2;
                                            break;
                                        }
                                    }
                                }
                                break;
                        }
                    }
                    if (this.m_smartBombState > 0) {
                        updateSmartBomb();
                    }
                    if (this.m_keyPressed == -7) {
                        soundStop();
                        // The pause screen cannot be opened while the boss level is waiting in
                        // substate 1.
                        if (m_currentSubstate != 1) {
                            m_previousGamestate = 10;
                            m_nextGamestate = 13;
                            initGamestate$132be7();
                        }
                    }
                    int savedShipX = this.m_shipPosX;
                    int savedShipY = this.m_shipPosY;
                    // Input is ignored while the ship flies in, loops or explodes, and while the
                    // boss level is waiting in substate 1.
                    boolean processInput = true;
                    switch (this.m_shipState) {
                        case 3:
                        case 4:
                        case 5:
                        case 7:
                            processInput = false;
                            break;
                    }
                    if (this.m_shipOrientation == 4) {
                        processInput = false;
                    }
                    if (m_currentSubstate == 1) {
                        processInput = false;
                    }
                    if (processInput) {
                        // A smart bomb needs a bomb left, lives not below 0, a zero bomb timer and
                        // a substate other than 4. It starts the same loop used elsewhere, with
                        // the bomb state set to 1.
                        if ((this.m_keyPressed == -6 || this.m_keyPressed == 42) && this.m_smartBombs > 0 && m_lives >= 0 && this.m_smartBombTimer == 0 && m_currentSubstate != 4) {
                            this.m_shipOrientation = 4;
                            this.m_shipLoopAnimCounter = -1;
                            this.m_smartBombState = 1;
                            soundPlay$255f295(20);
                            this.m_smartBombs--;
                        } else {
                            // Game-key bit 2 moves right, bit 1 left, bit 8 down and bit 4 up.
                            // Holding two bits applies both moves in the same frame.
                            if ((this.m_gameKey & 2) != 0) {
                                this.m_shipPosX += this.m_shipSpeed;
                                // An out-of-range move is undone, not clamped, so the ship stops
                                // short of the edge. At speed 4 from X 216, the move to 220 is
                                // rejected and the ship stays at 216. The allowed range is X
                                // -4..218 and Y 20..260, with the ends excluded.
                                if (this.m_shipPosX >= 218) {
                                    this.m_shipPosX = savedShipX;
                                }
                                this.m_shipOrientation = 2;
                            }
                            if ((this.m_gameKey & 1) != 0) {
                                this.m_shipPosX -= this.m_shipSpeed;
                                if (this.m_shipPosX <= -4) {
                                    this.m_shipPosX = savedShipX;
                                }
                                this.m_shipOrientation = 1;
                            }
                            if ((this.m_gameKey & 8) != 0) {
                                this.m_shipPosY += this.m_shipSpeed;
                                if (this.m_shipPosY >= 260) {
                                    this.m_shipPosY = savedShipY;
                                }
                            }
                            if ((this.m_gameKey & 4) != 0) {
                                this.m_shipPosY -= this.m_shipSpeed;
                                if (this.m_shipPosY <= 20) {
                                    this.m_shipPosY = savedShipY;
                                }
                            }
                            if (this.m_keyPressed == 48 && this.m_cheatMode) {
                                m_levelCompleted = true;
                            }
                            if (this.m_keyPressed == 51 && this.m_cheatMode) {
                                m_lives = -1;
                                m_currentSubstate = -5;
                                this.m_shipState = (byte) 7;
                                this.m_gameOverTimer = 0;
                                initGameOverExplosions();
                            }
                            if (this.m_keyPressed == 55 && this.m_cheatMode) {
                                UIDebugScreen.ENABLE_INVULNERABILITY = !UIDebugScreen.ENABLE_INVULNERABILITY;
                            }
                            if (this.m_keyPressed == 49 && this.m_cheatMode) {
                                switch (g_levelDefintions[m_level][1]) {
                                    case 1:
                                    case 5:
                                        this.m_bossColRect[4][4] = 0;
                                        break;
                                    case 2:
                                        this.m_bossColRect[4][4] = 0;
                                        break;
                                    case 3:
                                        this.m_bossColRect[1][4] = 0;
                                        break;
                                    case 4:
                                    case 6:
                                        this.m_bossColRect[6][4] = 0;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // Jumps straight to event 274 and tile row 74, just before the map end
                            // where scrolling slows.
                            if (this.m_keyPressed == 35 && this.m_cheatMode) {
                                m_currentEvent = 274;
                                m_startYTile = 74;
                            }
                        }
                    }
                    scrolling:
                    if (this.m_shipState != 3 && this.m_shipState != 4) {
                        // Near the end of the map (events 275..278) the scroll rate drops by one
                        // per frame down to a minimum of 1. After event 280 it climbs back up by
                        // one per frame to at most 3.
                        if (m_currentEvent > 274 && m_currentEvent < 279 && this.m_backgroundScrollRate - 1 > 0) {
                            this.m_backgroundScrollRate--;
                        }
                        // At events 279 and 280 the offset stops growing, so the background holds
                        // still at the end of the map. At 279 the block below also does not
                        // advance the row or the event. The event therefore stays at 279 until the
                        // boss handling moves it on.
                        if (!(m_currentEvent == 279 || m_currentEvent == 280)) {
                            this.m_backgroundScrollOffset += this.m_backgroundScrollRate;
                        }
                        if (m_currentEvent > 280 && this.m_backgroundScrollRate + 1 <= 3) {
                            this.m_backgroundScrollRate++;
                        }
                        // Each tile row is 15 pixels of scroll. At rate 3 a new row and the next
                        // event come every 5 frames.
                        if (this.m_backgroundScrollOffset >= 15) {
                            if (m_currentEvent != 279) {
                                this.m_backgroundScrollOffset = 0;
                                m_startYTile++;
                                m_currentEvent++;
                            }
                            // end of the level map
                            if (m_currentEvent == 279) {
                                if (g_levelDefintions[m_level][1] == 0) {
                                    if (m_currentSubstate == -1) {
                                        this.m_enemyGlobalTimer = 0;
                                        m_currentSubstate = -4;
                                    }
                                } else {
                                    boolean bossFight = true;
                                    switch (g_levelDefintions[m_level][1]) {
                                        case 6:
                                            bossFight = false;
                                            break;
                                    }
                                    if (!bossFight) {
                                        m_currentSubstate = -3;
                                        this.m_shipOrientation = 4;
                                        this.m_shipLoopAnimCounter = -1;
                                        break scrolling;
                                    }
                                    // The guard makes the boss setup run once. m_currentEvent++
                                    // then moves the event to 280, where the scroll stays frozen.
                                    if (m_currentSubstate != 0) {
                                        m_currentSubstate = 0;
                                        destroyAllEnemies();
                                        this.m_bossWaitTimer = 0;
                                        soundStop();
                                        soundPlay$255f295(7);
                                        m_currentEvent++;
                                        loadBrownBackground();
                                    }
                                }
                            }
                            // Levels whose definition has 0 in column 2 switch to the boss
                            // background while the boss arrives, fights or dies (substates 2..4).
                            // In substate -5 the boss background is used only once the map end has
                            // been passed.
                            if (g_levelDefintions[m_level][2] == 0) {
                                switch (m_currentSubstate) {
                                    case -5:
                                        if (m_currentEvent < 279) {
                                            this.m_tilemap.createBackground(m_startYTile);
                                            break;
                                        } else {
                                            this.m_tilemap.createBossBackground(m_startYTile);
                                            break;
                                        }
                                    case 2:
                                    case 3:
                                    case 4:
                                        this.m_tilemap.createBossBackground(m_startYTile);
                                        break;
                                    default:
                                        this.m_tilemap.createBackground(m_startYTile);
                                        break;
                                }
                            } else {
                                this.m_tilemap.createBackground(m_startYTile);
                            }
                            // Map events run only before the map end. From 279 on, no new enemies
                            // are scripted.
                            if (m_currentEvent < 279) {
                                this.m_tilemap.runEvents(m_currentEvent);
                            }
                        }
                    }
                    updateEnemies();
                    updateEnemyBullets();
                    if (shouldProcessPlayerBullets()) {
                        updatePlayerBullets();
                    }
                    // Wingman status 0 means the wingman is placed beside the ship and set to 2.
                    // Only status 2 fires. The left wingman sits 4 pixels left of the ship and the
                    // right one 4 pixels right of it.
                    switch (this.m_wingmen[0][0]) {
                        case 0:
                            this.m_wingmen[0][1] = (this.m_shipPosX - this.m_wingmenImage.getWidth()) - 4;
                            this.m_wingmen[0][2] = this.m_shipPosY;
                            this.m_wingmen[0][0] = 2;
                            break;
                        default:
                            break;
                    }
                    switch (this.m_wingmen[1][0]) {
                        case 0:
                            this.m_wingmen[1][1] = this.m_shipPosX + getPlayerShipWidth() + 4;
                            this.m_wingmen[1][2] = this.m_shipPosY;
                            this.m_wingmen[1][0] = 2;
                            break;
                        default:
                            break;
                    }
                    // With a cool-down rate of 10, the wingmen fire on every 11th frame, and never
                    // during a loop.
                    this.m_wingmenCoolDownTimer++;
                    if (this.m_wingmenCoolDownTimer > this.m_wingmenCoolDownRate) {
                        this.m_wingmenCoolDownTimer = 0;
                        if (this.m_shipOrientation != 4) {
                            if (this.m_wingmen[0][0] == 2) {
                                spawnNewPlayerBullet(this.m_wingmen[0][1] + ((this.m_wingmenImage.getWidth() + ((Image) null).getWidth()) / 2));
                            }
                            if (this.m_wingmen[1][0] == 2) {
                                spawnNewPlayerBullet(this.m_wingmen[1][1] + ((this.m_wingmenImage.getWidth() + ((Image) null).getWidth()) / 2));
                            }
                        }
                    }
                    updateExplosions();
                    updatePlayerShipCollisionRect();
                    // Setting up the level-complete state does not end this frame. Collision
                    // checks and score strings below still run once.
                    if (m_levelCompleted) {
                        soundStop();
                        m_previousGamestate = 10;
                        m_nextGamestate = 12;
                        initGamestate$132be7();
                    }
                    collisionDetection();
                    // Boss collisions are checked only in substate 3, the fight itself. Boss types
                    // 1 and 5 also check the boss body against the ship.
                    if (m_currentSubstate == 3 && m_currentSubstate != 4) {
                        bossCollisionDetection();
                        switch (g_levelDefintions[m_level][1]) {
                            case 1:
                            case 5:
                                bossPhysicalCollisionDetection();
                                break;
                            default:
                                break;
                        }
                    }
                    // Substate -5 goes with ship state 7 (the game-over explosions), so bullet and
                    // ship collisions stop once that sequence has started.
                    if (m_currentSubstate != -5) {
                        enemyBulletCollisionDetection();
                        // Only ship state 0 takes collisions with the ship here. Respawn, fly-in
                        // and loop states pass through untouched.
                        if (this.m_shipState == 0) {
                            shipCollision();
                        }
                    }
                    updateScoreStrings();
                    break;
                }
                case 11:
                    switch (this.m_gameOverState) {
                        // m_gameOverTimer counts down to zero, then counts up past 70 before the
                        // continue question (game text 55) is shown.
                        case 0:
                            this.m_gameOverTimer--;
                            if (this.m_gameOverTimer == 0) {
                                this.m_gameOverState = (byte) 1;
                                break;
                            }
                            break;
                        case 1:
                            this.m_gameOverTimer++;
                            if (this.m_gameOverTimer > 70) {
                                this.m_gameOverTimer = 0;
                                this.m_gameOverState = (byte) 2;
                                this.m_headingText = this.m_gameText[55];
                                break;
                            }
                            break;
                        case 2:
                            this.m_UIYesNoScreen.update();
                            this.m_UIYesNoScreen.keyPressed(this.m_keyPressed);
                            if (this.m_UIYesNoScreen.getSelectionMade()) {
                                // Option 0 goes straight back into the level state. Otherwise the
                                // score goes to name entry when isNewHighScore gives a position,
                                // or to the score table when it gives -1.
                                if (this.m_UIYesNoScreen.getSelectedOption() == 0) {
                                    m_nextGamestate = 10;
                                    m_previousGamestate = 11;
                                } else {
                                    this.m_newScorePosition = isNewHighScore();
                                    if (this.m_newScorePosition != -1) {
                                        m_nextGamestate = 25;
                                        m_previousGamestate = 11;
                                    } else {
                                        m_nextGamestate = 26;
                                        m_previousGamestate = 11;
                                    }
                                }
                                initGamestate$132be7();
                                break;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 12:
                    // level complete: work out the bonuses, then count them up step by step
                    switch (m_currentSubstate) {
                        case -1:
                            this.m_levelCompleteTimer++;
                            // Each bonus is worked out only while it is still zero, so the values
                            // are fixed in the first frame of this substate and then kept. A bonus
                            // whose result is zero is simply recomputed each frame to the same
                            // value.
                            if (this.m_shootDownPercentage == 0) {
                                if (this.m_numEnemiesDestroyed != 0 && this.m_enemiesInLevel != 0) {
                                    // Example: 45 of 60 enemies destroyed gives 45 * 100 / 60 =
                                    // 75%, which makes a shoot-down bonus of 7500. The result is
                                    // clamped to 0..100 in case the destroyed count is larger than
                                    // the level total.
                                    this.m_shootDownPercentage = this.m_numEnemiesDestroyed * 100 / this.m_enemiesInLevel;
                                    if (this.m_shootDownPercentage < 0) {
                                        this.m_shootDownPercentage = 0;
                                    }
                                    if (this.m_shootDownPercentage > 100) {
                                        this.m_shootDownPercentage = 100;
                                    }
                                } else {
                                    this.m_shootDownPercentage = 100;
                                }
                                this.m_shootDownBonus = this.m_shootDownPercentage * 100;
                            }
                            if (this.m_timeBonus == 0) {
                                // Under 3 minutes gives 5000, 3:00 to 3:59 gives 2500, and
                                // anything longer gives 1000.
                                if (this.m_timeTakenMinutes < 3) {
                                    this.m_timeBonus = 5000;
                                } else if (this.m_timeTakenMinutes < 4) {
                                    this.m_timeBonus = 2500;
                                } else {
                                    this.m_timeBonus = 1000;
                                }
                            }
                            if (this.m_bombBonus == 0) {
                                this.m_bombBonus = this.m_smartBombs * 3000;
                            }
                            if (this.m_livesBonus == 0) {
                                this.m_livesBonus = m_lives * 5000;
                            }
                            if (this.m_acheivedTotalDestroyBonus) {
                                this.m_totalDestroyBonus = 2500;
                            }
                            if (this.m_scoreBonus == 0) {
                                // Example: 7500 + 5000 + 6000 (2 bombs) + 15000 (3 lives) + 2500 =
                                // 36000 to transfer.
                                this.m_scoreBonus = this.m_shootDownBonus + this.m_timeBonus + this.m_bombBonus
                                        + this.m_livesBonus + this.m_totalDestroyBonus;
                            }
                            if (this.m_levelCompleteTimer > 10) {
                                this.m_levelCompleteTimer = 0;
                                m_currentSubstate = 5;
                            }
                            break;
                        // These cases leave m_levelCompleteTimer above 10 on purpose. The count-up
                        // case that follows then starts on the very next frame. The pauses between
                        // sections come from the cases that do reset the timer.
                        case 5:
                        case 9:
                        case 12:
                        case 15:
                        case 17:
                        case 21:
                            this.m_levelCompleteTimer++;
                            if (this.m_levelCompleteTimer > 10) {
                                m_currentSubstate++;
                            }
                            break;
                        case 6:
                            this.m_levelCompleteTimer++;
                            if (this.m_levelCompleteTimer > 10) {
                                // Counts up 100 per frame and never passes the bonus, so 7500
                                // takes 75 frames. The timer is reset only when the count is
                                // complete.
                                if (this.m_accumulateShootDownBonus + 100 <= this.m_shootDownBonus) {
                                    this.m_accumulateShootDownBonus += 100;
                                } else {
                                    this.m_levelCompleteTimer = 0;
                                    m_currentSubstate++;
                                }
                            }
                            break;
                        case 7:
                        case 8:
                        case 11:
                        case 14:
                        case 19:
                        case 20:
                        case 23:
                            this.m_levelCompleteTimer++;
                            if (this.m_levelCompleteTimer > 10) {
                                this.m_levelCompleteTimer = 0;
                                m_currentSubstate++;
                            }
                            break;
                        case 10:
                            this.m_levelCompleteTimer++;
                            if (this.m_levelCompleteTimer > 10) {
                                if (this.m_accumulateTimeBonus + 100 <= this.m_timeBonus) {
                                    this.m_accumulateTimeBonus += 100;
                                } else {
                                    this.m_levelCompleteTimer = 0;
                                    m_currentSubstate++;
                                }
                            }
                            break;
                        case 13:
                            this.m_levelCompleteTimer++;
                            if (this.m_levelCompleteTimer > 10) {
                                if (this.m_accumulateBombBonus + 100 <= this.m_bombBonus) {
                                    this.m_accumulateBombBonus += 100;
                                } else {
                                    this.m_levelCompleteTimer = 0;
                                    m_currentSubstate++;
                                }
                            }
                            break;
                        case 16:
                            this.m_levelCompleteTimer++;
                            if (this.m_levelCompleteTimer > 10) {
                                if (this.m_accumulateLivesBonus + 100 <= this.m_livesBonus) {
                                    this.m_accumulateLivesBonus += 100;
                                } else {
                                    this.m_levelCompleteTimer = 0;
                                    m_currentSubstate++;
                                }
                            }
                            break;
                        case 18:
                            this.m_levelCompleteTimer++;
                            if (this.m_levelCompleteTimer > 10) {
                                if (this.m_accumulateTotalDestroyBonus + 100 <= this.m_totalDestroyBonus) {
                                    this.m_accumulateTotalDestroyBonus += 100;
                                } else {
                                    this.m_levelCompleteTimer = 0;
                                    m_currentSubstate++;
                                }
                            }
                            break;
                        // Moves the bonus into the score 100 per frame, so 36000 takes 360 frames.
                        // Every bonus above is a multiple of 100, so this empties m_scoreBonus
                        // exactly and no remainder below 100 is left behind.
                        case 22:
                            this.m_levelCompleteTimer++;
                            if (this.m_levelCompleteTimer > 10) {
                                if (this.m_scoreBonus - 100 < 0) {
                                    this.m_levelCompleteTimer = 0;
                                    m_currentSubstate++;
                                    break;
                                }
                                this.m_scoreBonus -= 100;
                                this.m_score += 100L;
                            }
                            break;
                        default:
                            break;
                    }
                    // From here on the frame needs the 16 game-key bit or key -6. The first such
                    // press skips the count-up. Leaving the screen at substate 24 needs a later,
                    // separate press.
                    if ((this.m_gameKey & 16) == 0 && this.m_keyPressed != -6) {
                        break;
                    }
                    if (m_currentSubstate < 23) {
                        // skip the count-up and award everything at once
                        this.m_accumulateShootDownBonus = this.m_shootDownBonus;
                        this.m_accumulateTimeBonus = this.m_timeBonus;
                        this.m_accumulateBombBonus = this.m_bombBonus;
                        this.m_accumulateLivesBonus = this.m_livesBonus;
                        this.m_accumulateTotalDestroyBonus = this.m_totalDestroyBonus;
                        // Adds only what is left in m_scoreBonus, because the count-up at substate
                        // 22 moves each 100 out of m_scoreBonus as it adds it to the score.
                        // Nothing is counted twice: with 36000 due and 9000 already moved, this
                        // adds the remaining 27000.
                        this.m_score += (long) this.m_scoreBonus;
                        m_currentSubstate = 23;
                        m_currentSubstate = 24;
                        break;
                    }
                    if (m_currentSubstate == 24) {
                        // The map position and event counter are reset so the next level starts
                        // from its first row.
                        m_startYTile = 0;
                        this.m_backgroundScrollOffset = 0;
                        m_currentEvent = 0;
                        this.m_sound$32a3eca9.stopAll();
                        // Levels run up to 10. Clearing level 10 leads to state 28 in place of the
                        // next intro.
                        if (m_level < 10) {
                            m_level++;
                            CapcomCanvas.rmsInitRecordStore(5, 1);
                            // Record store 5 keeps the highest level reached. It is written only
                            // when there is no record yet or when the new level is higher.
                            if (CapcomCanvas.rmsLoadData(5, "1942LevellCleared")) {
                                byte clearedLevel = CapcomCanvas.rmsGetByte(5, 0);
                                if (m_level > clearedLevel) {
                                    CapcomCanvas.rmsSetByte(5, 0, m_level);
                                    CapcomCanvas.rmsSaveData(5, "1942LevellCleared");
                                }
                            } else {
                                CapcomCanvas.rmsSetByte(5, 0, m_level);
                                CapcomCanvas.rmsSaveData(5, "1942LevellCleared");
                            }
                            unloadAll();
                            m_previousGamestate = 12;
                            m_nextGamestate = 24;
                        } else {
                            unloadAll();
                            m_nextGamestate = 28;
                            m_previousGamestate = 12;
                        }
                        initGamestate$132be7();
                    }
                    break;
                case 13:
                    runPaused();
                    break;
                case 14:
                    if (this.m_UIYesNoScreen != null) {
                        this.m_UIYesNoScreen.update();
                        this.m_UIYesNoScreen.keyPressed(this.m_keyPressed);
                        if (this.m_UIYesNoScreen.getSelectionMade()) {
                            // Option 0 leaves for the main menu. Any other answer goes back to the
                            // pause screen.
                            if (this.m_UIYesNoScreen.getSelectedOption() == 0) {
                                m_nextGamestate = 2;
                                m_previousGamestate = 14;
                                initGamestate$132be7();
                                break;
                            }
                            m_nextGamestate = 13;
                            m_previousGamestate = 14;
                            initGamestate$132be7();
                        }
                    }
                    break;
                case 15:
                    switch (this.m_soundScreenOption) {
                        case 0:
                            // Left, right, the 16 bit or key -6 toggles sound. Switching it on
                            // plays sound 1 as a preview.
                            if ((this.m_gameKey & 2) == 0 && (this.m_gameKey & 1) == 0
                                    && (this.m_gameKey & 16) == 0 && this.m_keyPressed != -6) {
                                break;
                            }
                            this.m_soundEnabled = !this.m_soundEnabled;
                            if (this.m_soundEnabled) {
                                soundPlay$255f295(1);
                            }
                            try {
                                Thread.sleep(3L);
                            } catch (Exception e) {
                            }
                            break;
                        case 1: {
                            byte previousVolume = this.m_soundVolume;
                            if ((this.m_gameKey & 1) != 0) {
                                // Volume stays within 1..10, and the master volume is ten times
                                // that, 10..100. The preview sound plays only when the volume was
                                // not already at the limit.
                                this.m_soundVolume = (byte) (this.m_soundVolume - 1 < 1 ? 1 : this.m_soundVolume - 1);
                                if (previousVolume != 1) {
                                    this.m_sound$32a3eca9.setMasterVolume((byte) (this.m_soundVolume * 10));
                                    soundPlay$255f295(1);
                                    try {
                                        Thread.sleep(3L);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            if ((this.m_gameKey & 2) == 0 && this.m_keyPressed != -6) {
                                break;
                            }
                            // Right or key -6 raises the volume. Left and right can both apply in
                            // one frame.
                            this.m_soundVolume = (byte) (this.m_soundVolume + 1 <= 10 ? this.m_soundVolume + 1 : 10);
                            if (previousVolume != 10) {
                                this.m_sound$32a3eca9.setMasterVolume((byte) (this.m_soundVolume * 10));
                                soundPlay$255f295(1);
                                try {
                                    Thread.sleep(3L);
                                } catch (Exception e) {
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // Up and down move between the two rows and wrap around.
                    if ((this.m_gameKey & 8) != 0) {
                        this.m_soundScreenOption++;
                        if (this.m_soundScreenOption > 1) {
                            this.m_soundScreenOption = 0;
                        }
                    }
                    if ((this.m_gameKey & 4) != 0) {
                        this.m_soundScreenOption--;
                        if (this.m_soundScreenOption < 0) {
                            this.m_soundScreenOption = 1;
                        }
                    }
                    if (this.m_keyPressed == -7) {
                        saveSettings();
                        if (this.m_inGame) {
                            m_nextGamestate = 13;
                        } else {
                            m_nextGamestate = 9;
                        }
                        m_previousGamestate = 15;
                        initGamestate$132be7();
                    }
                    break;
                case 17:
                    if (this.m_UIYesNoScreen != null) {
                        this.m_UIYesNoScreen.update();
                        this.m_UIYesNoScreen.keyPressed(this.m_keyPressed);
                        if (this.m_UIYesNoScreen.getSelectionMade()) {
                            if (this.m_UIYesNoScreen.getSelectedOption() == 0) {
                                // reset settings, names, scores and level progress to defaults
                                this.m_soundEnabled = true;
                                this.m_vibrationEnabled = true;
                                this.m_soundVolume = 10;
                                this.m_sound$32a3eca9.setMasterVolume((byte) (this.m_soundVolume * 10));
                                // The values are staged into the settings record and saved last.
                                // The names, scores and level store are each saved as they are
                                // reset.
                                CapcomCanvas.rmsSetBoolean$486912df(0, this.m_soundEnabled);
                                CapcomCanvas.rmsSetByte(1, 1, this.m_soundVolume);
                                CapcomCanvas.rmsSetBoolean$486912df(2, this.m_vibrationEnabled);
                                setDefaultNames();
                                CapcomCanvas.rmsSaveData(3, "1942Names");
                                setDefaultScores();
                                CapcomCanvas.rmsSaveData(2, "1942Scores");
                                // Level progress goes back to 1 in record store 5 as well as in
                                // memory.
                                m_level = 1;
                                CapcomCanvas.rmsInitRecordStore(5, 1);
                                CapcomCanvas.rmsSetByte(5, 0, m_level);
                                CapcomCanvas.rmsSaveData(5, "1942LevellCleared");
                                CapcomCanvas.rmsSaveData(1, "1942Settings");
                            }
                            m_nextGamestate = 9;
                            m_previousGamestate = 17;
                            initGamestate$132be7();
                        }
                        if (this.m_keyPressed == -7) {
                            m_nextGamestate = 9;
                            m_previousGamestate = 17;
                            initGamestate$132be7();
                        }
                    }
                    break;
                case 18:
                    this.m_UIMessageBox.update();
                    this.m_UIMessageBox.keyPressed(this.m_keyPressed);
                    if (this.m_keyPressed == -7) {
                        m_previousGamestate = 18;
                        m_nextGamestate = 8;
                        initGamestate$132be7();
                        break;
                    }
                    break;
                case 19:
                    // Opened from the level state, this screen returns to the game on key -6.
                    // Opened from the help menu, it returns there on key -7.
                    if (m_previousGamestate == 10) {
                        if (this.m_keyPressed == -6) {
                            if (m_previousGamestate == 10) {
                                m_nextGamestate = 10;
                            } else {
                                m_nextGamestate = 8;
                            }
                            m_previousGamestate = 19;
                            initGamestate$132be7();
                        }
                        break;
                    }
                    if (this.m_keyPressed == -7) {
                        if (m_previousGamestate == 10) {
                            m_nextGamestate = 10;
                        } else {
                            m_nextGamestate = 8;
                        }
                        m_previousGamestate = 19;
                        initGamestate$132be7();
                        break;
                    }
                    break;
                case 20:
                    if (this.m_keyPressed == -7) {
                        if (m_previousGamestate == 10) {
                            m_nextGamestate = 10;
                        } else {
                            m_nextGamestate = 8;
                        }
                        m_previousGamestate = 20;
                        initGamestate$132be7();
                        break;
                    }
                    break;
                case 21:
                    runHelpSmartbombs();
                    break;
                case 22:
                    if (this.m_keyPressed == -7) {
                        m_previousGamestate = 22;
                        m_nextGamestate = 8;
                        initGamestate$132be7();
                        break;
                    }
                    break;
                case 23:
                    if (this.m_keyPressed == -7) {
                        m_previousGamestate = 23;
                        m_nextGamestate = 8;
                        initGamestate$132be7();
                        break;
                    }
                    break;
                case 24:
                    this.m_UIMessageBox.update();
                    this.m_UIMessageBox.keyPressed(this.m_keyPressed);
                    // This static byte counts every frame of the intro and wraps after 127. It is
                    // compared only in substates 0 and 1, against 20 and 10.
                    m_levelIntroTimer = (byte) (m_levelIntroTimer + 1);
                    switch (m_currentSubstate) {
                        case 0:
                            if (m_levelIntroTimer > 20) {
                                // The fade-out starts after 20 frames and drops 20 per frame, so
                                // 255 reaches 0 in 13 frames.
                                this.m_alpha -= 20;
                                if (this.m_alpha <= 0) {
                                    m_levelIntroTimer = (byte) 0;
                                    this.m_alpha = 0;
                                    m_currentSubstate = 1;
                                    // The level's first background is built while the screen is
                                    // dark.
                                    this.m_tilemap.createBackground(0);
                                    break;
                                }
                            }
                            break;
                        case 1:
                            if (this.m_alpha < 255) {
                                this.m_alpha += 20;
                                if (this.m_alpha >= 255) {
                                    this.m_alpha = 255;
                                    m_levelIntroTimer = (byte) 0;
                                }
                            } else if (m_levelIntroTimer > 10) {
                                m_currentSubstate = 2;
                            }
                            break;
                        case 2:
                            updateFilmRollBackground();
                            break;
                        default:
                            break;
                    }
                    // Key -6 or the 16 bit starts the level in any intro substate.
                    if (this.m_keyPressed == -6 || (this.m_gameKey & 16) != 0) {
                        m_nextGamestate = 10;
                        m_previousGamestate = 24;
                        initGamestate$132be7();
                    }
                    if (this.m_keyPressed == -7) {
                        // Backing out returns to ship select when the intro came from there, and
                        // to the main menu otherwise.
                        switch (m_previousGamestate) {
                            case 27:
                                m_nextGamestate = 27;
                                break;
                            default:
                                m_nextGamestate = 2;
                                break;
                        }
                        m_previousGamestate = 24;
                        initGamestate$132be7();
                        break;
                    }
                    break;
                case 25:
                    runNameEntry();
                    break;
                case 26:
                    // slide each score line in until it reaches its position
                    if (this.m_scoreCounter >= 0) {
                        // Score lines slide in 12 pixels per frame and snap onto their place on
                        // the last step. m_scoreCounter then moves down to the line above and
                        // stops at -1.
                        if (this.m_scoreCurrentPositions[this.m_scoreCounter] < this.m_scorePositions[this.m_scoreCounter]) {
                            if (this.m_scoreCurrentPositions[this.m_scoreCounter] + 12 >= this.m_scorePositions[this.m_scoreCounter]) {
                                this.m_scoreCurrentPositions[this.m_scoreCounter] = this.m_scorePositions[this.m_scoreCounter];
                            } else {
                                this.m_scoreCurrentPositions[this.m_scoreCounter] += 12;
                            }
                        } else {
                            this.m_scoreCurrentPositions[this.m_scoreCounter] = this.m_scorePositions[this.m_scoreCounter];
                            this.m_scoreCounter--;
                        }
                    }
                    if (this.m_keyPressed == -7) {
                        soundStop();
                        m_previousGamestate = 26;
                        m_nextGamestate = 2;
                        initGamestate$132be7();
                        break;
                    }
                    break;
                case 27: {
                    this.m_spinner.update();
                    byte lastOption = this.m_spinner.m_selectedOption;
                    this.m_spinner.keyPressed(this.m_keyPressed);
                    if (this.m_spinner.m_selectedOption != lastOption) {
                        this.m_targetShipSelectPercentage[0] = g_shipStatistics[this.m_spinner.m_selectedOption][0];
                        this.m_targetShipSelectPercentage[1] = g_shipStatistics[this.m_spinner.m_selectedOption][1];
                        this.m_targetShipSelectPercentage[2] = g_shipStatistics[this.m_spinner.m_selectedOption][2];
                        for (int j = 0; j < 3; j++) {
                            // The step is a tenth of the gap, so a gap of 50 closes in 5 frames.
                            // Any overshoot is clamped to the target.
                            int diff = Math.abs(this.m_targetShipSelectPercentage[j] - this.m_currentShipSelectPercentage[j]);
                            this.m_shipSelectValueIncrease[j] = (byte) (diff / 10);
                        }
                    }
                    // animate the ship statistic bars toward the selected ship's values
                    for (int k = 0; k < 3; k++) {
                        if (this.m_currentShipSelectPercentage[k] < this.m_targetShipSelectPercentage[k]) {
                            this.m_currentShipSelectPercentage[k] += this.m_shipSelectValueIncrease[k];
                            if (this.m_currentShipSelectPercentage[k] > this.m_targetShipSelectPercentage[k]) {
                                this.m_currentShipSelectPercentage[k] = this.m_targetShipSelectPercentage[k];
                            }
                        } else if (this.m_currentShipSelectPercentage[k] > this.m_targetShipSelectPercentage[k]) {
                            this.m_currentShipSelectPercentage[k] -= this.m_shipSelectValueIncrease[k];
                            if (this.m_currentShipSelectPercentage[k] < this.m_targetShipSelectPercentage[k]) {
                                this.m_currentShipSelectPercentage[k] = this.m_targetShipSelectPercentage[k];
                            }
                        }
                    }
                    if (this.m_keyPressed == -6 || (this.m_gameKey & 16) != 0) {
                        // The chosen spinner index becomes the ship id used for the level.
                        this.m_shipUID = this.m_spinner.m_selectedOption;
                        m_nextGamestate = 24;
                        m_previousGamestate = 27;
                        initGamestate$132be7();
                    }
                    if (this.m_keyPressed == -7) {
                        // Backing out returns to the resume screen when the game was resumed.
                        if (this.m_resumedGame) {
                            m_nextGamestate = 32;
                        } else {
                            m_nextGamestate = 2;
                        }
                        m_previousGamestate = 27;
                        initGamestate$132be7();
                        break;
                    }
                    break;
                }
                case 28:
                    runCongratulations();
                    break;
                case 29:
                    if (this.m_keyPressed == -6) {
                        m_nextGamestate = 30;
                        m_previousGamestate = 29;
                        initGamestate$132be7();
                    }
                    if (this.m_keyPressed == -7) {
                        m_nextGamestate = 2;
                        m_previousGamestate = 29;
                        initGamestate$132be7();
                        break;
                    }
                    break;
                case 30:
                    runAcademyMissionSelect();
                    break;
                case 31:
                    runImagePreviewer();
                    break;
                case 32:
                    runResumeGame();
                    break;
                case 33:
                    runThankYou();
                    break;
                default:
                    break;
            }
            m_runCounter++;
            m_scrollStringSpeed++;
            // Queued sounds are played once per frame, after all the state logic, so everything a
            // state queued plays in that frame.
            if (!m_interrupted && this.m_sound$32a3eca9 != null) {
                this.m_sound$32a3eca9.playCued();
            }
            // m_vibrate is a one-shot request, cleared here so each request causes a single
            // vibration.
            if (this.m_vibrationEnabled && this.m_vibrate) {
                this.m_vibrate = false;
                CapcomCanvas.vibrate$13462e();
            }
            // The spinner selection lasts for one frame only. Without this reset the same choice
            // would be acted on again next frame.
            if (this.m_spinner != null) {
                this.m_spinner.m_selectionMade = false;
            }
            // Keys are cleared after the update so each press is handled in exactly one frame.
            clearKeyPressed();
            this.m_canvas.paintCanvas();
            // The 1 ms sleep gives other threads a chance to run between frames.
            Thread.sleep(1L);
        } catch (Exception e) {
            // any failure just ends this frame
        }
    }

}
