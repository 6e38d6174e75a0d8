package unnamed;

import com.synorex.midp.CapcomCanvas;
import com.synorex.midp.CapcomMMSound;
import com.synorex.midp.UISpinner;

import java.util.Random;

import javax.microedition.lcdui.Canvas;

public final class Game1942Main
        extends Canvas
        implements Game1942Constants, Game1942Layout, SoundConstants
{
    
    //sound player
    private CapcomMMSound m_sound$32a3eca9;

    //gamestate: ending
    private int m_endingTimer;
    private byte m_endingState;

    //map and tiles
    private Map m_tilemap;
    public static int m_startYTile;
    private int m_backgroundScrollOffset;    
    
    //score
    private long m_score;

    //level
    public static byte m_level;

    //bad guys
    private int[][] m_badguy;

    //high score
    private String[] m_hiScoreStrings;
    private String[] m_hiScoreValues;
    private int m_newScorePosition;

    //text strings
    private String[] m_gameText;
    private String m_tempText;

    //settings
    private boolean m_soundEnabled;
    private byte m_soundVolume;
    private byte m_soundSettingState;
    private boolean m_vibrationEnabled;

    //random number
    private static Random m_rand;

    //key pressed
    private byte m_gameKey;
    private int m_keyPressed;

    //current and last gamestate
    private static byte m_currentGamestate;
    private static byte m_currentSubstate;
    public static byte m_nextGamestate;
    private static byte m_previousGamestate;

    //UI
    private UISpinner m_spinner;
    private HighEndMessageBox m_UIMessageBox;

    //save settings
    private void saveSettings() {
        // Loading before writing keeps the other stored values in record 1 when it is saved again.
        CapcomCanvas.rmsInitRecordStore(1, 4);
        CapcomCanvas.rmsLoadData(1, "1942Settings");
        CapcomCanvas.rmsSetBoolean$486912df(2, m_vibrationEnabled);
        CapcomCanvas.rmsSetBoolean$486912df(0, m_soundEnabled);
        CapcomCanvas.rmsSetByte(1, 1, m_soundVolume);
        CapcomCanvas.rmsSaveData(1, "1942Settings");
    }

    //gamestate: ending
    private void runCongratulations() {
        m_endingTimer++;
        switch (m_endingState) {
            case 0: //wait for input
                // This advances on key code -6 or when game key bit 0x10 is set. Otherwise it
                // stays in this state.
                if (m_keyPressed != -6 && (m_gameKey & 0x10) == 0) {
                    break;
                }

                // The timer restarts so the next stage counts from zero.
                m_endingTimer = 0;
                m_endingState = 3;
                m_tempText = m_gameText[22];
                m_UIMessageBox.m_uiFontID = 0;
                m_UIMessageBox.init(m_tempText, true);
                break;
            case 3: //wait for input, then go to next state
                if (m_keyPressed != -6 && (m_gameKey & 0x10) == 0) {
                    break;
                }

                // A qualifying score leads to gamestate 25, otherwise 26. Both routes record 33 as
                // the previous state.
                m_newScorePosition = isNewHighScore();
                if (m_newScorePosition != -1) {
                    m_nextGamestate = 25;
                    m_previousGamestate = 33;
                } else {
                    m_nextGamestate = 26;
                    m_previousGamestate = 33;
                }
                initGamestate$132be7();
                break;
            default:
                break;
        }

        // The message box is updated and fed the key every frame, including the frame that changes
        // state.
        m_UIMessageBox.update();
        m_UIMessageBox.keyPressed(m_keyPressed);
    }

    private void runAcademyMissionSelect() {
        if (m_UIMessageBox != null) {
            m_UIMessageBox.update();
        }

        m_spinner.update();
        m_spinner.keyPressed(m_keyPressed);

        if (m_keyPressed == -7 && m_keyPressed == -6) {
            m_nextGamestate = 29;
            m_previousGamestate = 30;
            initGamestate$132be7();
        }
    }

    //scrolls graphics and creates them when neccessary
    private void updateFilmRollBackground() {
        m_backgroundScrollOffset++;
        // The tile row advances once every 15 calls. Each time, the next row of background is
        // built at the new start tile.
        if (m_backgroundScrollOffset >= 15) {
            m_backgroundScrollOffset = 0;

            m_startYTile++;

            // Gamestate 24 always builds the plain background, whatever the level says.
            if (m_currentGamestate == 24) {
                m_tilemap.createBackground(m_startYTile);
                return;
            }

            if (m_currentSubstate >= 1) {
                // The boss background is used only once the substate is 1 or more and column 2 of
                // the level definition is 0.
                if (g_levelDefintions[m_level][2] == 0) {
                    m_tilemap.createBossBackground(m_startYTile);
                } else {
                    m_tilemap.createBackground(m_startYTile);
                }
            } else {
                m_tilemap.createBackground(m_startYTile);
            }
        }
    }

    //returns the position of a new high score, or -1
    private int isNewHighScore() {
        retrieveHighScores();

        for (int i = 0; i < 6; i++) {
            // Scores are compared with >=, so a tie takes the stored entry's place. The table must
            // be in descending order. For example, 45000 against 100000, 50000 and 40000 returns
            // 2.
            if (m_score >= CapcomCanvas.convertStringToLong(m_hiScoreValues[i])) {
                return i;
            }
        }

        return -1;
    }

    //sound
    private void soundInit() {
        switch (m_soundSettingState) {
            case 0:
                // Setup runs only when no player exists, so later calls in this mode do not add
                // resources again.
                if (m_sound$32a3eca9 == null) {
                    m_sound$32a3eca9 = new CapcomMMSound(8, 22, 6);
                    
                    // These are parallel arrays indexed by sound number. All four hold 22 entries,
                    // the count passed to the constructor above.
                    byte[] loop = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1};
                    byte[] priority = {0, 2, 0, 0, 0, 0, 0, 1, 2, 3, 4, 4, 7, 6, 2, 1, 3, 5, 3, 4, 7, 4};
                    byte[] autoStop = {-1, 1, -1, -1, -1, -1, -1, 1, 1, 1, -1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
                    byte[] volume = {100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 80, 80, 80, 80, 80, 80, 80, 80};

                    m_sound$32a3eca9.addResources(loop, g_soundFilenames, priority, autoStop);
                    m_sound$32a3eca9.setVolume(volume);
                    // Stored volume is scaled by ten, so a setting of 7 gives a master volume of
                    // 70.
                    m_sound$32a3eca9.setMasterVolume((byte) (m_soundVolume * 10));

                    for (byte i = 15; i <= 16; i++) {
                        m_sound$32a3eca9.preloadSound(i);
                    }

                    //preload some other common sounds
                    m_sound$32a3eca9.preloadSound((byte) 19);
                    m_sound$32a3eca9.preloadSound((byte) 15);
                    m_sound$32a3eca9.preloadSound((byte) 17);
                    m_sound$32a3eca9.preloadSound((byte) 20);
                }
                break;
            case 1:
                if (m_sound$32a3eca9 == null) {
                    m_sound$32a3eca9 = new CapcomMMSound(1, 14, 5);
                }

                byte[] loop = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                byte[] priority = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                byte[] autoStop = {-1, 1, -1, -1, -1, -1, -1, 1, 1, 1, -1, 1, 1, 1};
                byte[] volume = {100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100};

                m_sound$32a3eca9.addResources(loop, g_midiOnlyFilenames, priority, autoStop);
                m_sound$32a3eca9.setVolume(volume);
                m_sound$32a3eca9.setMasterVolume((byte) (m_soundVolume * 10));
                break;
            case 2:
                if (m_sound$32a3eca9 == null) {
                    m_sound$32a3eca9 = new CapcomMMSound(1, 2, 1);
                }

                byte[] loop2 = {0, 0};
                byte[] priority2 = {0, 0};
                byte[] autoStop2 = {-1, 1};
                byte[] volume2 = {100, 100};

                m_sound$32a3eca9.addResources(loop2, g_basicFilenames, priority2, autoStop2);
                m_sound$32a3eca9.setVolume(volume2);
                m_sound$32a3eca9.setMasterVolume((byte) (m_soundVolume * 10));
                break;
            default:
                break;
        }
    }

    private void soundPlay$255f295(int sound) {
        // Negative sound ids mean no sound.
        if (sound < 0) {
            return;
        }

        switch (m_soundSettingState) {
            case 1:
                // MIDI-only mode has 14 resources, so higher indexes are ignored.
                if (sound >= 14) {
                    return;
                }
                break;
            case 2:
                // Basic mode has only two resources. Sounds 2 to 6 fall back to resource 0,
                // anything above 6 is dropped, and 0 and 1 pass through.
                if (sound >= 2 && sound <= 6) {
                    sound = 0;
                } else if (sound > 6) {
                    return;
                }
                break;
            default:
                break;
        }

        // Sound 15 is silenced while the substate is 0.
        if (sound == 15 && m_currentSubstate == 0) {
            return;
        }

        if (m_soundEnabled) {
            // In full mode only the player tied to this sound is stopped before cueing. The other
            // modes stop everything first.
            if (m_soundSettingState == 0) {
                m_sound$32a3eca9.stopAssociatedPlayer((byte) sound);
            } else {
                m_sound$32a3eca9.stopAll();
            }
            m_sound$32a3eca9.cueSound((byte) sound);
        }
    }

    //stops all sounds
    private void soundStop() {
        m_sound$32a3eca9.stopAll();
    }

    //random number generator
    private static int getNextRandom(int range) {
        // The remainder lies strictly between -range and range, so abs gives 0 to range-1. A range
        // of zero throws ArithmeticException.
        return Math.abs(m_rand.nextInt() % range);
    }

    //resets high score names
    private void setDefaultNames() {
        // Record store 3 holds six names. The in-memory array mirrors them so no reload is needed.
        CapcomCanvas.rmsInitRecordStore(3, 6);

        CapcomCanvas.rmsSetString(3, 0, "HOLT");
        CapcomCanvas.rmsSetString(3, 1, "MARSH");
        CapcomCanvas.rmsSetString(3, 2, "DANVERS");
        CapcomCanvas.rmsSetString(3, 3, "KEEL");
        CapcomCanvas.rmsSetString(3, 4, "ORWIN");
        CapcomCanvas.rmsSetString(3, 5, "TALBOT");

        m_hiScoreStrings = new String[6];
        m_hiScoreStrings[0] = "HOLT";
        m_hiScoreStrings[1] = "MARSH";
        m_hiScoreStrings[2] = "DANVERS";
        m_hiScoreStrings[3] = "KEEL";
        m_hiScoreStrings[4] = "ORWIN";
        m_hiScoreStrings[5] = "TALBOT";
    }

    private void setDefaultScores() {
        // Default scores are stored in descending order, which isNewHighScore relies on.
        CapcomCanvas.rmsInitRecordStore(2, 6);

        CapcomCanvas.rmsSetString(2, 0, "100000");
        CapcomCanvas.rmsSetString(2, 1, "50000");
        CapcomCanvas.rmsSetString(2, 2, "40000");
        CapcomCanvas.rmsSetString(2, 3, "30000");
        CapcomCanvas.rmsSetString(2, 4, "20000");
        CapcomCanvas.rmsSetString(2, 5, "5000");

        m_hiScoreValues = new String[6];
        m_hiScoreValues[0] = "100000";
        m_hiScoreValues[1] = "50000";
        m_hiScoreValues[2] = "40000";
        m_hiScoreValues[3] = "30000";
        m_hiScoreValues[4] = "20000";
        m_hiScoreValues[5] = "5000";
    }
    
    private boolean getEnemyState(byte flag, int index) {
        // Returns true if any bit of flag is set in column 16 of this enemy's data.
        if ((m_badguy[index][16] & flag) != 0) {
            return true;
        }
        
        return false;
    }

}
