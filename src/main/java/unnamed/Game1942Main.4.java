package unnamed;

import com.synorex.midp.CapcomCanvas;
import com.synorex.midp.CapcomFont;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class Game1942Main extends Canvas implements Game1942Constants, Game1942Layout, SoundConstants
{

    private CapcomCanvas m_canvas;
    private CapcomFont m_font;
    
    // pause screen background
    private int m_brownBackgroundPosY = 0; 
    private byte m_pauseScreenScrollState = 0;
    private Image m_pauseScreenTopBar = null;
    private Image m_pauseScreenBottomBar = null;
    private Image m_pauseScreenMapTop = null;
    private Image m_pauseScreenMapMiddle = null;
    private Image m_pauseScreenMapBottom = null;

    private int m_shipPosX = 0;
    private int m_shipPosY = 0;
    private int m_helpShipPosX = 0;
    private int m_helpShipPosY = 0;
    private byte m_shipUID = 0;
    private byte m_helpShipOrientation = 0;
    private int[][] m_helpShipOffsets = null;
    private int m_shipCollisionX = -1;
    private int m_shipCollisionY = -1;
    private int m_helpDegrees = 0;
    private int[][] m_helpBullet = null;
    private int m_helpBulletCount = 12;
    private int m_helpSprayDegrees = 0;
    private byte m_helpSmartBombTimer = 0;
    private byte m_helpSmartBombState = 0;

    private int[][] m_wingmen = null;
    private static boolean m_levelCompleted = false;

    private String[] m_gameText;
    private String m_headingText;
    private String[] m_helpText;
    private String[][] m_helpBuffer;
    private byte m_helpState;
    public static byte m_languageSelected = 0;
    private boolean m_wasInterrupted = false;
    private static byte m_previousGamestate;

    /**
     * Sets up the smart-bomb help page: heading, centred player ship, cleared bullet and bomb
     * state, then three wrapped text paragraphs.
     */
    private void loadHelpSmartbombs() {
        m_headingText = m_gameText[70];

        loadPlayerShipImage(true);
        m_helpShipOffsets = Game1942Layout.P38_LIGHTNING_OFFSETS;
        // Centres the ship on a 240-pixel-wide screen; a ship 40 wide gives x = 100.
        m_helpShipPosX = (240 - getPlayerShipWidth()) / 2;
        m_helpShipPosY = 85;
        m_helpShipOrientation = 0;
        m_helpBullet = new int[m_helpBulletCount][17];
        m_helpDegrees = 0;
        m_helpBulletCount = 12;
        m_helpSprayDegrees = 0;
        m_helpSmartBombTimer = 0;
        m_helpSmartBombState = 0;
        m_helpState = 0;
        initHelpScreen();

        m_helpText = new String[3];
        m_helpBuffer = new String[3][3];
        m_helpText[0] = m_gameText[80];
        m_helpText[1] = m_gameText[86];
        m_helpText[2] = m_gameText[87];

        for (int i = 0; i < m_helpBuffer.length; i++) {
            // Wraps each paragraph to 224 pixels (244 - 20), so each buffer row holds one
            // paragraph's lines.
            m_helpBuffer[i] = m_font.splitString(m_helpText[i], 244 - 20, 0, 200);
        }
    }

    private void loadBrownBackground() {
        m_pauseScreenTopBar = CapcomCanvas.createImage("/Screens/Pause/top_bar.png");
        m_pauseScreenBottomBar = CapcomCanvas.createImage("/Screens/Pause/bottom_bar.png");
        m_pauseScreenMapTop = CapcomCanvas.createImage("/Screens/Pause/map01.png");
        m_pauseScreenMapMiddle = CapcomCanvas.createImage("/Screens/Pause/middle_tile.png");
        m_pauseScreenMapBottom = CapcomCanvas.createImage("/Screens/Pause/map02.png");

        // The background starts at the top unless the previous state was 10 and the level is not
        // completed.
        if ((m_previousGamestate != 10) || m_levelCompleted) {
            m_brownBackgroundPosY = 0;
        } else {
            // Returning from state 10 mid-level starts the scroll at 304 and resets the scroll
            // state. An interrupted session starts at 0 instead, and the flag is cleared so this
            // happens only once.
            m_brownBackgroundPosY = 304;
            m_pauseScreenScrollState = 0;
            if(m_wasInterrupted){
                m_brownBackgroundPosY = 0;
                m_wasInterrupted = false;
            }
        }
    }
    /*
     * Loads game text.
     */
    public static void loadText(){
        ((Game1942Main) null).m_canvas
                .textLoad$7f3e9622(((Game1942Main) null).m_gameText, "text", 5, m_languageSelected, 164, true);
    }

    /**
     * Updates the collision rectangle for the player ship.
     */
    private void updatePlayerShipCollisionRect(){
        // The collision origin is the ship position plus the offset stored for this m_shipUID.
        m_shipCollisionX = m_shipPosX + PLAYER_SHIP_COLLISION_BOUNDARIES[m_shipUID][0];
        m_shipCollisionY = m_shipPosY + PLAYER_SHIP_COLLISION_BOUNDARIES[m_shipUID][1];

        // Update wingman collision rects as well
        if(m_wingmen[0][0] > -1){
            // Only wingmen whose slot 0 is above -1 are updated; slots 3 and 4 copy the position
            // in slots 1 and 2.
            m_wingmen[0][3] = m_wingmen[0][1];
            m_wingmen[0][4] = m_wingmen[0][2];
        }
        if(m_wingmen[1][0] > -1){
            m_wingmen[1][3] = m_wingmen[1][1];
            m_wingmen[1][4] = m_wingmen[1][2];
        }
    }

}
