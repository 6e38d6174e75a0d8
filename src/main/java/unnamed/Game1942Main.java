package unnamed;

import com.synorex.midp.CapcomCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class Game1942Main extends Canvas implements Game1942Constants, Game1942Layout, SoundConstants {

    private Image[] m_turretImage = null;
    private Image[] m_cannonImage = null;
    private Image   m_bossSectionImage = null;

    private Image[] m_bulletEnemyImage = null;
    private Image   m_bulletBossSouthEast = null;

    private byte[] m_smallExplosionIDs = null;

    private int[][] m_bulletEnemy = null;
    /* 0 - x pos (fixed point)
       1 - y pos (fixed point)
       2 - damage/size of bullet
       3 - move direction 0-360 -1 for used. for boss its the tick speed
       4 - move speed (fixed point)
       5 - animation no
       6 - animation frame
       7 - image to use
       8 - look at direction
       9 - look at direction move speed
       10 - if move direction set then we use this.
       11 - fixed_point width.
       12 - slot id (-1 when the slot is free).
       13 - cleared to -1 together with the slot.
       14 - boss bullet id for multiple bullet types.
       15 - destination x.
       16 - destination y.
     */
    // boss specific vars
    private int[][] m_bossImage = null;
    /* 0 - Image to use
       1 - Offset with respect to base sprite
       2 - Hitpoints (ie if set to 0 sprite is not rendered)
       3 - Ticks per turn
       4 - has a collision rect
       5 - reserved
       6 - reserved
     */
    private int[][] m_bossColRect = null;
    /* 0 - X pos
       1 - Y pos
       2 - Width
       3 - Height
       4 - Hitpoints
       5 - reserved
       6 - reserved
     */
    private short[][] m_bossOffsets = null;
    private byte m_numBossImageSections = 0;

    private byte m_bossType = 0;
    /**
     * Start position. Both boss inits reset Y to 70 but never X.
     */
    private int m_bossPosX = 50;
    private int m_bossPosY = 70;
    /**
     * Stays -1 until a boss init sets the real size.
     */
    private int m_bossTotalWidth = -1;
    private int m_bossTotalHeight = -1;
    private byte m_bossMoveSpeed = 3;

    private byte m_numBossCollisionRects = 0;
    /* The number of collision rects equals the number of things which can be hit.
       The number of physical collision rects equal the number which can harm our ship though
    */
    private byte m_bossNumPhysicalCollisionRects = 0;
    /**
     * Used as m_level - 1 to index ENEMY_BULLET_SPEED_MODIFIER, so it must be 1 or more when
     * badguys fire.
     */
    public static byte m_level = 0;

    private int m_enemyGlobalTimer = 0;

    private int[][] m_badguy = null;
    /* The enemy data array
    			0 - type
    			1 - anim
    			2 - x
    			3 - y
    			4 - target x
    			5 - target y
    			6 - positioning index on path
    			7 - anim timer
    			8 - move timer
    			9 - path ref
    			10 - HP
    			11 - x,y & size of enemy sprite (current frame/section id)
    			12 - Spawn rate (ticks per wave)
    			13 - Destroyed flag (set to 1 when shot)
    			14 - Type of bullet
    			15 - (shooting) bullet counter per each rendered badguy.
    			16 - n/a
    			17 - n/a
     */
    private String[] m_gameText;

    //Localisation
    private String m_headingText;
    private String m_tempText;

    private void initBodanBomber() {
        // construct image (with all parts)
        switch (m_bossType) {
            case 1:
                // Both branches load the same sheet. m_bossType still selects the HP column below,
                // so it must be a valid column index.
                m_bossSectionImage = CapcomCanvas.createImage("/Bosses/Bodan/boss_plane.png");
                break;
            default:
                m_bossSectionImage = CapcomCanvas.createImage("/Bosses/Bodan/boss_plane.png");
                break;
        } // end switch (m_bossType)

        m_turretImage = new Image[17];
        // Seventeen turret frames, numbered 0 to 16 in the file names.
        for (int i = 0; i < 17; i++) { m_turretImage[i] = CapcomCanvas.createImage("/EnemySprites/Turrets/Small/Turret_" + i + ".png"); }
        m_numBossImageSections = 9;
        m_numBossCollisionRects = 5;
        m_bossOffsets = bossPlaneOffsetsQVGA;
        m_bossTotalWidth = 178;
        m_bossTotalHeight = 122;
        // The physical count comes from the dimensions table length, unlike the hittable count of
        // 5 above, so the two can differ. initBattleship does not set it, so there it carries over
        // from before.
        m_bossNumPhysicalCollisionRects = (byte) bossPlanePhysicalCollisionDimensions.length;
        m_bossMoveSpeed = 3;
        // Each section row holds image index, offset index (0 or 1 here), hitpoints 1 so it is
        // drawn, ticks -1 and no collision rect. Only section 8, the glass panel, sets ticks 8 and
        // the collision flag.
        m_bossImage = new int[m_numBossImageSections][7];
        m_bossColRect = new int[m_numBossCollisionRects][7];
        // center hulls
        m_bossImage[0][0] = 0; m_bossImage[0][1] = 0; m_bossImage[0][2] = 1; m_bossImage[0][3] = -1; m_bossImage[0][4] = 0; m_bossImage[0][5] = 0; m_bossImage[0][6] = 0;
        m_bossImage[1][0] = 0; m_bossImage[1][1] = 1; m_bossImage[1][2] = 1; m_bossImage[1][3] = -1; m_bossImage[1][4] = 0; m_bossImage[1][5] = 0; m_bossImage[1][6] = 0;
        // right wing
        m_bossImage[2][0] = 3; m_bossImage[2][1] = 0; m_bossImage[2][2] = 1; m_bossImage[2][3] = -1; m_bossImage[2][4] = 0; m_bossImage[2][5] = 0; m_bossImage[2][6] = 0;
        m_bossImage[3][0] = 3; m_bossImage[3][1] = 1; m_bossImage[3][2] = 1; m_bossImage[3][3] = -1; m_bossImage[3][4] = 0; m_bossImage[3][5] = 0; m_bossImage[3][6] = 0;
        // left wing
        m_bossImage[4][0] = 2; m_bossImage[4][1] = 0; m_bossImage[4][2] = 1; m_bossImage[4][3] = -1; m_bossImage[4][4] = 0; m_bossImage[4][5] = 0; m_bossImage[4][6] = 0;
        m_bossImage[5][0] = 2; m_bossImage[5][1] = 1; m_bossImage[5][2] = 1; m_bossImage[5][3] = -1; m_bossImage[5][4] = 0; m_bossImage[5][5] = 0; m_bossImage[5][6] = 0;
        // fuel tanks
        m_bossImage[6][0] = 1; m_bossImage[6][1] = 0; m_bossImage[6][2] = 1; m_bossImage[6][3] = -1; m_bossImage[6][4] = 0; m_bossImage[6][5] = 0; m_bossImage[6][6] = 0;
        m_bossImage[7][0] = 1; m_bossImage[7][1] = 1; m_bossImage[7][2] = 1; m_bossImage[7][3] = -1; m_bossImage[7][4] = 0; m_bossImage[7][5] = 0; m_bossImage[7][6] = 0;
        // glass panel (has a collision rect)
        m_bossImage[8][0] = 4; m_bossImage[8][1] = 0; m_bossImage[8][2] = 1; m_bossImage[8][3] = 8; m_bossImage[8][4] = 1; m_bossImage[8][5] = 0; m_bossImage[8][6] = 0;

        // Collision rects hold absolute positions taken from m_bossPosX and m_bossPosY as they
        // stand now, not offsets. The reset of Y to 70 at the end comes after and does not move
        // them.
        m_bossColRect[0][0] = m_bossPosX + 12; m_bossColRect[0][1] = m_bossPosY + 39; m_bossColRect[0][2] = 25; m_bossColRect[0][3] = 25; m_bossColRect[0][4] = g_bodanHPValues[0][m_bossType]; m_bossColRect[0][5] = 0; m_bossColRect[0][6] = 0;
        // fuel tank
        m_bossColRect[1][0] = m_bossPosX + 61; m_bossColRect[1][1] = m_bossPosY + 96; m_bossColRect[1][2] = 14; m_bossColRect[1][3] = 17; m_bossColRect[1][4] = g_bodanHPValues[1][m_bossType]; m_bossColRect[1][5] = 0; m_bossColRect[1][6] = 0;
        // fuel tank
        m_bossColRect[3][0] = m_bossPosX + 103; m_bossColRect[3][1] = m_bossPosY + 96; m_bossColRect[3][2] = 14; m_bossColRect[3][3] = 17; m_bossColRect[3][4] = g_bodanHPValues[3][m_bossType]; m_bossColRect[3][5] = 0; m_bossColRect[3][6] = 0;
        // HP row index equals rect index, so rect 3 reads g_bodanHPValues[3]. The wing rects
        // mirror across the 178 total width: the left one spans 12..37 and the right one ends 37
        // from the far edge. The tanks match too: 61+14 = 75 and 178-103 = 75.
        m_bossColRect[2][0] = m_bossPosX + 141; m_bossColRect[2][1] = m_bossPosY + 39; m_bossColRect[2][2] = 25; m_bossColRect[2][3] = 25; m_bossColRect[2][4] = g_bodanHPValues[2][m_bossType]; m_bossColRect[2][5] = 0; m_bossColRect[2][1] = 1; m_bossColRect[2][6] = 0;
        // glass canopy
        m_bossColRect[4][0] = m_bossPosX + 84; m_bossColRect[4][1] = m_bossPosY + 37; m_bossColRect[4][2] = 8; m_bossColRect[4][3] = 15; m_bossColRect[4][4] = g_bodanHPValues[4][m_bossType]; m_bossColRect[4][5] = 0; m_bossColRect[4][1] = 1; m_bossColRect[4][6] = 0;

        // Texts are only replaced when the string table is loaded; otherwise the previous values
        // stay.
        if (m_gameText != null) {
            m_tempText = m_gameText[119];
            m_headingText = m_gameText[115];
        }
        // m_bossPosX is not reset here, so the boss keeps its last X.
        m_bossPosY = 70;

    }

    private void initBattleship() {
        // construct image (with all parts)
        switch (m_bossType) {
            case 1:
                m_bossSectionImage = CapcomCanvas.createImage("/Bosses/Battleship/battleship.png");
                break;
            default:
                m_bossSectionImage = CapcomCanvas.createImage("/Bosses/Battleship/battleship.png");
                break;
        } // end switch (m_bossType)
        m_cannonImage = new Image[17];
        for (int i = 0; i < 17; i++) { m_cannonImage[i] = CapcomCanvas.createImage("/EnemySprites/Turrets/Cannon/cannon_" + i + ".png"); }
        m_turretImage = new Image[17];
        for (int i = 0; i < 17; i++) { m_turretImage[i] = CapcomCanvas.createImage("/EnemySprites/Turrets/Small/Turret_" + i + ".png"); }
        m_numBossImageSections = 13;
        m_numBossCollisionRects = 7;
        m_bossOffsets = g_bossBattleshipOffsetsQVGA;
        m_bossTotalWidth = 72;
        m_bossTotalHeight = 238;
        // Sections 0-5 use 8 ticks per turn and sections 6-11 use -1. Only the bridge, section 12,
        // has the collision flag, with 0 ticks. Field 6 of each collision rect is never written
        // and stays 0.
        m_bossImage = new int[m_numBossImageSections][7];
        m_bossColRect = new int[m_numBossCollisionRects][7];
        // bottom hulls
        m_bossImage[6][0] = 2; m_bossImage[6][1] = 0; m_bossImage[6][2] = 1; m_bossImage[6][3] = -1; m_bossImage[6][4] = 0; m_bossImage[6][5] = 0; m_bossImage[6][6] = 0;
        m_bossImage[7][0] = 3; m_bossImage[7][1] = 0; m_bossImage[7][2] = 1; m_bossImage[7][3] = -1; m_bossImage[7][4] = 0; m_bossImage[7][5] = 0; m_bossImage[7][6] = 0;
        m_bossImage[8][0] = 2; m_bossImage[8][1] = 0; m_bossImage[8][2] = 1; m_bossImage[8][3] = -1; m_bossImage[8][4] = 0; m_bossImage[8][5] = 0; m_bossImage[8][6] = 0;
        m_bossImage[9][0] = 2; m_bossImage[9][1] = 1; m_bossImage[9][2] = 1; m_bossImage[9][3] = -1; m_bossImage[9][4] = 0; m_bossImage[9][5] = 0; m_bossImage[9][6] = 0;
        m_bossImage[10][0] = 3; m_bossImage[10][1] = 1; m_bossImage[10][2] = 1; m_bossImage[10][3] = -1; m_bossImage[10][4] = 0; m_bossImage[10][5] = 0; m_bossImage[10][6] = 0;
        m_bossImage[11][0] = 2; m_bossImage[11][1] = 1; m_bossImage[11][2] = 1; m_bossImage[11][3] = -1; m_bossImage[11][4] = 0; m_bossImage[11][5] = 0; m_bossImage[11][6] = 0;

        // top hulls
        m_bossImage[0][0] = 0; m_bossImage[0][1] = 0; m_bossImage[0][2] = 1; m_bossImage[0][3] = 8; m_bossImage[0][4] = 0; m_bossImage[0][5] = 0; m_bossImage[0][6] = 0;
        m_bossImage[1][0] = 1; m_bossImage[1][1] = 0; m_bossImage[1][2] = 1; m_bossImage[1][3] = 8; m_bossImage[1][4] = 0; m_bossImage[1][5] = 0; m_bossImage[1][6] = 0;
        m_bossImage[2][0] = 0; m_bossImage[2][1] = 0; m_bossImage[2][2] = 1; m_bossImage[2][3] = 8; m_bossImage[2][4] = 0; m_bossImage[2][5] = 0; m_bossImage[2][6] = 0;
        m_bossImage[3][0] = 0; m_bossImage[3][1] = 0; m_bossImage[3][2] = 1; m_bossImage[3][3] = 8; m_bossImage[3][4] = 0; m_bossImage[3][5] = 0; m_bossImage[3][6] = 0;
        m_bossImage[4][0] = 1; m_bossImage[4][1] = 0; m_bossImage[4][2] = 1; m_bossImage[4][3] = 8; m_bossImage[4][4] = 0; m_bossImage[4][5] = 0; m_bossImage[4][6] = 0;
        m_bossImage[5][0] = 0; m_bossImage[5][1] = 0; m_bossImage[5][2] = 1; m_bossImage[5][3] = 8; m_bossImage[5][4] = 0; m_bossImage[5][5] = 0; m_bossImage[5][6] = 0;

        // bridge
        m_bossImage[12][0] = 0; m_bossImage[12][1] = 0; m_bossImage[12][2] = 1; m_bossImage[12][3] = 0; m_bossImage[12][4] = 1; m_bossImage[12][5] = 0; m_bossImage[12][6] = 0;

        // collision rects
        m_bossColRect[0][0] = m_bossPosX + g_battleShipTurretOffsets[0][0] + 7; m_bossColRect[0][1] = m_bossPosY + g_battleShipTurretOffsets[0][1] + 7; m_bossColRect[0][2] = 10; m_bossColRect[0][3] = 10; m_bossColRect[0][4] = g_battleshipHPValues[0][m_bossType]; m_bossColRect[0][5] = 0;
        // Turret rects are 10x10, placed 7 in from each turret's offset in both axes.
        m_bossColRect[1][0] = m_bossPosX + g_battleShipTurretOffsets[1][0] + 7; m_bossColRect[1][1] = m_bossPosY + g_battleShipTurretOffsets[1][1] + 7; m_bossColRect[1][2] = 10; m_bossColRect[1][3] = 10; m_bossColRect[1][4] = g_battleshipHPValues[1][m_bossType]; m_bossColRect[1][5] = 0;
        m_bossColRect[2][0] = m_bossPosX + g_battleShipTurretOffsets[2][0] + 7; m_bossColRect[2][1] = m_bossPosY + g_battleShipTurretOffsets[2][1] + 7; m_bossColRect[2][2] = 10; m_bossColRect[2][3] = 10; m_bossColRect[2][4] = g_battleshipHPValues[2][m_bossType]; m_bossColRect[2][5] = 0;
        m_bossColRect[3][0] = m_bossPosX + g_battleShipTurretOffsets[3][0] + 7; m_bossColRect[3][1] = m_bossPosY + g_battleShipTurretOffsets[3][1] + 7; m_bossColRect[3][2] = 10; m_bossColRect[3][3] = 10; m_bossColRect[3][4] = g_battleshipHPValues[3][m_bossType]; m_bossColRect[3][5] = 0;
        m_bossColRect[4][0] = m_bossPosX + g_battleShipTurretOffsets[4][0] + 7; m_bossColRect[4][1] = m_bossPosY + g_battleShipTurretOffsets[4][1] + 7; m_bossColRect[4][2] = 10; m_bossColRect[4][3] = 10; m_bossColRect[4][4] = g_battleshipHPValues[4][m_bossType]; m_bossColRect[4][5] = 0;
        m_bossColRect[5][0] = m_bossPosX + g_battleShipTurretOffsets[5][0] + 7; m_bossColRect[5][1] = m_bossPosY + g_battleShipTurretOffsets[5][1] + 7; m_bossColRect[5][2] = 10; m_bossColRect[5][3] = 10; m_bossColRect[5][4] = g_battleshipHPValues[5][m_bossType]; m_bossColRect[5][5] = 0;
        // Rect 6 is the bridge, 26 across and 84+20 down from the boss origin.
        m_bossColRect[6][0] = m_bossPosX + 26; m_bossColRect[6][1] = m_bossPosY + 84 + 20; m_bossColRect[6][2] = 18; m_bossColRect[6][3] = 24; m_bossColRect[6][4] = g_battleshipHPValues[6][m_bossType]; m_bossColRect[6][5] = 0;

        if (m_gameText != null) {
            m_tempText = m_gameText[122];
            m_headingText = m_gameText[118];
        }
        m_bossPosY = 70;

    }

    private void initBossDestroyed() {
        // kill off all enemy explosions
        for (byte i = 0; i < 32; i++) { if (m_smallExplosionIDs[i] != -1) { killExplosion(i); } }
        // spawn new explosions scattered over the screen
        for (byte i = 0; i < 32; i++) { spawnExplosion(getNextRandom(240) - 21, getNextRandom(280) - 21); }
        // reset badguy cycle counter
        m_enemyGlobalTimer = 0;
    }

    private void initGameOverExplosions() {
        // destroy all enemy explosions
        for (byte i = 0; i < 32; i++) { if (m_smallExplosionIDs[i] != -1) { killExplosion(i); } }
        // spawn new explosions
        for (byte i = 0; i < 32; i++) { spawnExplosion(240, 280); }
    }

    private void initEnemyBullets() {
        // Index 0 holds enemy_bullet_1 and index 1 the HighEnd enemy_bullet_2.
        m_bulletEnemyImage = new Image[2];
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                m_bulletEnemyImage[0] = CapcomCanvas.createImage("/EnemySprites/Bullets/enemy_bullet_" + 1 + ".png");
            } else {
                m_bulletEnemyImage[1] = CapcomCanvas.createImage("/EnemySprites/Bullets/HighEnd/enemy_bullet_" + 2 + ".png");
            }
        }
        CapcomCanvas.createImage("/EnemySprites/Bullets/boss_bullet_south_west.png");
        m_bulletBossSouthEast = CapcomCanvas.createImage("/EnemySprites/Bullets/boss_bullet_south_east.png");

        // 32 slots of 17 fields. Setting 12 and 13 to -1 marks every slot free; the other fields
        // start at 0 from Java's array defaults.
        m_bulletEnemy = new int[32][17];
        for (int i = 0; i < 32; i++) { m_bulletEnemy[i][12] = -1; }
        for (int i = 0; i < 32; i++) { m_bulletEnemy[i][13] = -1; }
    }

    // returns the first free bullet slot, or -1 if all are in use
    private byte findFreeEnemyBulletSlot() {
        // The scan starts at index 0, so the lowest free slot is always reused first. -1 means all
        // 32 are taken and callers then drop the shot.
        byte slot = -1;
        // look for free slot
        for (byte i = 0; i < 32; i++) {
            if (m_bulletEnemy[i][12] == -1) {
                slot = i;
                break;
            } // end if
        } // end for
        return slot;
    }

    private void spawnEnemyBulletWithDestination$69c647f5(int x, int y, int angle, int damage, int dx, int dy) {
        byte slot;
        if ((slot = findFreeEnemyBulletSlot()) > -1) {
            // prime bullet
            m_bulletEnemy[slot][12] = slot;
            // Angle -1 means no aim: the bullet heads at 90 with speed 1. Any other angle gets
            // speed 2. Damage is always 20 here.
            if (angle == -1) {
                prepareBullet(m_bulletEnemy[slot], MathFP.toFP(x), MathFP.toFP(y), 90, MathFP.toFP(1), 20);
            } else {
                prepareBullet(m_bulletEnemy[slot], MathFP.toFP(x), MathFP.toFP(y), angle, MathFP.toFP(2), 20);
            }
            bulletMove(m_bulletEnemy[slot]);
            // The destination is stored after the first move, in fixed point like the position
            // fields.
            m_bulletEnemy[slot][15] = MathFP.toFP(dx);
            m_bulletEnemy[slot][16] = MathFP.toFP(dy);
        }
    }

    private void spawnEnemyBullet$6046c8d5(int x, int y, int angle, int damage) {
        byte slot;
        if ((slot = findFreeEnemyBulletSlot()) > -1) {
            // prime bullet
            m_bulletEnemy[slot][12] = slot;
            // Same angle rule as the destination spawner, but with the caller's damage.
            if (angle == -1) {
                prepareBullet(m_bulletEnemy[slot], MathFP.toFP(x), MathFP.toFP(y), 90, MathFP.toFP(1), damage);
            } else {
                prepareBullet(m_bulletEnemy[slot], MathFP.toFP(x), MathFP.toFP(y), angle, MathFP.toFP(2), damage);
            }
            bulletMove(m_bulletEnemy[slot]);
        }
    }

    private void spawnEnemyBulletWithSpeed$576d3b32(int x, int y, int angle, int damage, int speed) {
        byte slot;
        if ((slot = findFreeEnemyBulletSlot()) > -1) {
            // prime bullet
            m_bulletEnemy[slot][12] = slot;
            // Here -1 only fixes the heading at 90; the caller's speed is used in both cases.
            if (angle == -1) {
                prepareBullet(m_bulletEnemy[slot], MathFP.toFP(x), MathFP.toFP(y), 90, MathFP.toFP(speed), damage);
            } else {
                prepareBullet(m_bulletEnemy[slot], MathFP.toFP(x), MathFP.toFP(y), angle, MathFP.toFP(speed), damage);
            }
            bulletMove(m_bulletEnemy[slot]);
        }
    }


    // fires one bullet from the given badguy, only if it has not shot yet
    private void spawnEnemyBullet(int badguyIndex) {
        byte slot;
        if ((slot = findFreeEnemyBulletSlot()) > -1) {
            // Each badguy fires at most once. Field 15 counts its shots and is bumped after
            // firing, so nothing more is spawned until it is reset to 0 elsewhere. The free slot
            // is looked up first but only claimed inside this branch, so a refused shot leaves it
            // free.
            if (m_badguy[badguyIndex][15] == 0) {
                // prime bullet
                m_bulletEnemy[slot][12] = slot;
                int angle = 0;
                int speed = 0;
                switch (m_badguy[badguyIndex][14]) {
                    case 1:
                        // 75 and 105 lie 15 degrees either side of 90, the heading the other
                        // spawners use when given angle -1.
                        angle = 75;
                        // Level 1 reads row 0 of the modifier table, so m_level must be at least 1
                        // here. Speed is 4 plus the modifier; a modifier of 2 gives a speed of 5
                        // before fixed-point conversion.
                        speed = (3 + 1) + ENEMY_BULLET_SPEED_MODIFIER[m_level - 1][0];
                        break;
                    case 3:
                        angle = 90;
                        speed = (3 + 1) + ENEMY_BULLET_SPEED_MODIFIER[m_level - 1][0];
                        break;
                    case 4:
                        angle = 105;
                        speed = (3 + 1) + ENEMY_BULLET_SPEED_MODIFIER[m_level - 1][0];
                        break;
                    // Types 19 and 24 get a speed of 0 and keep angle 0. Any other type falls
                    // through with the same zeros.
                    case 19:
                    case 24:
                        speed = 0;
                        break;
                }
                prepareBullet(m_bulletEnemy[slot], MathFP.toFP(m_badguy[badguyIndex][2]), MathFP.toFP(m_badguy[badguyIndex][3]), angle, MathFP.toFP(speed), m_badguy[badguyIndex][14]);
                bulletMove(m_bulletEnemy[slot]);
                m_badguy[badguyIndex][15]++;
            }
        } // end if
    }

    private void killEnemyBullet(byte bullet) {
        // -1 is what findFreeEnemyBulletSlot returns when all slots are full, so it is ignored
        // here.
        if (bullet == -1) { return; } // fail safe check
        // Fields 12 and 13 are cleared together, matching initEnemyBullets.
        m_bulletEnemy[bullet][12] = -1;
        m_bulletEnemy[bullet][13] = -1;
    }

}
