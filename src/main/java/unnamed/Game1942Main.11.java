package unnamed;

import com.synorex.midp.CapcomCanvas;
import com.synorex.midp.CapcomFont;
import com.synorex.midp.CapcomMMSound;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Game1942Main extends Canvas implements Game1942Constants, Game1942Layout, SoundConstants {
    /* Sound elements */
    private CapcomMMSound m_sound$32a3eca9;

    /* UI Elements */
    private Image m_menuIconImage = null;
    private Image m_HUDScoreHolder = null;
    private Image m_HUDBombHolder = null;
    private Image m_hudSmartbombsLeft = null;
    private Image[] m_turretImage = null;
    private Image[] m_tankGunImage = null;
    private byte m_tankAnimCounter = 0;

    /* Boss variables */
    private int m_bossImage[][] = null;
    /**
     * One row per collision rectangle, 7 ints wide. In each row [0] and [1] are the boss position
     * plus an offset, [4] is loaded from the boss HP tables and [5] starts at 0.
     */
    private int m_bossColRect[][] = null;

    /** Offsets of the sections of the current boss. */
    private short m_bossOffsets[][] = null;

    /** Number of image sections of the current boss. */
    private byte m_numBossImageSections = 0;

    /** Variant of the current boss. */
    private byte m_bossType = 0;

    /** X co-ordinate position of the boss. Recalculated once the size of the boss is known. */
    private int m_bossPosX = 50;

    /** Y co-ordinate position of the boss. */
    private int m_bossPosY = 70;

    /** Total width of the current boss. */
    private int m_bossTotalWidth = -1;

    /** Total height of the current boss. */
    private int m_bossTotalHeight = -1;

    /** Timer for boss bullets. */
    private byte m_bossBulletTimer = 0;

    /** Timer for the boss movement. */
    private byte m_bossMovementTimer = 0;

    /** State of the boss: -1 before the boss comes on screen, 0 running (Bodan Bomber only). */
    private byte m_bossState = 0;

    /** Previous state of the boss. */
    private byte m_bossPreviousState = -1;

    private byte m_bossCounter = 0;

    /** Number of collision rectangles. */
    private byte m_numBossCollisionRects = 0;

    /** X position of the boss HP bar. */
    private int m_bossHPBarX;

    /** Timer for the boss HP bar. */
    private int m_bossHPBarTimer = 0;

    /** State of the boss HP bar. */
    private byte m_bossHPBarState = 0;

    /** Event that needs to be processed. */
    private static int m_currentEvent;

    /** Player score. */
    private long m_score = 0L;

    /**
     * Index into g_levelDefintions. Column 1 selects the boss and column 2 decides whether a boss
     * map is built.
     */
    public static byte m_level;

    /** Smart bombs left. */
    private byte m_smartBombs = 3;

    /** Frames waited before the boss introduction. */
    private int m_bossWaitTimer = 0;

    /** Game over fade timer. */
    private int m_gameOverTimer;

    private String m_gameText[];

    /** Bullet data, one row per bullet. */
    private int m_bulletCount = 12;
    /**
     * 12 rows of 17 ints. paintSmartBomb loops up to m_bulletCount, so that count must not exceed
     * the number of rows.
     */
    private int m_bullet[][] = new int[m_bulletCount][17];
    private byte m_smartBombState = 0;

    private CapcomFont m_font;
    private Image m_bossSectionImage = null;

    private Image m_pauseScreenBottomBar = null;
    /**
     * Passed to createBossBackground when a boss map is built.
     */
    public static int m_startYTile;

    /** Tile map of the level. */
    private Map m_tilemap = null;
    private Image m_waveImage = null;

    private String m_headingText;
    private String m_tempText;
    private static byte m_filRollClipOffset;

    /** Frame counter. */
    public static int m_runCounter;

    /* Input related */
    private byte m_gameKey;
    private int m_keyPressed;
    /**
     * A value of -2 stops a new message box being created during boss setup.
     */
    private static byte m_currentGamestate;

    /** Sub state of the game screen. */
    private static byte m_currentSubstate;

    private HighEndMessageBox m_UIMessageBox;

    /** Common rendering routine.
     * @param g Rendering target. */
    private void paintGame(Graphics g) {

        // The introduction (substate 1) paints its own brown background, so the tiled background
        // is skipped for it.
        if (m_currentSubstate != 1) {
            CapcomCanvas.setClip(g, 0, 0, 240, 334);
            paintUITiledBackground(g);
        }
        // The play area is clipped to 280 rows. The clip is widened to 304 later for the HUD.
        CapcomCanvas.setClip(g, 0, 0, 240, 280);
        Game1942Main game = this;
        switch (m_currentSubstate) {
            case -5:
                // In substate -5 the boss is drawn only once the event counter has reached 279.
                if (m_currentEvent >= 279) {
                    paintBoss(g);
                }
                break;

            /* Wait, then set up the boss. */
            case 0:
                // The timer is also advanced in the second switch below, so while waiting it moves
                // by two per painted frame and reaches 100 after about 50 frames.
                m_bossWaitTimer++;
                if (m_bossWaitTimer >= 100) {
                    loadFilmRollAssets();
                    // Only levels whose third definition entry is 0 build a separate boss map and
                    // background.
                    if (Game1942Constants.g_levelDefintions[m_level][2] == 0) {
                        m_tilemap.createBossMap();
                        m_tilemap.createBossBackground(m_startYTile);
                    }
                    // The substate changes here and the method returns at the end of this block,
                    // so this frame paints no enemies, player, bullets or HUD.
                    m_currentSubstate = 1;
                    m_bossWaitTimer = 0;
                    m_sound$32a3eca9.stopAll();

                    // Cases 5 and 6 overwrite this with 1 before calling the shared init method,
                    // so each init method must read m_bossType rather than set it.
                    game.m_bossType = 0;
                    switch (Game1942Constants.g_levelDefintions[m_level][1]) {
                        /* Bodan Bomber. */
                        case 1:
                            game.m_bossType = 0;
                            game.initBodanBomber();
                            break;

                        /* Tank. */
                        case 2:
                            game.m_bossSectionImage = CapcomCanvas.createImage("/Bosses/Tank/boss_tank.png");
                            game.m_turretImage = new Image[18];
                            for (int i = 0; i < 18; i++) {
                                game.m_turretImage[i] = CapcomCanvas.createImage("/EnemySprites/Turrets/Large/boss_tank_turret_CNR_"
                                        + i
                                        + ".png");
                            }

                            game.m_tankGunImage = new Image[3];
                            for (int i = 0; i < 3; i++) {
                                game.m_tankGunImage[i] = CapcomCanvas
                                        .createImage("/EnemySprites/Turrets/TankGun/boss_tank_turret_central_"
                                                + i
                                                + ".png");
                            }
                            game.m_tankAnimCounter = 0;

                            /* Fill out the data structures for the boss. */
                            game.m_numBossImageSections = 9;
                            // The tank fills 9 image sections and 5 collision rectangles: four
                            // turrets and a master turret.
                            game.m_numBossCollisionRects = 5;
                            game.m_bossOffsets = Game1942Layout.bossTankOffsetsQVGA;

                            game.m_bossTotalWidth = 108;
                            game.m_bossTotalHeight = 134;

                            // Every row up to the section and rectangle counts set above must be
                            // filled in, since the arrays are sized from those counts.
                            game.m_bossImage = new int[game.m_numBossImageSections][7];
                            game.m_bossColRect = new int[game.m_numBossCollisionRects][7];

                            /*  Tank Body.   */
                            game.m_bossImage[0][0] = 0;
                            game.m_bossImage[0][1] = 0;
                            game.m_bossImage[0][2] = 1;
                            game.m_bossImage[0][3] = -1;
                            game.m_bossImage[0][4] = 0;
                            game.m_bossImage[0][5] = 0;
                            game.m_bossImage[0][6] = 0;

                            game.m_bossImage[1][0] = 0;
                            game.m_bossImage[1][1] = 1;
                            game.m_bossImage[1][2] = 1;
                            game.m_bossImage[1][3] = -1;
                            game.m_bossImage[1][4] = 0;
                            game.m_bossImage[1][5] = 0;
                            game.m_bossImage[1][6] = 0;

                            game.m_bossImage[2][0] = 1;
                            game.m_bossImage[2][1] = 0;
                            game.m_bossImage[2][2] = 1;
                            game.m_bossImage[2][3] = -1;
                            game.m_bossImage[2][4] = 0;
                            game.m_bossImage[2][5] = 0;
                            game.m_bossImage[2][6] = 0;

                            game.m_bossImage[3][0] = 1;
                            game.m_bossImage[3][1] = 1;
                            game.m_bossImage[3][2] = 1;
                            game.m_bossImage[3][3] = -1;
                            game.m_bossImage[3][4] = 0;
                            game.m_bossImage[3][5] = 0;
                            game.m_bossImage[3][6] = 0;

                            /* Tank turrets. */
                            game.m_bossImage[4][0] = 6;
                            game.m_bossImage[4][1] = 0;
                            game.m_bossImage[4][2] = 1;
                            game.m_bossImage[4][3] = 17;
                            game.m_bossImage[4][4] = 1;
                            game.m_bossImage[4][5] = 0;
                            game.m_bossImage[4][6] = 0;

                            game.m_bossImage[5][0] = 6;
                            game.m_bossImage[5][1] = 0;
                            game.m_bossImage[5][2] = 1;
                            game.m_bossImage[5][3] = 17;
                            game.m_bossImage[5][4] = 1;
                            game.m_bossImage[5][5] = 0;
                            game.m_bossImage[5][6] = 0;

                            game.m_bossImage[6][0] = 6;
                            game.m_bossImage[6][1] = 0;
                            game.m_bossImage[6][2] = 1;
                            game.m_bossImage[6][3] = 17;
                            game.m_bossImage[6][4] = 1;
                            game.m_bossImage[6][5] = 0;
                            game.m_bossImage[6][6] = 0;

                            game.m_bossImage[7][0] = 6;
                            game.m_bossImage[7][1] = 0;
                            game.m_bossImage[7][2] = 1;
                            game.m_bossImage[7][3] = 17;
                            game.m_bossImage[7][4] = 1;
                            game.m_bossImage[7][5] = 0;
                            game.m_bossImage[7][6] = 0;

                            game.m_bossImage[8][0] = 7;
                            game.m_bossImage[8][1] = 0;
                            game.m_bossImage[8][2] = 1;
                            game.m_bossImage[8][4] = 1;
                            game.m_bossImage[8][5] = 0;
                            game.m_bossImage[8][6] = 0;
                            game.m_bossImage[8][3] = 0;

                            /* COLLISION RECTANGLES. */

                            game.m_bossColRect[0][0] = (int)(m_bossPosX + 11);
                            game.m_bossColRect[0][1] = (int)(m_bossPosY + 26);
                            game.m_bossColRect[0][2] = 15;
                            game.m_bossColRect[0][3] = 17;
                            /* First turret. */
                            game.m_bossColRect[0][4] = g_tankHPValues[0];
                            game.m_bossColRect[0][5] = 0;


                            game.m_bossColRect[1][0] = (int)(m_bossPosX + 7);
                            game.m_bossColRect[1][1] = (int)(m_bossPosY + 102);
                            game.m_bossColRect[1][2] = 15;
                            game.m_bossColRect[1][3] = 17;
                            /* Second turret. */
                            game.m_bossColRect[1][4] = g_tankHPValues[1];
                            game.m_bossColRect[1][5] = 0;


                            game.m_bossColRect[2][0] = (int)(m_bossPosX + 82);
                            game.m_bossColRect[2][1] = (int)(m_bossPosY + 26);
                            game.m_bossColRect[2][2] = 15;
                            game.m_bossColRect[2][3] = 17;
                            /* Third turret. */
                            game.m_bossColRect[2][4] = g_tankHPValues[2];
                            game.m_bossColRect[2][5] = 0;


                            game.m_bossColRect[3][0] = (int)(m_bossPosX + 86);
                            game.m_bossColRect[3][1] = (int)(m_bossPosY + 102);
                            game.m_bossColRect[3][2] = 15;
                            game.m_bossColRect[3][3] = 17;
                            /* Fouth Turret. */
                            game.m_bossColRect[3][4] = g_tankHPValues[3];
                            game.m_bossColRect[3][5] = 0;


                            game.m_bossColRect[4][0] = (int)(m_bossPosX + 43);
                            game.m_bossColRect[4][1] = (int)(m_bossPosY + 68);
                            game.m_bossColRect[4][2] = 19;
                            game.m_bossColRect[4][3] = 21;

                            /* Master turret. */
                            game.m_bossColRect[4][4] = g_tankHPValues[4];
                            game.m_bossColRect[4][5] = 0;

                            /* Intro text. */
                            if (game.m_gameText != null) {
                                game.m_tempText = game.m_gameText[120];
                                game.m_headingText = game.m_gameText[116];
                            }
                            game.m_bossPosY = 40;
                            break;

                        /* Submarine. */
                        case 3:
                            game.m_bossSectionImage = CapcomCanvas.createImage("/Bosses/Submarine/submarine.png");
                            game.m_waveImage = CapcomCanvas.createImage("/Bosses/Waves/waves.png");


                            /* Fill out the data structures for the boss. */
                            game.m_numBossImageSections = 8;
                            // The submarine fills 8 image sections and 3 collision rectangles.
                            game.m_numBossCollisionRects = 3;
                            game.m_bossOffsets = Game1942Layout.g_bossSubmarineOffsetsQVGA;

                            game.m_bossTotalWidth = 96;
                            game.m_bossTotalHeight = 256;

                            game.m_bossImage = new int[game.m_numBossImageSections][7];
                            game.m_bossColRect = new int[game.m_numBossCollisionRects][7];

                            /* Submarine body. */
                            game.m_bossImage[0][0] = 0;
                            game.m_bossImage[0][1] = 0;
                            game.m_bossImage[0][2] = 1;
                            game.m_bossImage[0][3] = -1;
                            game.m_bossImage[0][4] = 0;
                            game.m_bossImage[0][5] = 0;
                            game.m_bossImage[0][6] = 0;

                            game.m_bossImage[1][0] = 1;
                            game.m_bossImage[1][1] = 0;
                            game.m_bossImage[1][2] = 1;
                            game.m_bossImage[1][3] = -1;
                            game.m_bossImage[1][4] = 0;
                            game.m_bossImage[1][5] = 0;
                            game.m_bossImage[1][6] = 0;

                            game.m_bossImage[2][0] = 2;
                            game.m_bossImage[2][1] = 0;
                            game.m_bossImage[2][2] = 1;
                            game.m_bossImage[2][3] = -1;
                            game.m_bossImage[2][4] = 0;
                            game.m_bossImage[2][5] = 0;
                            game.m_bossImage[2][6] = 0;

                            game.m_bossImage[3][0] = 3;
                            game.m_bossImage[3][1] = 0;
                            game.m_bossImage[3][2] = 1;
                            game.m_bossImage[3][3] = -1;
                            game.m_bossImage[3][4] = 0;
                            game.m_bossImage[3][5] = 0;
                            game.m_bossImage[3][6] = 0;

                            game.m_bossImage[4][0] = 0;
                            game.m_bossImage[4][1] = 1;
                            game.m_bossImage[4][2] = 1;
                            game.m_bossImage[4][3] = -1;
                            game.m_bossImage[4][4] = 0;
                            game.m_bossImage[4][5] = 0;
                            game.m_bossImage[4][6] = 0;

                            game.m_bossImage[5][0] = 1;
                            game.m_bossImage[5][1] = 1;
                            game.m_bossImage[5][2] = 1;
                            game.m_bossImage[5][3] = -1;
                            game.m_bossImage[5][4] = 0;
                            game.m_bossImage[5][5] = 0;
                            game.m_bossImage[5][6] = 0;

                            game.m_bossImage[6][0] = 2;
                            game.m_bossImage[6][1] = 1;
                            game.m_bossImage[6][2] = 1;
                            game.m_bossImage[6][3] = -1;
                            game.m_bossImage[6][4] = 0;
                            game.m_bossImage[6][5] = 0;
                            game.m_bossImage[6][6] = 0;

                            game.m_bossImage[7][0] = 3;
                            game.m_bossImage[7][1] = 1;
                            game.m_bossImage[7][2] = 1;
                            game.m_bossImage[7][3] = -1;
                            game.m_bossImage[7][4] = 0;
                            game.m_bossImage[7][5] = 0;
                            game.m_bossImage[7][6] = 0;

                            /* Collision rectangles... */
                            game.m_bossColRect[0][0] = (int)(m_bossPosX + 38);
                            game.m_bossColRect[0][1] = (int)(m_bossPosY + 18);
                            game.m_bossColRect[0][2] = 18;
                            game.m_bossColRect[0][3] = 16;
                            game.m_bossColRect[0][4] = g_submarineBossHP[0][0];
                            game.m_bossColRect[0][5] = 0;

                            game.m_bossColRect[1][0] = (int)(m_bossPosX + 38);
                            game.m_bossColRect[1][1] = (int)(m_bossPosY + 104);
                            game.m_bossColRect[1][2] = 18;
                            game.m_bossColRect[1][3] = 38;
                            game.m_bossColRect[1][4] = g_submarineBossHP[1][0];
                            game.m_bossColRect[1][5] = 0;

                            game.m_bossColRect[2][0] = (int)(m_bossPosX + 38);
                            game.m_bossColRect[2][1] = (int)(m_bossPosY + 190);
                            game.m_bossColRect[2][2] = 18;
                            game.m_bossColRect[2][3] = 16;
                            game.m_bossColRect[2][4] = g_submarineBossHP[2][0];
                            game.m_bossColRect[2][5] = 0;

                            if (game.m_gameText != null) {
                                game.m_UIMessageBox = new HighEndMessageBox(game.m_font, (byte) 0);
                                game.m_tempText = game.m_gameText[121];
                                game.m_headingText = game.m_gameText[117];
                            }

                            game.m_bossPosY = 40;
                            break;

                        /* Battleship. */
                        case 4:
                            game.m_bossType = 0;
                            game.initBattleship();
                            game.m_bossPosY = 40;
                            break;

                        /* Bodan Bomber, second variant. */
                        case 5:
                            game.m_bossType = 1;

                            game.initBodanBomber();
                            break;

                        /* Battleship, second variant. */
                        case 6:
                            game.m_bossType = 1;
                            game.initBattleship();
                            game.m_bossPosY = 40;
                            break;

                        default:
                            break;
                    }
                    /* Centre the boss horizontally. */
                    game.m_bossPosX = (240 - game.m_bossTotalWidth) / 2;

                    /* Reset timers and all.. */
                    game.m_bossBulletTimer = 0;
                    game.m_bossMovementTimer = 0;

                    // Only the Bodan Bomber variants (1 and 5) start in state 0. All other bosses
                    // start at -1, before coming on screen.
                    switch (Game1942Constants.g_levelDefintions[m_level][1]) {
                        case 1:
                        case 5:
                            game.m_bossState = 0;
                            game.m_bossPreviousState = -1;
                            break;

                        default:
                            game.m_bossState = -1;
                            game.m_bossPreviousState = -1;
                            break;
                    }
                    game.m_bossCounter = 0;

                    // Update the collision rectangle for the boss.
                    game.updateBossCollisionRect();

                    // With gamestate -2 no new box is made, so any box left from before, including
                    // the one the submarine case creates, stays in use.
                    if (m_currentGamestate != -2) {
                        game.m_UIMessageBox = new HighEndMessageBox(game.m_font, (byte) 0);
                        game.m_UIMessageBox.setStartY(230);
                        game.m_UIMessageBox.setMaxLines(2);
                        // The later call decides, so the box allows three lines.
                        game.m_UIMessageBox.setMaxLines(3);
                        game.m_UIMessageBox.init(game.m_tempText, true);
                    }

                    // Reset the HP bar.
                    game.m_bossHPBarX = -100;
                    game.m_bossHPBarTimer = 0;
                    game.m_bossHPBarState = 0;
                    // Clearing input here means no key press made during the wait is acted on in
                    // the introduction.
                    m_keyPressed = 0;
                    m_gameKey = 0;
                    return;
                }
                break;

            /* Boss introduction. */
            case 1:
                CapcomCanvas.setClip(g, 0, 0, 240, 304);
                paintBrownBackground(g);
                game.paintHeading(g);
                game.paintFilmRoll(g);

                // The result is discarded, but the call still needs m_pauseScreenBottomBar to be
                // loaded before the introduction.
                game.m_pauseScreenBottomBar.getHeight();
                // clip to the film roll
                CapcomCanvas.setClip(g, 38, 55, 164, 149 + m_filRollClipOffset);
                game.paintUITiledBackground(g);
                game.paintBoss(g);
                CapcomCanvas.setColor(g, 0, 255, 0);
                // The collision rectangles are drawn in green on every frame except each tenth
                // one.
                if (m_runCounter % 10 != 0) {
                    game.paintBossCollisionRectangles(g);
                }
                CapcomCanvas.setClip(g, 0, 0, 240, 304);

                if (game.m_UIMessageBox != null) {
                    game.m_UIMessageBox.draw(g);
                }
                // The introduction returns here, so it never paints the game world, the HUD or the
                // game over bars.
                return;

            /* Boss on screen. */
            case 2:
            case 3:
            case 4:
                // An exception thrown while painting the boss ends only the boss drawing; the rest
                // of the frame is still painted.
                try {
                    paintBoss(g);
                } catch (Exception e) {
                    String exceptionString = "";
                    exceptionString += "Exception: " + e;
                }
                break;

            default:
                break;
        }

        paintEnemies(g);
        // The player ship is not drawn in substate -5.
        if (m_currentSubstate != -5) {
            paintPlayerShip(g);
        }
        if (m_smartBombState >= 1) {
            paintSmartBomb(g);
        }
        if (shouldProcessPlayerBullets()) {
            paintPlayerBullets(g);
        }
        paintEnemyBullets(g);
        paintExplosions(g);
        paintScoreStrings(g);

        switch (m_currentSubstate) {
            case 0:
                m_bossWaitTimer++;
                /* Flashing boss warning text. */
                if (m_bossWaitTimer > 20 && m_bossWaitTimer < 80 && m_runCounter % 10 != 0) {
                    CapcomCanvas.setColor(g, 255, 255, 255);
                    m_font.drawString(g, m_gameText[57], 0, 100, 240, 1, 2);
                }
                break;

            default:
                break;
        }

        CapcomCanvas.setClip(g, 0, 0, 240, 304);
        if (m_currentSubstate != 1) {
            game.paintMetallicBar(g);
            game.paintUIHealthBar(g);
            game.paintUIHUDLivesLeft(g);

            /* Smart bombs left. */
            if (game.m_menuIconImage != null) {
                // The bomb holder sits left of the menu icon and score holder, with a 2 pixel gap.
                // For example, a 60 wide holder, a 20 wide icon and a 30 wide bomb holder give x =
                // 240 - 60 - 20 - 2 - 30 = 128.
                int x = 240 - game.m_HUDScoreHolder.getWidth() - game.m_menuIconImage.getWidth()
                        - 2
                        - game.m_HUDBombHolder.getWidth();
                CapcomCanvas.drawImage$1592e432(g, game.m_HUDBombHolder, x,
                        304 - game.m_HUDBombHolder.getHeight() - 2);
                CapcomCanvas.drawImage$1592e432(g, game.m_hudSmartbombsLeft, x + 3,
                        304 - game.m_hudSmartbombsLeft.getHeight() - 4);
                CapcomCanvas.setColor(g, 14663227);
                game.m_font.drawString(g, "X" + game.m_smartBombs, x,
                        304 - game.m_hudSmartbombsLeft.getHeight(),
                        game.m_HUDBombHolder.getWidth() - 3, 8, 0);
            }

            /* Score. */
            int padding = 0;
            int scoreHeight = CapcomFont.fontHeight[2];
            if (game.m_menuIconImage != null) {
                int x = 240 - game.m_HUDScoreHolder.getWidth() - game.m_menuIconImage.getWidth()
                        - 2;
                if (game.m_menuIconImage != null) {
                    CapcomCanvas.drawImage$1592e432(g, game.m_HUDScoreHolder, x,
                            304 - game.m_HUDScoreHolder.getHeight() - 2);
                }
                // After the decrement and the +1 below, the text is drawn at 304 - height - 4. A
                // font height of 10 gives 290.
                int y = 304 - scoreHeight - 4;
                y--;
                game.m_font.drawString(g, "" + game.m_score, x, y + 1,
                        game.m_HUDScoreHolder.getWidth() - 3, 8,
                        2);
            }
        }

        /* Game over: close the screen from the top and the bottom. */
        if (m_gameOverTimer > 70) {
            CapcomCanvas.setColor(g, 0);
            CapcomCanvas.fillRect(
                    g,
                    0,
                    0,
                    240,
                    (m_gameOverTimer - 70) * 5);
            CapcomCanvas.fillRect(g,
                    0,
                    (304 - ((m_gameOverTimer - 70) * 5)),
                    240,
                    (m_gameOverTimer - 70) * 5);
        }
    }

    /** Paint the smart bomb as red squares at the bullet positions. */
    private void paintSmartBomb(Graphics g) {
        // 0xff << 16 sets the red channel only, so the squares are pure red.
        g.setColor(0xff << 16);

        if (m_bullet != null) {
            // Every one of the m_bulletCount rows is drawn, whatever it holds.
            for (int i = 0; i < m_bulletCount; i++) {
                // Each square is 4 by 4, centred on the sum of fields 6 and 0 for x and 7 and 1
                // for y. Each field is converted from fixed point on its own before adding, so any
                // fractions are lost separately.
                g.fillRect(
                        MathFP.toInt(m_bullet[i][6]) + MathFP.toInt(m_bullet[i][0]) - 2,
                        MathFP.toInt(m_bullet[i][7]) + MathFP.toInt(m_bullet[i][1]) - 2,
                        4,
                        4);
            }
        }
    }
}
