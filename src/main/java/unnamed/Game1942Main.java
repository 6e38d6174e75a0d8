package unnamed;

import com.synorex.midp.CapcomCanvas;
import com.synorex.midp.CapcomFont;
import com.synorex.midp.CapcomMIDlet;
import com.synorex.midp.CapcomMMSound;
import com.synorex.midp.UISpinner;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Game1942Main extends Canvas implements Game1942Constants, Game1942Layout, SoundConstants {
	private Image [] m_turretImage =  null;
    private Image[] m_cannonImage = null;
    private Image   m_bossSectionImage = null;


    private byte[] m_smallExplosionIDs = null;
	// An array of enemy bullets.
	private int [][] m_bulletEnemy = null;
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
	// Boss level properties.
	// Dimensions used for collision detection across the boss.
	private int [][] m_bossColRect = null;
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
	private int m_bossPosX = 50, m_bossPosY = 70;
	private int m_bossTotalWidth = -1, m_bossTotalHeight = -1;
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
	// An array of enemy aeroplanes.
	private int [][] m_badguy = null;
	
	private String [] m_gameText;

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
        m_bossColRect[2][0] = m_bossPosX + 141; m_bossColRect[2][1] = m_bossPosY + 39; m_bossColRect[2][2] = 25; m_bossColRect[2][3] = 25; m_bossColRect[2][4] = g_bodanHPValues[2][m_bossType]; m_bossColRect[2][5] = 0; m_bossColRect[2][6] = 0;
        // glass canopy
        m_bossColRect[4][0] = m_bossPosX + 84; m_bossColRect[4][1] = m_bossPosY + 37; m_bossColRect[4][2] = 8; m_bossColRect[4][3] = 15; m_bossColRect[4][4] = g_bodanHPValues[4][m_bossType]; m_bossColRect[4][5] = 0; m_bossColRect[4][6] = 0;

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

    private void spawnEnemyBulletWithDestination(int x, int y, int angle, int weaponType, int destX, int destY) {
        byte slot;
        if ((slot = findFreeEnemyBulletSlot()) > -1) {
            // prime bullet
            m_bulletEnemy[slot][12] = slot;
            // Angle -1 means no aim: the bullet heads at 90 with speed 1. Any other angle gets
            // speed 2. The weapon type is always 20 here.
            if (angle == -1) {
                prepareBullet(m_bulletEnemy[slot], MathFP.toFP(x), MathFP.toFP(y), 90, MathFP.toFP(1), 20);
            } else {
                prepareBullet(m_bulletEnemy[slot], MathFP.toFP(x), MathFP.toFP(y), angle, MathFP.toFP(2), 20);
            }
            bulletMove(m_bulletEnemy[slot]);
            // The destination is stored after the first move, in fixed point like the position
            // fields.
            m_bulletEnemy[slot][15] = MathFP.toFP(destX);
            m_bulletEnemy[slot][16] = MathFP.toFP(destY);
        }
    }

    private void spawnEnemyBullet(int x, int y, int angle, int weaponType) {
        byte slot;
        if ((slot = findFreeEnemyBulletSlot()) > -1) {
            // prime bullet
            m_bulletEnemy[slot][12] = slot;
            // Same angle rule as the destination spawner, but with the caller's weapon type.
            if (angle == -1) {
                prepareBullet(m_bulletEnemy[slot], MathFP.toFP(x), MathFP.toFP(y), 90, MathFP.toFP(1), weaponType);
            } else {
                prepareBullet(m_bulletEnemy[slot], MathFP.toFP(x), MathFP.toFP(y), angle, MathFP.toFP(2), weaponType);
            }
            bulletMove(m_bulletEnemy[slot]);
        }
    }

    private void spawnEnemyBulletWithSpeed(int x, int y, int angle, int weaponType, int speed) {
        byte slot;
        if ((slot = findFreeEnemyBulletSlot()) > -1) {
            // prime bullet
            m_bulletEnemy[slot][12] = slot;
            // Here -1 only fixes the heading at 90; the caller's speed is used in both cases.
            if (angle == -1) {
                prepareBullet(m_bulletEnemy[slot], MathFP.toFP(x), MathFP.toFP(y), 90, MathFP.toFP(speed), weaponType);
            } else {
                prepareBullet(m_bulletEnemy[slot], MathFP.toFP(x), MathFP.toFP(y), angle, MathFP.toFP(speed), weaponType);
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

  private CapcomMIDlet m_app;        // Reference to the calling MIDlet.
  private CapcomFont m_font;

  private CapcomMMSound m_sound;

  //keys
  private boolean     m_cheatMode = false;
  private byte[]      m_cheatArray = new byte[]    // "26929" key sequence to toggle cheat mode
    { '2', '6', '9', '2', '9' };
  private byte        m_currentCheatPosition = 0;
  private byte[]  m_groupIds = null;
	
	/**
	 * These are parallel arrays indexed by score-string slot. 32 slots are scanned, and an ID of
	 * -1 marks a free slot.
	 */
	private int [] m_scoreStringPosX = null;
	private int [] m_scoreStringPosY = null;
	private byte [] m_scoreStringType = null;
	private int [] m_scoreStringID = null;
	private int [] m_scoreStringValue = null;
	private byte [] m_scoreStringTimer = null;
	
	private String []	m_helpText;
  private String[][] m_helpBuffer;
  private byte m_helpTimer;
  private byte m_helpCounter;
  private boolean[] m_contextHelp;
  
  //interrupt check
  private boolean     m_interrupted;
    private boolean m_wasInterrupted = false;

  //key pressed properties
  private byte        m_gameKey;
  private int         m_keyPressed;
	private static byte m_currentGamestate, m_currentSubstate;
  public static byte    m_nextGamestate;

  private static byte   m_previousGamestate;


  /**
   * Takes the first slot whose ID is -1, and drops the text when all 32 are in use. The text is
   * drawn 10 pixels above y.
   */
  private void spawnScoreString(int val, int x, int y, int w, byte plrID)
  {
    int index = -1;
    for (int s = 0; s < 32; s++)
    {
      if (m_scoreStringID[s] == -1)
      {
        index = s;
        break;
      }
    }

    if (index > -1)
    {
      m_scoreStringID[index] = index;
      m_scoreStringValue[index] = val;

      // centre the score text over the given width
      int offset = (w - m_font.stringWidth((new StringBuffer()).append("").append(m_scoreStringValue[index]).toString(), 0)) / 2;

      m_scoreStringPosX[index] = x + offset;
      m_scoreStringPosY[index] = y - 10;

      m_scoreStringTimer[index] = 0;
      m_scoreStringType[index] = 1;
    }
  }

  /**
   * IDs start at -1 to mark every slot free. This must run before spawnScoreString, which indexes
   * these arrays.
   */
  private void initScoreStrings()
  {
    m_scoreStringPosX = new int[32];
    m_scoreStringPosY = new int[32];
    m_scoreStringType = new byte[32];
    m_scoreStringValue = new int[32];
    m_scoreStringID = new int[32];
    for (int s = 0; s < 32; s++)
    {
      m_scoreStringID[s] = -1;
      m_scoreStringType[s] = 0;
    }
    m_scoreStringTimer = new byte[32];
  }
  
  private void initPowerups()
  {
    m_powerUpSingleImage = CapcomCanvas.createImage("/PlayerSprites/Powerups/powerups.png");
  }

  private Image m_powerUpSingleImage = null;

  private void initEnemyType(byte enemyType)
  {
    switch(enemyType)
    {
      case 0: // small green
        m_smallEnemyImage = CapcomCanvas.createImage("/EnemySprites/SmallGreen/small_green.png");
        break;
        
      case 1: // large green
        m_largeGreenEnemy = CapcomCanvas.createImage("/EnemySprites/LargeGreen/enemy_large_green.png");
        break;
      
      case 2: // turret
        m_turretImage = new Image[17];
        for (int x = 0; x < 17; x++)
        {
          m_turretImage[x] = CapcomCanvas.createImage((new StringBuffer()).append("/EnemySprites/Turrets/Small/Turret_").append(x).append(".png").toString());
        }
        break;
        
      // Types 3 and 4 load no images here.
      case 3:
        break;
        
      case 4:
        break;
        
      // Indexes 0 to 15 are body frames and 16 and 17 are blades_new_0 and blades_new_1.
      case 5: // helicopter: 16 body frames followed by 2 blade frames
        m_enemyHelicopterImage = new Image[18];
        for (int x = 0; x < 18; x++)
        {
          if (x < 16)
            m_enemyHelicopterImage[x] = CapcomCanvas.createImage((new StringBuffer()).append("/EnemySprites/Helicopter/helicopter_new_").append(x).append(".png").toString());
          else
            m_enemyHelicopterImage[x] = CapcomCanvas.createImage((new StringBuffer()).append("/EnemySprites/Helicopter/blades_new_").append((x - 16)).append(".png").toString());
        }
        break;
        
      case 6: // double plane
        m_doublePlaneEnemyImage = new Image[8];
        for (int x = 0; x < 8; x++)
        {
          m_doublePlaneEnemyImage[x] = CapcomCanvas.createImage((new StringBuffer()).append("/EnemySprites/DoublePlane/double_plane_").append(x).append(".png").toString());
        }
        break;
        
      case 7: // small battleship
        m_smallBattleshipEnemyImage = CapcomCanvas.createImage("/EnemySprites/SmallBattleship/battleship_small.png");
        break;
        
      case 8: // small tank
        m_smallTankImage = new Image[4];
        for (int x = 0; x < 4; x++)
        {
          // The literal "0" prefix makes the names tank_small_00 to tank_small_03.
          m_smallTankImage[x] = CapcomCanvas.createImage((new StringBuffer()).append("/EnemySprites/SmallTank/tank_small_0").append(x).append(".png").toString());
        }
        m_smallTankTurrets = new Image[16];
        for (int x = 0; x < 16; x++)
        {
          m_smallTankTurrets[x] = CapcomCanvas.createImage((new StringBuffer()).append("/EnemySprites/Turrets/SmallTank/tank_small_turret_").append(x).append(".png").toString());
        }
        break;

    }
  }
  private Image[] m_smallTankTurrets = null;
  private Image[] m_smallTankImage = null;
  private Image m_smallEnemyImage = null;
  private Image[] m_doublePlaneEnemyImage = null;
  private Image m_smallBattleshipEnemyImage = null;
  private Image m_largeGreenEnemy = null;
  private Image[] m_enemyHelicopterImage = null;


  private void initEnemyArray()
  {
    // 32 enemy slots of 24 ints each. Columns 8 and 14 start at -1, and column 8 set to -1 is what
    // findFreeEnemySlot treats as free.
    m_badguy = new int[32][24];

    for(int i = 0; i < 32; i++)
    {
      m_badguy[i][8] = -1;
      m_badguy[i][14] = -1;
    }

    m_groupIds = new byte[5];
    for(int i = 0; i < 5; i++)
    {
      m_groupIds[i] = -1;
    }
  }

  //general enemy attributes
  private byte m_playerHealth = 0;
  private int m_enemiesInLevel = 0;
  private int m_numEnemiesDestroyed = 0;
  //bonuses
  private int m_shootDownPercentage = 0;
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

  private byte m_totalEnemies = 0;
    private static boolean m_levelCompleted = false;

  //explosions
  private Image[] m_largeExplosionImages = null;
  private byte m_numExplosionImages = 6;
  private byte[] m_smallExplosionImageCounter = null;
  private int[] m_smallExplosionPosX = null;
  private int[] m_smallExplosionPosY = null;
  private byte[] m_smallExplosionTimer = null;
  private byte[] m_smallExplosionType = null;
  private byte m_totalExplosions = 0;

  private Image m_hudLivesLeft = null;
  private Image m_hudSmartbombsLeft = null;

  private Image m_HUDScoreHolder = null;
  private Image m_HUDBombHolder = null;
  private Image m_HUDHPImageStrip = null;
  private Image m_HUDEnergyStrip = null;
  private Image m_HUDHeart = null;
  private Image[] m_HUDPulse = null;
  private int[] m_HUDPulseWavePosX = null;

  private void spawnExplosion(int x, int y)
  {
    int index = -1;
    for (byte e = 0; e < 32; e++)
    {
      if (m_smallExplosionIDs[e] == -1)
      {
        index = e;
        break;
      }
    }

    if (index > -1)
    {
      m_smallExplosionIDs[index] = (byte) index;

      m_smallExplosionImageCounter[index] = 0;

      m_smallExplosionPosX[index] = x;
      m_smallExplosionPosY[index] = y;

      m_smallExplosionTimer[index] = 0;

      m_smallExplosionType[index] = 1;
      m_totalExplosions++;
    }
  }

  /**
   * The count is decremented unconditionally, so call this once per live explosion to keep
   * m_totalExplosions equal to the number of used slots.
   */
  private void killExplosion(byte expID)
  {
    m_smallExplosionIDs[expID] = -1;

    m_totalExplosions--;
  }

  private void initExplosions()
  {
    // The large explosion frames load only once and are kept across calls, while the small
    // explosion pool below is reset on every call.
    if (m_largeExplosionImages == null)
    {
      m_numExplosionImages = 6;
      m_largeExplosionImages = new Image[m_numExplosionImages];

      for (byte i = 0; i < m_numExplosionImages; i++)
        m_largeExplosionImages[i] = CapcomCanvas.createImage((new StringBuffer()).append("/ExplosionSprites/Large/large_explosion_").append(i).append(".png").toString());
    }

    m_smallExplosionIDs = new byte[32];
    m_smallExplosionImageCounter = new byte[32];
    m_smallExplosionPosX = new int[32];
    m_smallExplosionPosY = new int[32];
    m_smallExplosionTimer = new byte[32];
    m_smallExplosionType = new byte[32];

    for (int i = 0; i < 32; i++)
    {
      m_smallExplosionIDs[i] = -1;
      m_smallExplosionTimer[i] = 0;
      m_smallExplosionImageCounter[i] = 0;
      m_smallExplosionType[i] = -1;
    }
  }

  /**
   * Claims the first free entry and stores i + 1, so group IDs run from 1 to 5. Returns -1 when
   * all five are taken.
   */
  private byte findGroupID()
  {
    for(byte i = 0; i < 5; i++)
    {
      if (m_groupIds[i] == -1)
      {
        m_groupIds[i] = (byte)(i + 1);
        return m_groupIds[i];
      }
    }

    return -1;
  }

  /**
   * Column 8 equal to -1 marks a free slot. Returns -1 when all 32 are in use.
   */
  private byte findFreeEnemySlot()
  {
    for (byte slot = 0; slot < 32; slot++)
    {
      if (m_badguy[slot][8] == -1)
        return slot;
    }
    return -1;
  }

  private void setEnemyDimensions(int slot, int enemyType)
  {
    switch (enemyType)
    {
      case 0:
        m_badguy[slot][21] = 30;
        m_badguy[slot][22] = 30;
        break;

      case 1:
        m_badguy[slot][21] = 85;
        m_badguy[slot][22] = 75;
        break;

      case 2:
        m_badguy[slot][21] = 25;
        m_badguy[slot][22] = 25;
        break;

      case 3:
        m_badguy[slot][21] = 40;
        m_badguy[slot][22] = 40;
        break;

      case 5:
        m_badguy[slot][21] = 45;
        m_badguy[slot][22] = 45;
        break;

      case 6:
        m_badguy[slot][21] = 40;
        m_badguy[slot][22] = 40;
        break;

      case 7:
        m_badguy[slot][21] = 21;
        m_badguy[slot][22] = 100;
        break;
        
      case 8:
        m_badguy[slot][21] = 48;
        m_badguy[slot][22] = 48;
        break;
        
    }
  }

  private void setEnemyInitialOrientation(int slot, int orientation)
  {
    switch (orientation)
    {
      case 0:
      case 6:
      case 64:
        m_badguy[slot][10] = 4;
        break;

      case 1:
      case 7:
      case 65:
        m_badguy[slot][10] = 12;
        break;

      case 14:
        m_badguy[slot][10] = 4;
        m_badguy[slot][17] = -1;
        break;

      case 15:
        m_badguy[slot][10] = 12;
        m_badguy[slot][17] = -1;
        break;

      case 18:
      case 19:
        m_badguy[slot][10] = 4;
        m_badguy[slot][17] = -1;
        break;

      case 30:
        m_badguy[slot][10] = 4;
        m_badguy[slot][17] = -1;
        m_badguy[slot][0] = 2;
        break;

      case 31:
        m_badguy[slot][10] = 12;
        m_badguy[slot][17] = -1;
        m_badguy[slot][0] = 2;
        break;

      case 32:
      case 33:
        m_badguy[slot][10] = 8;
        m_badguy[slot][17] = -1;
        m_badguy[slot][0] = 0;
        break;

      case 101: //no direction
        m_badguy[slot][10] = 0;
        break;

      case 102:
      // Code 102 and any unlisted code, including -1, fall back to straight down.
      default:
        m_badguy[slot][10] = 8; //directly down
        m_badguy[slot][17] = -1;
        break;
    }

  }

  private void setEnemyCollisionProperties(int slot)
  {
    switch (m_badguy[slot][13])
    {

      case 0:
        m_badguy[slot][12] = 10;

        //size
        m_badguy[slot][4] = 5;
        m_badguy[slot][5] = 5;
        m_badguy[slot][6] = 20;
        m_badguy[slot][7] = 20;
        break;

      case 1:
        m_badguy[slot][12] = 50;

        //size
        m_badguy[slot][4] = 23;
        m_badguy[slot][5] = 9;
        m_badguy[slot][6] = 39;
        m_badguy[slot][7] = 30;
        break;

      case 2:
        m_badguy[slot][12] = 120;

        //size
        m_badguy[slot][4] = 0;
        m_badguy[slot][5] = 0;
        // The turret hit box covers the whole first frame, starting at offset 0,0.
        m_badguy[slot][6] = m_turretImage[0].getWidth();
        m_badguy[slot][7] = m_turretImage[0].getHeight();
        break;

      case 3:
        m_badguy[slot][12] = g_enemyBaseAttrbiutes[3][2];

        //size
        m_badguy[slot][4] = 23;
        m_badguy[slot][5] = 9;
        m_badguy[slot][6] = 39;
        m_badguy[slot][7] = 30;
        break;

      case 5:
        m_badguy[slot][12] = g_enemyBaseAttrbiutes[5][2];

        //size
        m_badguy[slot][4] = 10;
        m_badguy[slot][5] = 10;
        m_badguy[slot][6] = 10;
        m_badguy[slot][7] = 10;
        break;

      case 6:
        m_badguy[slot][12] = g_enemyBaseAttrbiutes[6][2];

        //size
        m_badguy[slot][4] = 12;
        m_badguy[slot][5] = 4;
        m_badguy[slot][6] = 16;
        m_badguy[slot][7] = 32;
        break;

      case 7:
        m_badguy[slot][12] = g_enemyBaseAttrbiutes[7][2];

        //size
        m_badguy[slot][4] = 4;
        m_badguy[slot][5] = 42;
        m_badguy[slot][6] = 13;
        m_badguy[slot][7] = 42;
        break;
        
      case 8:
        m_badguy[slot][12] = g_enemyBaseAttrbiutes[8][2];

        //size
        m_badguy[slot][4] = 18;
        m_badguy[slot][5] = 16;
        m_badguy[slot][6] = 10;
        m_badguy[slot][7] = 12;
        break;
    }
  }

  /**
   * Types 7 and 8 get layer 0 so they are drawn beneath all other enemies, which get layer 1.
   */
  private void setEnemyZOrder(int slot)
  {
    switch (m_badguy[slot][13])
    {
      case 7:
      case 8:
        m_badguy[slot][23] = 0; //render at very bottom
        break;

      default:
        m_badguy[slot][23] = 1;
        break;
    }
  }

  private void spawnEnemy(byte enemyType, int xPos, int yPos, int initialOrientation, int weaponType, int groupID, byte flags)
  {
    // This caps live enemies at 31 even though 32 slots exist: at 31 the check 31 + 1 >= 32
    // rejects the spawn.
    if (m_totalEnemies + 1 >= 32)
      return;

    byte slot = -1;
    if ((slot = findFreeEnemySlot()) > -1)
    {
      m_badguy[slot][8] = slot;
      m_badguy[slot][0] = 0;
      m_badguy[slot][1] = 0;
      m_badguy[slot][2] = xPos;
      m_badguy[slot][3] = yPos;
      m_badguy[slot][9] = groupID;

      m_badguy[slot][18] = 0;
      m_badguy[slot][19] = 0;
      m_badguy[slot][17] = 0;
      m_badguy[slot][20] = 0;
      m_badguy[slot][23] = 0;

      // The flags are ORed into column 16, so this relies on killEnemy having cleared it; the
      // other overload overwrites it with 0 instead.
      m_badguy[slot][16] |= flags;

      // This runs after columns 0 and 17 are zeroed so that orientations 14 to 33 and the default
      // can overwrite them. Column 13 is not set yet, so this step must not depend on the enemy
      // type.
      setEnemyInitialOrientation(slot, initialOrientation);

      // An orientation of -1 goes to the default case (column 10 = 8) but leaves column 11
      // unchanged.
      if (initialOrientation != -1)
        m_badguy[slot][11] = initialOrientation;

      // The type must be stored before the collision and z-order setup, because both switch on
      // column 13.
      m_badguy[slot][13] = enemyType;

      setEnemyDimensions(slot, enemyType);

      // For type 2 this reads m_turretImage[0], so initEnemyType(2) must have run first.
      setEnemyCollisionProperties(slot);

      setEnemyZOrder(slot);

      m_badguy[slot][14] = weaponType;
      m_badguy[slot][15] = 0;

      m_totalEnemies++;

      m_enemiesInLevel++;
    }
  }

  private void spawnEnemy(byte enemyType, int xPos, int yPos, int initialOrientation, int weaponType, int groupID)
  {
    if (m_totalEnemies + 1 >= 32)
      return;

    byte slot = -1;
    if ((slot = findFreeEnemySlot()) > -1)
    {
      m_badguy[slot][8] = slot;
      m_badguy[slot][0] = 0;
      m_badguy[slot][1] = 0;
      m_badguy[slot][2] = xPos;
      m_badguy[slot][3] = yPos;
      m_badguy[slot][9] = groupID;

      m_badguy[slot][18] = 0;
      m_badguy[slot][19] = 0;
      m_badguy[slot][20] = 0;
      m_badguy[slot][16] = 0;
      m_badguy[slot][17] = 0;
      m_badguy[slot][23] = 0;

      setEnemyInitialOrientation(slot, initialOrientation);

      if (initialOrientation != -1)
        m_badguy[slot][11] = initialOrientation;

      m_badguy[slot][13] = enemyType;

      setEnemyDimensions(slot, enemyType);

      setEnemyCollisionProperties(slot);

      setEnemyZOrder(slot);

      m_badguy[slot][14] = weaponType;
      m_badguy[slot][15] = 0;

      m_totalEnemies++;

      m_enemiesInLevel++;
    }
  }

  /**
   * Clearing column 16 keeps flags from leaking into the next enemy spawned in this slot by the
   * flag-ORing overload.
   */
  private void killEnemy(byte slot)
  {
    m_badguy[slot][8] = -1;
    m_badguy[slot][9] = -1;
    m_badguy[slot][16] = 0;

    m_totalEnemies--;
  }

  private void initContextHelp()
  {
    m_contextHelp = new boolean[3];
    for (int i = 0; i < 3; i++)
    {
      m_contextHelp[i] = false;
    }
  }

  private void initHelpScreen()
  {
    m_helpText = null;
    m_helpBuffer = null;
    m_helpTimer = 0;
    m_helpCounter = 0;
  }

  private void initHUD()
  {
    m_HUDScoreHolder = CapcomCanvas.createImage("/HUD/HUD_score_holder.png");
    m_HUDBombHolder = CapcomCanvas.createImage("/HUD/HUD_bomb_holder.png");
    //HP/energy strip
    m_HUDHPImageStrip = CapcomCanvas.createImage("/HUD/HUD_HP_Strip.png");
    m_HUDEnergyStrip = CapcomCanvas.createImage("/HUD/HUD_Energy_Strip.png");
    //heart graph
    m_HUDHeart = CapcomCanvas.createImage("/HUD/HUD_Heart.png");
    m_HUDPulse = new Image[2];
    m_HUDPulseWavePosX = new int[2];
    for (int i = 0; i < 2; i++)
    {
      m_HUDPulse[i] = CapcomCanvas.createImage((new StringBuffer()).append("/HUD/HUD_Heart_Rate_Wave_").append(i).append(".png").toString());
    }

    // Starting x positions of the two heart-rate wave images.
    m_HUDPulseWavePosX[0] = 10;
    m_HUDPulseWavePosX[1] = 50;

    m_hudLivesLeft = CapcomCanvas.createImage("/HUD/HUD_Lives.png");
    m_hudSmartbombsLeft = CapcomCanvas.createImage("/HUD/HUD_Smartbomb.png");

    // Each HUD init starts a level at full health with all bonus counters cleared.
    m_playerHealth = 100;

    m_enemiesInLevel = 0;
    m_numEnemiesDestroyed = 0;

    m_totalEnemies = 0;

    //shoot down percentage
    m_shootDownBonus = 0;
    m_shootDownPercentage = 0;
    m_accumulateShootDownBonus = 0;
    //time bonus
    m_timeBonus = 0;
    m_accumulateTimeBonus = 0;
    //bombs
    m_bombBonus = 0;
    m_accumulateBombBonus = 0;
    //lives
    m_livesBonus = 0;
    m_accumulateLivesBonus = 0;
    //total destroy of level
    m_acheivedTotalDestroyBonus = true;
    m_totalDestroyBonus = 0;
    m_accumulateTotalDestroyBonus = 0;

    m_scoreBonus = 0;

    m_levelCompleted = false;
  }

  // The running game, for the static helpers that UIDebugScreen calls.
  static Game1942Main m_game;

  public Game1942Main(CapcomMIDlet app)
  {
    m_app = app;
    m_game = this;
  }

  /**
   * Called once by CapcomCanvas before the game thread starts: loads what the first states read.
   */
  public final void init(CapcomCanvas canvas)
  {
    m_canvas = canvas;
    m_font = new CapcomFont();
    m_font.addFont(0, "Fonts/font0", (byte) 1, (byte) 3, (byte) 14, (short) 0, (byte) 1);
    m_font.addFont(1, "Fonts/font1", (byte) 1, (byte) 3, (byte) 14, (short) 0, (byte) 1);
    m_font.addFont(2, "Fonts/font2", (byte) 1, (byte) 4, (byte) 15, (short) 0, (byte) 1);
    m_rand = new Random();

    m_bootText = new String[5][8];
    for (int i = 0; i < 5; i++)
    {
      m_canvas.textLoad(m_bootText[i], "boot", 5, i, 8, true);
    }
    NUM_HELP_OPTIONS = 7;

    gmgURL = CapcomCanvas.gmgGetURL();
    gmgURLPresent = gmgURL != null;
    gmgDisplay = CapcomCanvas.gmgBrowserDisplay();

    // Store 0 holds the language, store 1 the settings: sound, volume, vibration.
    CapcomCanvas.rmsInit();
    CapcomCanvas.rmsInitRecordStore(0, 1);
    CapcomCanvas.rmsInitRecordStore(1, 4);
    m_soundEnabled = true;
    m_soundVolume = 10;
    m_vibrationEnabled = true;
    if (CapcomCanvas.rmsLoadData(1, "1942Settings"))
    {
      m_soundEnabled = CapcomCanvas.rmsGetBoolean(0);
      m_soundVolume = CapcomCanvas.rmsGetByte(1, 1);
      m_vibrationEnabled = CapcomCanvas.rmsGetBoolean(2);
    }

    if (SPINNER_TYPE == 0)
    {
      m_spinner = new HighEndSpinner(m_font, m_canvas);
    }
    else
    {
      m_spinner = new LowEndSpinner(m_font, m_canvas);
    }
    m_spinner.loadResources();

    // The logo of state 0 fades in from fully transparent.
    loadCapcomLogo();
    m_alpha = 0;
    m_fadeLogoIn = true;
  }

  /**
   * Starts the loading state; runUISLoading then prepares m_nextGamestate and switches to it.
   */
  public static void initGamestate()
  {
    m_currentGamestate = 3;
  }

  private void initBackgroundTiles()
  {
    m_tilemap = new Map(this, m_level);
  }

  // Loads the logo that states 0 and 33 fade, with its pixels in m_rawInt.
  private void loadCapcomLogo()
  {
    m_capcomLogo = CapcomCanvas.createImage("/Logo/capcom_logo.png");

    // One int per pixel. A 100x40 logo needs 4000 entries, and a scan length equal to
    // the width packs the rows back to back.
    m_rawInt = new int[(m_capcomLogo.getWidth() * m_capcomLogo.getHeight())];

    // get the rgb data from the image into the array
    m_capcomLogo.getRGB(m_rawInt, 0, m_capcomLogo.getWidth(), 0, 0, m_capcomLogo.getWidth(),
            m_capcomLogo.getHeight());
  }

  private void exit()
  {
    // Marking the canvas as interrupted and dropping the sound and font references happen before
    // control passes to the MIDlet.
    m_interrupted = true;
    m_sound = null;
    m_font = null;
    m_app.doExit();
  }

  public final void interruptStart()
  {
    m_interrupted = true;
    m_wasInterrupted = true;

    if (m_sound != null)
    {
      m_sound.stopAll();
    }

    // Only state 10 with a substate other than 1 switches to state 13. The previous state is
    // recorded so it can be resumed later.
    if ((m_currentGamestate == 10) && (m_currentSubstate != 1))
    {
      m_previousGamestate = m_currentGamestate;
      m_nextGamestate = 13;
      initGamestate();
    }
  }

  public final void interruptEnd()
  {
    m_interrupted = false;
    // The flag is set again here because a pending move to state 13 means the interrupt happened
    // during play.
    if (m_nextGamestate == 13)
    {
      m_wasInterrupted = true;
    }

    // Sound is restarted only for states 26 and 12, because interruptStart stopped everything.
    if (m_currentGamestate == 26)
    {
      if (m_sound != null)
      {
        soundPlay(13);
      }
    }
    else if (m_currentGamestate == 12)
    {
      if (m_sound != null)
      {
        soundPlay(10);
      }
    }
  }

  /**
   * During state 10 the direction and fire bits are kept, so held keys keep acting across frames.
   */
  private void clearKeyPressed()
  {
    m_keyPressed = 0;
    if (m_currentGamestate != 10)
    {
      m_gameKey = 0;
    }
  }

  public final void keyPressed(int keyCode)
  {
    // Negative codes are the device's direction and select keys. Bits: left 1, right 2, up 4, down
    // 8, fire 0x10. They are ORed so that several keys can be held at once.
    if ((keyCode == -3) || (keyCode == KEY_NUM4))
    {
      m_gameKey |= 1;
    }
    else if ((keyCode == -4) || (keyCode == KEY_NUM6))
    {
      m_gameKey |= 2;
    }
    else if ((keyCode == -1) || (keyCode == KEY_NUM2))
    {
      m_gameKey |= 4;
    }
    else if ((keyCode == -2) || (keyCode == KEY_NUM8))
    {
      m_gameKey |= 8;
    }
    else if ((keyCode == -5) || (keyCode == KEY_NUM5))
    {
      m_gameKey |= 0x10;
    }

    m_keyPressed = keyCode;

    // map key code 103 to -6
    if (m_keyPressed == 103)
    {
      m_keyPressed = -6;
    }

    // Cheat Mode Key Listener
    if (m_keyPressed == m_cheatArray[m_currentCheatPosition])
    {
      m_currentCheatPosition++;
      if (m_currentCheatPosition == 5)
      {
        m_cheatMode = !m_cheatMode;
        m_currentCheatPosition = 0;

        // Turning cheat mode on while in state 2 refreshes the title options and returns at once.
        if ((m_cheatMode == true) && (m_currentGamestate == 2))
        {
          setTitleScreenOptions();
          return;
        }
      }
    }
    else
    {
      m_currentCheatPosition = 0;
    }
  }

  public final void keyRepeated(int keyCode)
  { }

	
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
	// An array of bullets.
	private int [][] m_playerBullets = null;
	
	private int m_wingmenCoolDownTimer 				= 0;
	private int m_wingmenCoolDownRate 				= 10;
	
	private int[][] m_wingmen						= null; // store wingmen info

	// Background Position & Misc.
	public static int m_startYTile;
	
	private static int m_currentEvent;
	private int m_backgroundScrollRate 					= 3;
	private int m_backgroundScrollOffset				= 0;
    private long m_score = 0L;
	public static byte m_lives;
	
	private byte m_smartBombs 							= 3; // default is 3
	private byte m_timeTakenMinutes 					= 0;
	private byte m_timeTakenSeconds 					= 0;
	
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
	private byte m_currentRenderFont, m_currentRenderHeight;
	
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
		case -3: case KEY_NUM4:	/* LEFT */
			// m_gameKey keeps one bit per direction (1 left, 2 right, 4 up, 8 down); each case
			// clears its bit for both the soft key code and the keypad digit.
			m_gameKey &= ~1;
			break;
		case -4: case KEY_NUM6:	/* RIGHT */
			m_gameKey &= ~2;
			break;
		case -1: case KEY_NUM2:	/* UP */
			m_gameKey &= ~4;
			break;
		case -2: case KEY_NUM8:	/* DOWN ARROW */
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

	// Touch areas of the four directions as {x, y}, all squares of side TOUCH_SIZE: a cross
	// over the screen. A touch presses the direction's key and its release releases it.
	private static final int[] TOUCH_UP = {80, 0}, TOUCH_LEFT = {0, 112}, TOUCH_RIGHT = {160, 112},
			TOUCH_DOWN = {80, 224};
	private static final int TOUCH_SIZE = 80;
	// Set to 20 when a direction is touched, in the order up, left, right, down.
	private int[] m_touchTimer = new int[4];

	public final void pointerPressed(int x, int y)
	{
		if (x >= TOUCH_UP[0] && x<= TOUCH_UP[0]+TOUCH_SIZE && y >= TOUCH_UP[1] && y<= TOUCH_UP[1]+TOUCH_SIZE) 
		{
			m_touchTimer[0] = 20;			
			keyPressed(-1);
		}
		if (x >= TOUCH_LEFT[0] && x<= TOUCH_LEFT[0]+TOUCH_SIZE && y >= TOUCH_LEFT[1] && y<= TOUCH_LEFT[1]+TOUCH_SIZE) 
		{
			m_touchTimer[1] = 20;
			keyPressed(-3);
		}
		if (x >= TOUCH_RIGHT[0] && x<= TOUCH_RIGHT[0]+TOUCH_SIZE && y >= TOUCH_RIGHT[1] && y<= TOUCH_RIGHT[1]+TOUCH_SIZE) 
		{
			m_touchTimer[2] = 20;			
			keyPressed(-4);
		}
		if (x >= TOUCH_DOWN[0] && x<= TOUCH_DOWN[0]+TOUCH_SIZE && y >= TOUCH_DOWN[1] && y<= TOUCH_DOWN[1]+TOUCH_SIZE) 
		{
			m_touchTimer[3] = 20;
			keyPressed(-2);
		}
	}
	
	public final void pointerDragged(int x, int y) 
	{
		
	}
	
	public final void pointerReleased(int x, int y)
	{
		if (x >= TOUCH_UP[0] && x<= TOUCH_UP[0]+TOUCH_SIZE && y >= TOUCH_UP[1] && y<= TOUCH_UP[1]+TOUCH_SIZE) 
		{
			keyReleased(-1);
		}
		if (x >= TOUCH_LEFT[0] && x<= TOUCH_LEFT[0]+TOUCH_SIZE && y >= TOUCH_LEFT[1] && y<= TOUCH_LEFT[1]+TOUCH_SIZE) 
		{
			keyReleased(-3);
		}
		if (x >= TOUCH_RIGHT[0] && x<= TOUCH_RIGHT[0]+TOUCH_SIZE && y >= TOUCH_RIGHT[1] && y<= TOUCH_RIGHT[1]+TOUCH_SIZE) 
		{
			keyReleased(-4);
		}
		if (x >= TOUCH_DOWN[0] && x<= TOUCH_DOWN[0]+TOUCH_SIZE && y >= TOUCH_DOWN[1] && y<= TOUCH_DOWN[1]+TOUCH_SIZE) 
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
					spawnEnemyBullet(m_badguy[badguy][2], m_badguy[badguy][3], -1, temp);
				break;	
			default:
				scoreIncrease = 10; break;
			}
		}
		else
		{
			int temp = getPowerUpDropType(badguy);
			if (temp > -1)
				spawnEnemyBullet(m_badguy[badguy][2], m_badguy[badguy][3], -1, temp);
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
			case 1: case 6:		soundPlay(0);	break;
			case 2: case 7: 		soundPlay(2);	break;
			case 3: case 8:		soundPlay(3);	break;
			case 4: case 9: 		soundPlay(4);	break;
			case 5: case 10:		soundPlay(5);	break;
			default:						soundPlay(0);	break;
			}
		}
		else if (m_currentSubstate >=1)
			soundPlay(6);
		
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
		m_currentRenderHeight = CapcomFont.fontHeight[m_currentRenderFont];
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
		soundPlay(13);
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


    private CapcomCanvas m_canvas;
    private Image m_pauseScreenTopBar = null;
    private Image m_pauseScreenBottomBar = null;
    private Image m_pauseScreenMapTop = null;
    private Image m_pauseScreenMapMiddle = null;
    private Image m_pauseScreenMapBottom = null;
    private int m_helpShipPosX = 0;
    private int m_helpShipPosY = 0;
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
    private byte m_helpState;
    public static byte m_languageSelected = 0;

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
        m_game.m_canvas
                .textLoad(m_game.m_gameText, "text", 5, m_languageSelected, 164, true);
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
 //Y position (top-left)  of player 1942 airplane

    /**
     * Cleared to 0 when the kind-2 spin ends.
     */
    private int m_enemyDegrees = 0;
    /**
     * Raised in state 5 and lowered in state 6 of kind 2.
     */
    private int m_enemyBulletRotateRate = 1;
    private byte m_bossBulletTimer = 0;
    private byte m_bossMovementTimer = 0;

    private byte m_bossState = 0;
    private byte m_bossPreviousState = -1;
    private byte m_bossCounter = 0;
    /**
     * Spiral angle for kind 3, stepped after each shot.
     */
    private short m_bossAngle = 270;
    /**
     * Cluster base step for kind 3, from 0 to 4; each step is 45 degrees.
     */
    private short m_clusterAngle = 0;
    /**
     * Index into the first row of g_submarineBossAttributes, from 0 to 2.
     */
    private byte m_bossAgression = 0;

    private byte m_tankAnimCounter = 0;
    private byte m_tankGunAnimCounter = 0;
    public static int m_runCounter;

    /**
     * Runs one step of the boss for the current level's kind (1 and 5 share code, as do 4 and 6).
     * First the guns are turned toward the player, then the timers and the kind's state machine
     * advance.
     */
    private void updateBoss(){
        // This comes first so that the gun centres taken below use this call's boss position.
        updateBossCollisionRect();
        // Turn the boss guns towards the player: the angle picks one of 16 frames
        switch ( Game1942Constants.g_levelDefintions[m_level][1]){
            case 1:
            case 5:
                // Frame 16 lies outside the 0 to 15 aiming frames. A part showing it neither turns
                // nor fires.
                if ( m_bossImage[8][3] != 16 ){
                    int playerX = m_shipPosX + getPlayerShipWidth()/2;
                    int playerY = m_shipPosY + getPlayerShipHeight()/2;
                    int gunX = m_bossColRect[4][0] + (m_bossColRect[4][2]/2);
                    int gunY = m_bossColRect[4][1] + (m_bossColRect[4][3]/2);
                    int angle;
                    // This maps the angle onto 16 frames: 4 faces 0 degrees, 8 faces 90, 12 faces
                    // 180 and 0 faces 270. For example, 45 gives 5, 175 gives 12 and 355 gives 4.
                    // A negative result, or one above 350, also ends on 4.
                    if ( (angle = calculatePolarOrientation( playerX, playerY, gunX, gunY )) >= 0 && angle < 90 ){
                        if ( angle < 0 || angle > 30 ){
                            if ( angle > 30 && angle <= 60 ){
                                m_bossImage[8][3] = 5;
                            }
                            else if ( angle > 60  && angle <= 70 ){
                                m_bossImage[8][3] = 6;
                            }
                            else if ( angle > 70 && angle <= 80){
                                m_bossImage[8][3] = 7;
                            }
                            else {
                                m_bossImage[8][3] = 8;
                            }
                        }
                        else {
                            m_bossImage[8][3] = 4;
                        }
                    }
                    else if ( angle >= 90 && angle < 180 ){
                        if ( angle < 180 && angle >= 170 ){
                            m_bossImage[8][3] = 12;
                        }
                        else if ( angle < 170 && angle >= 150 ){
                            m_bossImage[8][3] = 11;
                        }
                        else if ( angle < 150 && angle >= 120 ){
                            m_bossImage[8][3] = 10;
                        }
                        else if ( angle < 120 && angle >= 100 ){
                            m_bossImage[8][3] = 9;
                        }
                        else {
                            m_bossImage[8][3] = 8;
                        }
                    }
                    else if ( angle >= 180 && angle < 270 ){
                        if ( angle >= 180 && angle <= 190 ){
                            m_bossImage[8][3] = 12;
                        }
                        else if ( angle > 190 && angle <= 220 ){
                            m_bossImage[8][3] = 13;
                        }
                        else if ( angle > 220 && angle <= 240 ){
                            m_bossImage[8][3] = 14;
                        }
                        else if ( angle > 240 && angle <= 260 ){
                            m_bossImage[8][3] = 15;
                        }
                        else {
                            m_bossImage[8][3] = 0;
                        }
                    }
                    else if ( angle >= 270 && angle <= 280 ){
                        m_bossImage[8][3] = 0;
                    }
                    else if ( angle > 280 && angle <= 300 ){
                        m_bossImage[8][3] = 1;
                    }
                    else if ( angle > 300 && angle <= 330 ){
                        m_bossImage[8][3] = 2;
                    }
                    else if ( angle > 330 && angle <= 350 ){
                        m_bossImage[8][3] = 3;
                    }
                    else {
                        m_bossImage[8][3] = 4;
                    }
                    // The column 6 counter is only advanced for kinds 1 and 5. It fires at 20, 24,
                    // 28, 32, 36 and 40, then is cleared once it reads 41. That is six aimed shots
                    // every 42 calls.
                    if ( m_bossColRect[4][6] >= 20 && m_bossColRect[4][6] % 4 == 0 ){
                        spawnEnemyBulletWithSpeed( gunX, gunY, angle, 16, 3 );
                    }
                    if ( m_bossColRect[4][6] > 40 ){
                        m_bossColRect[4][6] = 0;
                    }
                }
            break;
            case 2:
                // State -1 is the opening wait for kind 2, so the turrets only track once it has
                // passed.
                if ( m_bossState >= 0 ){
                    int playerX = m_shipPosX + getPlayerShipWidth()/2;
                    int playerY = m_shipPosY + getPlayerShipHeight()/2;
                    for ( int gun = 0; gun < 4; gun++){
                        // A part whose column 4 is zero or below is skipped.
                        if ( m_bossColRect[gun][4] > 0 ){
                            int gunX = m_bossColRect[gun][0] + (m_bossColRect[gun][2]/2);
                            int gunY = m_bossColRect[gun][1] + (m_bossColRect[gun][3]/2);
                            // Frame 17 is set when a turret fires in state 1 and is cleared back
                            // to 8 in state 0. Until then the turret keeps it instead of tracking.
                            if ( m_bossImage[gun + 4][3] == 17 ){
                                continue;
                            }
                            int angle;
                            if ( (angle = calculatePolarOrientation( playerX, playerY, gunX, gunY )) >= 0 && angle < 90 ){
                                if ( angle < 0 || angle > 30 ){
                                    if ( angle > 30 && angle <= 60 ){
                                        m_bossImage[gun+4][3] = 5;
                                    }
                                    else if ( angle > 60  && angle <= 70 ){
                                        m_bossImage[gun+4][3] = 6;
                                    }
                                    else if ( angle > 70 && angle <= 80){
                                        m_bossImage[gun+4][3] = 7;
                                    }
                                    else {
                                        m_bossImage[gun+4][3] = 8;
                                    }
                                }
                                else {
                                    m_bossImage[gun+4][3] = 4;
                                }
                            }
                            else if ( angle >= 90 && angle < 180 ){
                                if ( angle < 180 && angle >= 170 ){
                                    m_bossImage[gun+4][3] = 12;
                                }
                                else if ( angle < 170 && angle >= 150 ){
                                    m_bossImage[gun+4][3] = 11;
                                }
                                else if ( angle < 150 && angle >= 120 ){
                                    m_bossImage[gun+4][3] = 10;
                                }
                                else if ( angle < 120 && angle >= 100 ){
                                    m_bossImage[gun+4][3] = 9;
                                }
                                else {
                                    m_bossImage[gun+4][3] = 8;
                                }
                            }
                            else if ( angle >= 180 && angle < 270 ){
                                if ( angle >= 180 && angle <= 190 ){
                                    m_bossImage[gun+4][3] = 12;
                                }
                                else if ( angle > 190 && angle <= 220 ){
                                    m_bossImage[gun+4][3] = 13;
                                }
                                else if ( angle > 220 && angle <= 240 ){
                                    m_bossImage[gun+4][3] = 14;
                                }
                                else if ( angle > 240 && angle <= 260 ){
                                    m_bossImage[gun+4][3] = 15;
                                }
                                else {
                                    m_bossImage[gun+4][3] = 0;
                                }
                            }
                            else if ( angle >= 270 && angle <= 280 ){
                                m_bossImage[gun+4][3] = 0;
                            }
                            else if ( angle > 280 && angle <= 300 ){
                                m_bossImage[gun+4][3] = 1;
                            }
                            else if ( angle > 300 && angle <= 330 ){
                                m_bossImage[gun+4][3] = 2;
                            }
                            else if ( angle > 330 && angle <= 350 ){
                                m_bossImage[gun+4][3] = 3;
                            }
                            else {
                                m_bossImage[gun+4][3] = 4;
                            }
                        }
                    }
                }
                break;
        }

        // Both timers are bytes. Where a state never clears them they wrap from 127 to -128, and
        // Java's % keeps the sign, so the % N == 0 tests still hit on multiples of N.
        m_bossBulletTimer++;
        m_bossMovementTimer++;
        switch ( Game1942Constants.g_levelDefintions[m_level][1]){
            case 1:
            case 5:
                for (int i = 0; i < 5 ; i++){
                    m_bossColRect[i][6]++;
                }
                // Gun 0 fires once when its counter equals row 0 of the pattern and restarts when
                // it equals rows 0 plus 2. With 10 and 20 it fires at count 10, one shot every 30
                // calls. If row 2 is 0, the restart value equals the fire value, the else-if is
                // never reached and the counter keeps climbing.
                if ( m_bossColRect[0][6] == Game1942Constants.g_bodanBossPatternValues[0][m_bossType] ){
                    if ( m_bossColRect[0][4] > 0 ){
                        spawnEnemyBulletWithSpeed( m_bossColRect[0][0] + (m_bossColRect[0][2]/2), m_bossColRect[0][1] + (m_bossColRect[0][3]/2), 75, 17, 3 );
                        if ( m_bossType == 1 ){
                            spawnEnemyBulletWithSpeed( m_bossColRect[0][0] + (m_bossColRect[0][2]/2) - 10, m_bossColRect[0][1] + (m_bossColRect[0][3]/2), 75, 17, 3 );
                        }
                    }
                }
                else if ( m_bossColRect[0][6] == Game1942Constants.g_bodanBossPatternValues[0][m_bossType] + Game1942Constants.g_bodanBossPatternValues[2][m_bossType] ){
                    m_bossColRect[0][6] = 0;
                }
                // Gun 2 mirrors gun 0, using rows 1 and 3 and the opposite angle (105 against 75).
                // Boss type 1 adds a second shot 10 pixels outward on each side.
                if ( m_bossColRect[2][6] == Game1942Constants.g_bodanBossPatternValues[1][m_bossType] ){
                    if ( m_bossColRect[2][4] > 0 ){
                        spawnEnemyBulletWithSpeed( m_bossColRect[2][0] + (m_bossColRect[2][2]/2), m_bossColRect[2][1] + (m_bossColRect[2][3]/2), 105, 18, 3 );
                        if ( m_bossType == 1 ){
                            spawnEnemyBulletWithSpeed( m_bossColRect[2][0] + (m_bossColRect[2][2]/2) + 10, m_bossColRect[2][1] + (m_bossColRect[2][3]/2), 105, 18, 3 );

                        }
                    }
                }
                else if ( m_bossColRect[2][6] == Game1942Constants.g_bodanBossPatternValues[1][m_bossType] + Game1942Constants.g_bodanBossPatternValues[3][m_bossType]  ){
                    m_bossColRect[2][6] = 0;
                }
                switch ( m_bossState ){
                    case 0:
                        // The equality test relies on the timer starting from 0 on entry and
                        // counting up through 80.
                        if ( m_bossMovementTimer == 80 ){
                            m_bossState = 2;
                            m_bossPreviousState = 0;
                            m_bossMovementTimer = 0;
                            return;
                        }
                    break;
                    case 1:
                        // The pause in state 1 does not know its direction except through
                        // m_bossPreviousState. It waits over 10 calls after moving down and over
                        // 50 after moving up.
                        switch ( m_bossPreviousState ){
                            case 2:
                                if ( m_bossMovementTimer > 10 ){
                                    m_bossState = 3;
                                    m_bossPreviousState = 1;
                                    return;
                                }
                            break;
                            case 3:
                                if ( m_bossMovementTimer > 50 ){
                                    m_bossState = 2;
                                    m_bossPreviousState = 1;
                                }
                            break;
                         }
                        return;
                    case 2:
                        // The boss snaps to the limit instead of overshooting it. From 70 at speed
                        // 3 the last full step reaches 148, and the next call sets exactly 150.
                        // Going up from 150, 42 is followed by exactly 40.
                        if (m_bossPosY + m_bossMoveSpeed < 150  ){
                            m_bossPosY += m_bossMoveSpeed;
                        }
                        else {
                            m_bossPosY = 150;
                            m_bossState = 1;
                            m_bossPreviousState = 2;
                            m_bossMovementTimer = 0;
                        }
                        return;
                    case 3:
                        if (m_bossPosY - m_bossMoveSpeed > 40 ){
                            m_bossPosY -= m_bossMoveSpeed;
                        }
                        else {
                            m_bossPosY = 40;
                            m_bossState = 1;
                            m_bossPreviousState = 3;
                            m_bossMovementTimer = 0;
                        }
                    break;
                }
                return;
            case 2:
                // Every third call the two tread parts swap between column 0 values 1 and 2.
                if ( m_bossBulletTimer % 3 == 0 ){
                    m_tankAnimCounter++;
                    if ( m_tankAnimCounter > 1 ){
                        m_tankAnimCounter = 0;
                    }
                    if ( m_tankAnimCounter == 1 ){
                        m_bossImage[2][0] = 2;
                        m_bossImage[2][1] = 0;
                        m_bossImage[2][2] = 1;
                        m_bossImage[2][3] = -1;
                        m_bossImage[3][0] = 2;
                        m_bossImage[3][1] = 1;
                        m_bossImage[3][2] = 1;
                        m_bossImage[3][3] = -1;
                    }
                    else {
                        m_bossImage[2][0] = 1;
                        m_bossImage[2][1] = 0;
                        m_bossImage[2][2] = 1;
                        m_bossImage[2][3] = -1;
                        m_bossImage[3][0] = 1;
                        m_bossImage[3][1] = 1;
                        m_bossImage[3][2] = 1;
                        m_bossImage[3][3] = -1;
                    }
                }
                // The barrel only flickers during the spin, every 7 calls, and only while part 4's
                // column 4 is positive.
                if ( m_bossState == 5 ){
                    if ( m_bossBulletTimer % 7 == 0 ){
                        m_tankGunAnimCounter++;
                        if ( m_tankGunAnimCounter > 1 ){
                            m_tankGunAnimCounter = 0;
                        }
                        if ( m_bossColRect[4][4] > 0 ){
                            if ( m_tankGunAnimCounter == 1 ){
                                m_bossImage[8][3] = 1;
                            }
                            else {
                                m_bossImage[8][3] = 0;
                            }
                        }
                    }
                }
                // Kind 2 cycles -1 wait, 0, 1, 2 advance, 3 pause, 4 charge, 5 spin, 6 spin down,
                // 7 retreat, 8 pause, then back to 0. States 2 and 7 each run 41 calls at 2
                // pixels, so the 82 pixels moved forward are exactly taken back.
                switch ( m_bossState ){
                    case -1:
                        if ( m_bossMovementTimer > 50){
                            m_bossBulletTimer = 0;
                            m_bossMovementTimer = 0;
                            m_bossState = 0;
                            m_bossPreviousState = -1;
                            return;
                        }
                    break;
                    case 0:
                        // Setting the timer to 0 inside the loop ends it. Turrets therefore leave
                        // frame 17 one at a time, at least 11 calls apart, and the state only
                        // moves on once the loop gets as far as part 7 in one call.
                        for ( byte part = 4; part < 8 && m_bossMovementTimer > 10; part++){
                            if ( m_bossImage[part][3] == 17 ){
                                m_bossImage[part][3] = 8;
                                m_bossMovementTimer = 0;
                            }
                            if ( part == 7 ){
                                m_bossState = 1;
                                m_bossPreviousState = 0;
                                m_bossMovementTimer = 0;
                                m_bossBulletTimer = 0;
                            }
                        }
                    break;
                    case 1:
                     // Each pass fires from the first turret not showing 17 or 16, and the timer
                     // reset ends the loop, so there is one aimed shot per 11 calls. The move to
                     // state 2 happens whenever the loop reaches part 3, whether or not part 3
                     // fired.
                     for ( byte part = 0; part < 4 && m_bossBulletTimer > 10; part++){
                            if ( m_bossImage[part+4][3] != 17 && m_bossImage[part+4][3] != 16  ){
                                m_bossImage[part+4][3] = 17;
                                m_bossBulletTimer = 0;
                                int partX = m_bossColRect[part][0] + (m_bossColRect[part][2]/2);
                                int partY = m_bossColRect[part][1] + (m_bossColRect[part][3]/2);
                                int angle = calculateAngleFromSourceToPlayer( partX, partY );
                                m_bossBulletTimer = 0;

                                spawnEnemyBulletWithSpeed( partX, partY, angle, 16, 4 );
                            }
                                if ( part == 3 ){
                                    m_bossState = 2;
                                    m_bossPreviousState = 1;
                                    m_bossMovementTimer = 0;
                                    m_bossBulletTimer = 0;
                                }
                        }
                     return;
                    case 2:
                        m_bossPosY += 2;
                        if ( m_bossMovementTimer > 40){
                            m_bossState = 3;
                            m_bossPreviousState = 2;
                            m_bossMovementTimer = 0;
                            m_bossBulletTimer = 0;
                            return;
                        }
                    break;
                    case 3:
                        if ( m_bossMovementTimer > 10){
                            m_bossState = 4;
                            m_bossPreviousState = 3;
                            m_bossMovementTimer = 0;
                            m_bossBulletTimer = 0;
                            return;
                        }
                    break;
                    case 4:
                        // The three held bullets spread by 5 pixels per timer count, below,
                        // up-left and up-right of the gun, matching the 90, 225 and 315 degrees
                        // used when they are released. At count 3 each is 15 pixels out.
                        int gunX = m_bossColRect[4][0] + (m_bossColRect[4][2]/2);
                        int gunY = m_bossColRect[4][1] + (m_bossColRect[4][3]/2);
                        spawnEnemyBullet(gunX, gunY + (m_bossBulletTimer * 5), 90, -17 );
                        spawnEnemyBullet(gunX - (m_bossBulletTimer * 5), gunY - (m_bossBulletTimer * 5), 90, -18 );
                        spawnEnemyBullet(gunX + (m_bossBulletTimer * 5), gunY - (m_bossBulletTimer * 5), 90, -19 );
                        if ( m_bossBulletTimer > 10 ){
                            m_bossState = 5;
                            m_bossPreviousState = 4;
                            // The negative tags mark the held bullets. On release they are
                            // retagged 19 or 24 so that state 6 can find and remove them. Launch
                            // speed grows with the slot index: slot 0 gets 2 and slot 10 gets 52.
                            int pattern = getNextRandom( 2 );
                            for ( byte bullet = 0; bullet < 32; bullet++){
                                int angle = -1;
                                if ( m_bulletEnemy[bullet][13] == -17 ){
                                    angle = 90;
                                }
                                else if ( m_bulletEnemy[bullet][13] == -18 ){
                                    angle = 225;
                                }
                                else if ( m_bulletEnemy[bullet][13] == -19 ){
                                    angle = 315;
                                }
                                if ( angle > -1 ){
                                    if ( pattern == 0 ){
                                        m_bulletEnemy[bullet][13] = 24;
                                    }
                                    else {
                                        m_bulletEnemy[bullet][13] = 19;
                                    }
                                    bulletFire( m_bulletEnemy[bullet], MathFP.toFP(gunX), MathFP.toFP(gunY), angle, MathFP.toFP(2 + bullet*5) );
                                    bulletMove( m_bulletEnemy[bullet] );
                                }
                            }
                            m_bossMovementTimer = 0;
                            m_bossBulletTimer = 0;
                            return;
                        }
                    break;
                    case 5:
                        // The rate starts at 1, so the first spin-up needs one step. After state 6
                        // has run it down to 0, later cycles need two. Steps only happen on calls
                        // where m_runCounter is a multiple of 22.
                        if ( m_bossBulletTimer > 20 ){
                            if ( m_runCounter % 22 == 0 ){
                                m_enemyBulletRotateRate++;
                            }
                            if ( m_enemyBulletRotateRate >= 2 ){
                                m_bossState = 6;
                                m_bossPreviousState = 5;
                                m_bossMovementTimer = 0;
                                m_bossBulletTimer = 0;
                                return;
                            }
                        }
                    break;
                    case 6:
                        if ( m_runCounter % 22 == 0 ){
                            m_enemyBulletRotateRate--;
                        }
                        // The rate moves by one per step and is tested on every call, so it always
                        // lands on exactly 0 rather than skipping past it.
                        if ( m_enemyBulletRotateRate == 0 ){
                            for ( byte bullet = 0; bullet < 32; bullet++){
                                if ( m_bulletEnemy[bullet][13] == 19 || m_bulletEnemy[bullet][13] == 24 ){
                                    killEnemyBullet( bullet );
                                }
                            }
                            m_bossState = 7;
                            m_bossPreviousState = 6;
                            m_bossMovementTimer = 0;
                            m_bossBulletTimer = 0;
                            m_enemyDegrees = 0;
                            return;
                        }
                    break;
                    case 7:
                        m_bossPosY -= 2;
                        if ( m_bossMovementTimer > 40){
                            m_bossState = 8;
                            m_bossPreviousState = 2;
                            m_bossMovementTimer = 0;
                            m_bossBulletTimer = 0;
                            return;
                        }
                    break;
                    case 8:
                        if ( m_bossMovementTimer > 10){
                            m_bossState = 0;
                            m_bossPreviousState = 8;
                            m_bossMovementTimer = 0;
                            m_bossBulletTimer = 0;
                        }
                    break;
                }
                return;
            case 3:
                // Only the opening state -1 acts for kind 3. Any other state does nothing.
                switch ( m_bossState ){
                    case -1:
                        // Aggression is only set while column 4 of part 1 is under 500: under 200
                        // gives 2, otherwise 1. Nothing sets it back, so it never returns to 0.
                        if ( m_bossColRect[1][4] < 500 ){
                            if ( m_bossColRect[1][4] < 200 ){
                                m_bossAgression = 2;
                            }
                            else {
                                m_bossAgression = 1;
                            }
                        }
                        spawnEnemyBulletWithSpeed( m_bossColRect[1][0] + (m_bossColRect[1][2]/2), m_bossColRect[1][1] + (m_bossColRect[1][3]/2), m_bossAngle, 16, 3 );
                        // The spiral angle steps by the aggression's table value. A value of
                        // exactly 360 is kept for one shot, and anything above 360 restarts at 0.
                        m_bossAngle += Game1942Constants.g_submarineBossAttributes[0][m_bossAgression];
                        if ( m_bossAngle > 360 ){
                            m_bossAngle = 0;
                        }
                        if ( m_bossColRect[0][4] > 0 ){
                            // The bullet timer is a byte that is never reset for this kind, so it
                            // runs from 127 to -128. At 0 both tests hit and the later 2 wins.
                            if ( m_bossBulletTimer % 35 == 0){
                                m_bossColRect[0][5] = 1;
                            }
                            if ( m_bossBulletTimer % 45 == 0 ){
                                m_bossColRect[0][5] = 2;
                            }
                            // Each volley is three shots 45 degrees apart, and the base moves 45
                            // degrees per volley through five positions: 0/45/90 first,
                            // 180/225/270 last.
                            if ( m_bossBulletTimer % 40 == 0 ){
                                int gunX = m_bossColRect[0][0] + (m_bossColRect[0][2]/2);
                                int gunY = m_bossColRect[0][1] + (m_bossColRect[0][3]/2);
                                for ( int shot = 0; shot < 3; shot++){
                                    spawnEnemyBulletWithSpeed( gunX, gunY, 45*(shot+m_clusterAngle), 16, 3 );
                                }
                                m_clusterAngle++;
                                if ( m_clusterAngle == 5 ){
                                    m_clusterAngle = 0;
                                }
                            }
                        }
                        if ( m_bossColRect[2][4] > 0 ){
                            // The burst opens after 50 calls and closes when the bullet timer next
                            // reaches a multiple of 16. That window lasts at most 16 calls, giving
                            // one or two aimed shots.
                            if ( m_bossMovementTimer > 50 ){
                                if ( m_bossBulletTimer % 4 == 0){
                                    m_bossColRect[2][5] = 1;
                                }
                                if ( m_bossBulletTimer % 16 == 0 ){
                                    m_bossColRect[2][5] = 2;
                                    m_bossMovementTimer = 0;
                                }
                                if ( m_bossBulletTimer % 10 == 0 ){
                                    int gunX = m_bossColRect[2][0] + (m_bossColRect[2][2]/2);
                                    int gunY = m_bossColRect[2][1] + (m_bossColRect[2][3]/2);
                                    spawnEnemyBulletWithSpeed( gunX, gunY, calculateAngleFromSourceToPlayer( gunX, gunY ), 16, 3 );
                                }
                            }
                        }
                    return;
                }
                return;
            case 4:
            case 6:
                switch ( m_bossState ){
                    case -1:
                        if ( m_bossMovementTimer > 20){
                            m_bossMovementTimer = 0;
                            m_bossState = 0;
                            m_bossPreviousState = -1;
                            return;
                        }
                    break;
                    case 0:
                        // Every third call one part turns a frame toward its firing pose, in the
                        // order 0, 3, 2, 5, with targets 11, 5, 10 and 6. A part showing 16 is
                        // skipped at once.
                        if ( m_bossMovementTimer % 3 == 0 ){
                            switch ( m_bossCounter ){
                                case 0:
                                    if ( m_bossImage[0][3] != 16  ){
                                        if ( m_bossImage[0][3] < 11 ){
                                            m_bossImage[0][3]++;
                                        }
                                        else {
                                            m_bossCounter++;
                                        }
                                    }
                                    else {
                                        m_bossCounter++;
                                    }
                                break;
                                case 1:
                                    if ( m_bossImage[3][3] != 16 ){
                                        if ( m_bossImage[3][3] > 5 ){
                                            m_bossImage[3][3]--;
                                        }
                                        else {
                                            m_bossCounter++;
                                        }
                                    }
                                    else {
                                        m_bossCounter++;
                                    }
                                break;
                                case 2:
                                    if ( m_bossImage[2][3] != 16 ){
                                        if ( m_bossImage[2][3] < 10 ){
                                            m_bossImage[2][3]++;
                                        }
                                        else {
                                            m_bossCounter++;
                                        }
                                    }
                                    else {
                                        m_bossCounter++;
                                    }
                                break;
                                case 3:
                                        if ( m_bossImage[5][3] != 16 ){
                                          if ( m_bossImage[5][3] > 6 ){
                                              m_bossImage[5][3]--;
                                          }
                                          else {
                                              m_bossCounter = 0;
                                              m_bossMovementTimer = 0;
                                              m_bossState = 1;
                                              m_bossPreviousState = 0;
                                          }
                                      }
                                      else {
                                          m_bossCounter = 0;
                                          m_bossMovementTimer = 0;
                                          m_bossState = 1;
                                          m_bossPreviousState = 0;
                                      }
                                break;
                            }
                            return;
                        }
                    break;
                    case 1:
                        // The timer is cleared on each hit, so one part fires every 4 calls. A
                        // part showing 16 fires nothing but still takes its 4-call turn.
                        if ( m_bossMovementTimer == 4 ){
                            m_bossMovementTimer = 0;
                            switch ( m_bossCounter ){
                                case 0:
                                    if ( m_bossImage[0][3] != 16 ){
                                        spawnEnemyBulletWithDestination( m_bossColRect[0][0], m_bossColRect[0][1], 160, 20, 235, 0 );
                                        m_bossCounter++;
                                    }
                                    else {
                                        m_bossCounter++;
                                    }
                                break;
                                case 1:
                                    if ( m_bossImage[3][3] != 16 ){
                                        spawnEnemyBulletWithDestination( m_bossColRect[3][0], m_bossColRect[3][1], 20, 20, 235, 275 );
                                        m_bossCounter++;
                                    }
                                    else {
                                        m_bossCounter++;
                                    }
                                break;
                                case 2:
                                    if ( m_bossImage[2][3] != 16 ){
                                        spawnEnemyBulletWithDestination( m_bossColRect[2][0], m_bossColRect[2][1], 135, 20, 1, 5 );
                                        m_bossCounter++;
                                    }
                                    else {
                                        m_bossCounter++;
                                    }
                                break;
                                case 3:
                                    if ( m_bossImage[5][3] != 16 ){
                                        spawnEnemyBulletWithDestination( m_bossColRect[5][0], m_bossColRect[5][1], 45, 20, 1, 275 );
                                        m_bossCounter = 0;
                                        m_bossMovementTimer = 0;
                                        m_bossState = 2;
                                        m_bossPreviousState = 1;
                                    }
                                    else {
                                        m_bossCounter = 0;
                                        m_bossMovementTimer = 0;
                                        m_bossState = 2;
                                        m_bossPreviousState = 1;
                                    }
                                break;
                            }
                            return;
                        }
                       break;
                    case 2:
                        if ( m_bossMovementTimer > 10 ){
                            if (m_bossImage[0][3] != 16 ){
                                if ( m_bossImage[0][3] > 8 ){
                                    m_bossImage[0][3]--;
                                }
                            }
                            if (m_bossImage[3][3] != 16 ){
                                if ( m_bossImage[3][3] < 8 ){
                                    m_bossImage[3][3]++;
                                }
                            }
                            if (m_bossImage[2][3] != 16 ){
                                if ( m_bossImage[2][3] > 8 ){
                                    m_bossImage[2][3]--;
                                }
                            }
                            if (m_bossImage[5][3] != 16 ){
                                if ( m_bossImage[5][3] < 8 ){
                                    m_bossImage[5][3]++;
                                }
                            }
                        }
                        // The centre frame only climbs while below 8. At 8 or above it goes
                        // straight to the freeze and the move to state 3.
                        if ( m_bossMovementTimer > 18 ){
                            if (m_bossImage[12][3] < 8 ){
                                m_bossImage[12][3]++;
                                  return;
                            }
                            else {
                                // Bullets tagged -17 become tag 21, and the columns that state 4
                                // fills with the cos and sin step are set to 0, so these bullets
                                // stay where they are until state 5 removes them.
                                for ( int bullet = 0; bullet < 32; bullet++){
                                    if ( m_bulletEnemy[bullet][13] == -17 ){
                                        m_bulletEnemy[bullet][13] = 21;
                                        m_bulletEnemy[bullet][2] = MathFP.toFP(0);
                                        m_bulletEnemy[bullet][3] = MathFP.toFP(0);
                                    }
                                }
                                m_bossCounter = 0;
                                m_bossMovementTimer = 0;
                                m_bossState = 3;
                                m_bossPreviousState = 2;
                                return;
                            }
                        }
                    break;
                    case 3:
                        if ( m_bossMovementTimer > 20){
                            m_bossCounter = 0;
                            m_bossMovementTimer = 0;
                            m_bossState = 4;
                            m_bossPreviousState = 3;
                            return;
                        }
                    break;
                    case 4:
                        int playerX = m_shipPosX + getPlayerShipWidth()/2;
                        int playerY = m_shipPosY + getPlayerShipHeight()/2;
                        // Only parts 1 and 4 act in this loop, and they aim from the top-left of
                        // their rectangle rather than its centre. Part 4's shot resets the shared
                        // bullet timer, so after that the timer counts 1 to 35: part 1 fires at 25
                        // and part 4 at 35, one shot each per 35 calls.
                        for ( int part = 1; part < 7; part++ ){
                            if ( (part == 1 || part == 4) && m_bossImage[part][3] != 16 ){
                                int partX = m_bossColRect[part][0];
                                int partY = m_bossColRect[part][1];
                                int angle;
                                if ( (angle = calculatePolarOrientation( playerX, playerY, partX, partY )) >= 0 && angle < 90 ){
                                    if ( angle < 0 || angle > 30 ){
                                        if ( angle > 30 && angle <= 60 ){
                                            m_bossImage[part][3] = 5;
                                        }
                                        else if ( angle > 60  && angle <= 70 ){
                                            m_bossImage[part][3] = 6;
                                        }
                                        else if ( angle > 70 && angle <= 80){
                                            m_bossImage[part][3] = 7;
                                        }
                                        else {
                                            m_bossImage[part][3] = 8;
                                        }
                                    }
                                    else {
                                        m_bossImage[part][3] = 4;
                                    }
                                }
                                else if ( angle >= 90 && angle < 180 ){
                                    if ( angle < 180 && angle >= 170 ){
                                        m_bossImage[part][3] = 12;
                                    }
                                    else if ( angle < 170 && angle >= 150 ){
                                        m_bossImage[part][3] = 11;
                                    }
                                    else if ( angle < 150 && angle >= 120 ){
                                        m_bossImage[part][3] = 10;
                                    }
                                    else if ( angle < 120 && angle >= 100 ){
                                        m_bossImage[part][3] = 9;
                                    }
                                    else {
                                        m_bossImage[part][3] = 8;
                                    }
                                }
                                else if ( angle >= 180 && angle < 270 ){
                                    if ( angle >= 180 && angle <= 190 ){
                                        m_bossImage[part][3] = 12;
                                    }
                                    else if ( angle > 190 && angle <= 220 ){
                                        m_bossImage[part][3] = 13;
                                    }
                                    else if ( angle > 220 && angle <= 240 ){
                                        m_bossImage[part][3] = 14;
                                    }
                                    else if ( angle > 240 && angle <= 260 ){
                                        m_bossImage[part][3] = 15;
                                    }
                                    else {
                                        m_bossImage[part][3] = 0;
                                    }
                                }
                                else if ( angle >= 270 && angle <= 280 ){
                                    m_bossImage[part][3] = 0;
                                }
                                else if ( angle > 280 && angle <= 300 ){
                                    m_bossImage[part][3] = 1;
                                }
                                else if ( angle > 300 && angle <= 330 ){
                                    m_bossImage[part][3] = 2;
                                }
                                else if ( angle > 330 && angle <= 350 ){
                                    m_bossImage[part][3] = 3;
                                }
                                else {
                                    m_bossImage[part][3] = 4;
                                }
                                switch ( part ){
                                    case 1:
                                        if ( m_bossBulletTimer % 25 == 0 ){
                                            spawnEnemyBulletWithSpeed( partX, partY, angle, 16, 3 );
                                        }
                                    break;
                                    case 4:
                                        if ( m_bossBulletTimer % 35 == 0 ){
                                            spawnEnemyBulletWithSpeed( partX, partY, angle, 16, 3 );
                                            m_bossBulletTimer = 0;
                                        }
                                    break;
                                }
                            }
                        }
                        // Every 6 calls the centre frame steps once and one shot leaves at 22
                        // degrees per frame past frame 4. State 2 leaves the frame at 8, so frames
                        // 9 to 16 give 110 to 264 degrees. The frame then wraps to 0, and frames 1
                        // to 8 give -66 to 88 degrees. That makes 16 shots over 96 calls, and the
                        // state ends back on frame 8.
                        if ( m_bossMovementTimer % 6 == 0 ){
                            m_bossImage[12][3]++;
                            int shotAngle = 22*(m_bossImage[12][3] - 4);
                            int centerX = m_bossColRect[6][0] + (m_bossColRect[6][2]/2);
                            int centerY = m_bossColRect[6][1] + (m_bossColRect[6][3]/2);
                            spawnEnemyBullet( centerX, centerY, shotAngle, 22 );
                            for ( int bullet = 0; bullet < 32; bullet++){
                                if ( m_bulletEnemy[bullet][13] == 22 ){
                                    bulletFire( m_bulletEnemy[bullet], MathFP.toFP(centerX), MathFP.toFP(centerY), shotAngle, MathFP.toFP(22) );
                                    bulletMove( m_bulletEnemy[bullet] );
                                    // The step is written as cos and sin of the shot angle scaled
                                    // by 2, replacing whatever step bulletFire left on the row, so
                                    // every spoke moves at speed 2.
                                    int radians = MathFP.mul( MathFP.toFP(shotAngle), Game1942Constants.PI_DIV_180 );
                                    m_bulletEnemy[bullet][2] = MathFP.mul( MathFP.cos( radians ), MathFP.toFP(2) );
                                    m_bulletEnemy[bullet][3] = MathFP.mul( MathFP.sin( radians ), MathFP.toFP(2) );

                                    // Retagging to 23 matters because the loop above only picks up
                                    // tag 22. Without it, later volleys would relaunch this bullet
                                    // again from the centre.
                                    m_bulletEnemy[bullet][13] = 23;
                                }
                            }
                            if ( m_bossImage[12][3] > 15 ){
                                m_bossImage[12][3] = 0;
                            }
                            if ( m_bossImage[12][3] == 8 ){
                                m_bossState = 5;
                                m_bossPreviousState = 4;
                                m_bossMovementTimer = 0;
                            }
                            return;
                        }
                    break;
                    case 5:
                        // The movement timer is not cleared on the way to state 6, so state 6's
                        // test of over 18 already holds and the spin-down starts on the next call.
                        if ( m_bossMovementTimer > 30 ){
                            for ( int bullet = 0; bullet < 32; bullet++){
                                if ( m_bulletEnemy[bullet][13] == 21 ){
                                    killEnemyBullet((byte)bullet);
                                }
                            }
                            m_bossState = 6;
                            m_bossPreviousState = 5;
                            return;
                        }
                    break;
                    case 6:
                        // The centre frame advances once per call and is reset to 0 on reaching
                        // 15. From frame 8 that takes 7 calls before the boss returns to its
                        // opening wait.
                        if ( m_bossMovementTimer > 18 ){
                            if ( m_bossImage[12][3] < 16 ){
                                m_bossImage[12][3]++;
                                if ( m_bossImage[12][3] >= 15 ){
                                    m_bossImage[12][3] = 0;
                                    m_bossState = -1;
                                    m_bossPreviousState = 6;
                                    m_bossMovementTimer = 0;
                            }
                        }
                    }
                    break;
                }
                return;
        }
    }

	private Image[] m_tankGunImage = null;
	private Image[] m_mainMenuLogo = null;
	private Image[] m_filmRollFrameUpImage = null;
	private Image[] m_filmRollFrameDownImage = null;	
	private Image[] m_filmRollFrameMiddleImage = null;
	private Image m_waveImage = null,
		          m_bulletEnemyImage[] = null, m_bulletBossSouthEast = null;
	private Image[] m_endingImage = null;

	/**
	 * Places the boss collision points relative to the boss position,
	 * according to the boss type of the current level.
	 */
	private void updateBossCollisionRect()
	{
		// Selects the layout by the boss type in column 1 of the current level's row. Any other
		// value leaves every point unchanged. Each type sets only its own rows, so rows it does
		// not write keep their earlier values.
		switch (g_levelDefintions[m_level][1])
		{
		case 1:
		case 5:
			// Slots 1 and 3 share the same y, so they mirror each other across the boss. The order
			// of the writes does not matter.
			m_bossColRect[0][0] = m_bossPosX + 12; // left x
			m_bossColRect[0][1] = m_bossPosY + 39; // left y
			m_bossColRect[1][0] = m_bossPosX + 61; // center x
			m_bossColRect[1][1] = m_bossPosY + 96; // center y
			m_bossColRect[3][0] = m_bossPosX + 103; // center x
			m_bossColRect[3][1] = m_bossPosY + 96; // center y
			m_bossColRect[2][0] = m_bossPosX + 141; // right x
			m_bossColRect[2][1] = m_bossPosY + 39; // right y
			m_bossColRect[4][0] = m_bossPosX + 84; // x
			m_bossColRect[4][1] = m_bossPosY + 37; // y
			break;
		case 2:
			// left plane guns
			m_bossColRect[0][0] = m_bossPosX + 11;
			m_bossColRect[0][1] = m_bossPosY + 26;
			// left plane
			m_bossColRect[1][0] = m_bossPosX + 7;
			m_bossColRect[1][1] = m_bossPosY + 102;
			// right plane guns
			m_bossColRect[2][0] = m_bossPosX + 82;
			m_bossColRect[2][1] = m_bossPosY + 26;
			// right plane
			m_bossColRect[3][0] = m_bossPosX + 86;
			m_bossColRect[3][1] = m_bossPosY + 102;
			// center part
			m_bossColRect[4][0] = m_bossPosX + 43;
			m_bossColRect[4][1] = m_bossPosY + 68;
			break;
		case 3:
			// center middle
			m_bossColRect[0][0] = m_bossPosX + 38; // x
			m_bossColRect[0][1] = m_bossPosY + 18; // y
			// center bottom
			m_bossColRect[1][0] = m_bossPosX + 38; // x
			m_bossColRect[1][1] = m_bossPosY + 104; // y
			// center most bottom
			m_bossColRect[2][0] = m_bossPosX + 38; // x
			m_bossColRect[2][1] = m_bossPosY + 190; // y
			break;
		case 4:
		case 6:
			// Types 4 and 6 need at least 7 rows in m_bossColRect, types 1, 2 and 5 need 5, and
			// type 3 needs 3. Each point sits 7 pixels right of and below its turret offset. For
			// example, offsets (10,20) with the boss at (50,70) give (67,97).
			m_bossColRect[0][0] = m_bossPosX
					+ g_battleShipTurretOffsets[0][0] + 7; // x
			m_bossColRect[0][1] = m_bossPosY
					+ g_battleShipTurretOffsets[0][1] + 7; // y
			m_bossColRect[1][0] = m_bossPosX
					+ g_battleShipTurretOffsets[1][0] + 7; // x
			m_bossColRect[1][1] = m_bossPosY
					+ g_battleShipTurretOffsets[1][1] + 7; // y
			m_bossColRect[2][0] = m_bossPosX
					+ g_battleShipTurretOffsets[2][0] + 7; // x
			m_bossColRect[2][1] = m_bossPosY
					+ g_battleShipTurretOffsets[2][1] + 7; // y
			m_bossColRect[3][0] = m_bossPosX
					+ g_battleShipTurretOffsets[3][0] + 7; // x
			m_bossColRect[3][1] = m_bossPosY
					+ g_battleShipTurretOffsets[3][1] + 7; // y
			m_bossColRect[4][0] = m_bossPosX
					+ g_battleShipTurretOffsets[4][0] + 7; // x
			m_bossColRect[4][1] = m_bossPosY
					+ g_battleShipTurretOffsets[4][1] + 7; // y
			m_bossColRect[5][0] = m_bossPosX
					+ g_battleShipTurretOffsets[5][0] + 7; // x
			m_bossColRect[5][1] = m_bossPosY
					+ g_battleShipTurretOffsets[5][1] + 7; // y
			// rear turret
			m_bossColRect[6][0] = m_bossPosX + 26; // x
			// The rear turret has a fixed offset of (26,104). With the boss at (50,70), it lands
			// at (76,174).
			m_bossColRect[6][1] = m_bossPosY + 84 + 20; // y
			break;
		}
	}

	/**
	 * Clears every image and tilemap reference so the memory can be reclaimed, as long as nothing
	 * else still holds them. Later drawing needs these fields reloaded first.
	 */
	private void unloadAll()
	{
		/* enemies and level specific scenery */
		m_tilemap = null;
		/* player graphics */
		m_playerShipImage = null;
		/* player bullets */
		m_bulletDefaultShotImage = null;
		m_bulletRedLv1 = null;
		m_bulletRedLv2 = null;
		m_bulletBlueLv1 = null;
		m_bulletBlueLv2 = null;
		m_bulletGreenLv1 = null;
		/* Upgrades && wingmen */
		m_wingmenImage = null;
		m_powerUpSingleImage = null;
		/* obstacles and large terrain images */
		m_turretImage = null;
		m_smallTankTurrets = null;
		m_smallTankImage = null;
		m_smallTankImage = null;
		m_tankGunImage = null;
		m_cannonImage = null;
		m_mainMenuLogo = null;
		/* enemies */
		m_smallEnemyImage = null;
		m_doublePlaneEnemyImage = null;
		m_smallBattleshipEnemyImage = null;
		m_largeGreenEnemy = null;
		m_enemyHelicopterImage = null;
		/* Bosses */
		m_bossSectionImage = null;
		/* ending level also */
		m_endingImage = null;
		/* other stuff */
		m_waveImage = null;
		m_bulletEnemyImage = null;
		m_bulletBossSouthEast = null;
		/* All explosion animations */
		m_largeExplosionImages = null;
		m_filmRollFrameUpImage = null;
		m_filmRollFrameDownImage = null;
		m_filmRollFrameMiddleImage = null;
		/* Nullify ends */
		try
		{
			// This only requests a collection. The short sleep gives the collector time to run
			// before the caller continues.
			System.gc();
			Thread.sleep(10);
		}
		catch (Exception e)
		{
			String str = "Exception Unloading Resources: " + e;
		}
	}

    private Image m_capcomLogo = null;
    private Image m_copyrightLogo = null;
    private Image m_gameOverScreenImage = null;
    private Image m_pauseScreenSeperator = null;
	private static byte m_filRollClipOffset = 0;
    private byte m_endingState = 0;
    private byte m_gameOverState;
	private String [][] m_bootText;
    private boolean m_soundEnabled;
    private byte m_soundVolume;
    private byte m_soundSettingState;
    private static int m_scrollStringSpeed;
    private UIYesNoScreen m_UIYesNoScreen;
    private UIDebugScreen m_UIDebugScreen;
    private HighEndMessageBox m_UIMessageBox;
    private UIArcadeNameEntry m_UINameEntry;
    private byte m_soundScreenOption;
    private int []m_rawInt;
    private int m_alpha;
    
    public final void paint(Graphics aGraphics) {
    	// Nothing at all is painted while interrupted, including softkeys and cheat markers.
    	if (m_interrupted) return;
    	
        boolean handled = false;

        if (getWidth() == 0)
	    {
	        CapcomCanvas.setClip(aGraphics, 0, 0, 0, 0);
			CapcomCanvas.setColor(aGraphics, 0x000000);
			CapcomCanvas.fillRect(aGraphics, 0, 0, 0, 0);
			CapcomCanvas.setColor(aGraphics, 0xFFFFFF);
			
			String bootText = m_bootText[m_languageSelected][7];
			int textWidth = getWidth() - 20;
			// The line count uses the same width as the wrapping below, so the vertical offset
			// matches the lines actually drawn.
			int lineCount = m_font.splitString(bootText, textWidth, 0, 128).length;
			// The block is centred around 0 using a line step of font height plus 4. For example,
			// 3 lines of height 12 give (0 - 48) / 2 = -24.
			int textY = (0 - lineCount * (CapcomFont.fontHeight[0] + 4)) / 2;
			int lineHeight = CapcomFont.fontHeight[0] + 4;
			
			// wrap the text over several lines only when it does not fit on one
			if (m_font.stringWidth(bootText, 0) >= textWidth)
			{
				String[] lines = m_font.splitString(bootText, textWidth, 0, 128);
				for (int line = 0; line < lines.length; line++)
				{
					m_font.drawString(aGraphics, lines[line], 10, textY + line * lineHeight, textWidth, Graphics.HCENTER, 0);
				}
			}
			else
			{
				m_font.drawString(aGraphics, bootText, 10, textY, textWidth, Graphics.HCENTER, 0);
			}
	        // Setting this skips the state switch, but the cheat markers and softkey icons below
	        // are still painted.
	        handled = true;
	    }
	    
	    // The sound-error screen replaces every game state and returns early, so neither the cheat
	    // markers nor the softkey icons are painted over it.
	    if (!handled){
			// sound is screwed
			if (m_soundSettingState == -1)
			{
				CapcomCanvas.setColor(aGraphics, 0);
				CapcomCanvas.fillRect(aGraphics, 0, 0, 240, 304);
				// write error
				m_font.drawStringScrolled(
								aGraphics,
								"SOUND SETTINGS ERROR",
								5,
								m_brownBackgroundPosY + 10,
								240 - 10,
								Graphics.HCENTER,
								2,
								m_scrollStringSpeed,
								60,
								20);
				return;
			}        	
			else{
			    // The clip is reset to the full 240x304 area before every state, because states 24
			    // and 26 narrow it while drawing.
			    CapcomCanvas.setClip(aGraphics, 0, 0, 240, 304);
			        	
			    switch(m_currentGamestate){
			    case -1:
			    	m_UIDebugScreen.draw(aGraphics);
			    	break;
			    case -3:
			
			    	// paint screen confirmation
			        paintBrownBackground(aGraphics);
			    	paintHeadingWithSeperator(aGraphics);
			    		
			    	if (m_UIMessageBox != null)
			    	{	
			    		m_UIMessageBox.draw(aGraphics);
			    	}
			    	break;
			   
			    case -2:
			        CapcomCanvas.setColor(aGraphics, 0x0, 0x0, 0x00);
			        // This fill is 320 rows high, but the clip set above limits it to the top 304.
			        CapcomCanvas.fillRect(aGraphics, 0, 0, 240, 320);
			    	// Until the boss image is loaded this state shows only the black fill.
			    	if (m_bossSectionImage != null){
				    	// boss section paint
			    		paintBoss(aGraphics);
			    		paintBossCollisionRectangles(aGraphics);
			    	}
			        break;
			    case 0:
		            CapcomCanvas.setColor(aGraphics, 0x000000);
		            CapcomCanvas.fillRect(aGraphics, 0, 0, 240, 304);
		
		            // The collection runs before that per-frame allocation so the image from the
		            // previous frame can be reclaimed first.
		            System.gc();
		            CapcomCanvas.blend(m_rawInt, m_alpha);
		            // A new RGB image is built from m_rawInt on every frame, so m_rawInt must hold
		            // at least logo width times logo height pixels. The true flag keeps per-pixel
		            // alpha, and the image is centred, e.g. a 100-wide logo lands at x 70.
		            CapcomCanvas.drawImage(aGraphics, Image.createRGBImage(m_rawInt, m_capcomLogo.getWidth(), m_capcomLogo.getHeight(), true), (240 - m_capcomLogo.getWidth())/2, (304 - m_capcomLogo.getHeight())/2);
		            break;
			    case 1:
			    	if (m_UIYesNoScreen != null){
			    		paintBrownBackground(aGraphics);
			    		paintHeading(aGraphics);
			    		m_UIYesNoScreen.draw(aGraphics);
			    	}
			    	break;
			        	
			    case 2:
			    	paintBrownBackground(aGraphics);
			    	// Unlike state 6, this state draws m_spinner and m_copyrightLogo without a
			    	// null check, so both must be loaded first.
			    	CapcomCanvas.drawImage(aGraphics, m_mainMenuLogo[0], 0, 0);
			    	m_spinner.draw(aGraphics);
		    		CapcomCanvas.drawImage(aGraphics, m_copyrightLogo, (240 - m_copyrightLogo.getWidth())/2, 304 - m_copyrightLogo.getHeight() - 1);
			    	break;
			    case 5:
			    	if (m_UIYesNoScreen != null){
			    		paintBrownBackground(aGraphics);
			    		paintHeading(aGraphics);
			    		m_UIYesNoScreen.draw(aGraphics);
			    	}
			    	break;
			    case 6:
			        paintBrownBackground(aGraphics);
			        paintHeading(aGraphics);
			        if (m_UIMessageBox != null){
			        	m_UIMessageBox.draw(aGraphics);
			        }
			        
			        if (m_spinner != null){
			        	m_spinner.draw(aGraphics);
			        }
			        break;
			    case 7:
			    	paintBrownBackground(aGraphics);
			    	paintHeadingWithSeperator(aGraphics);
			    	if (m_UIMessageBox != null){
			    		m_UIMessageBox.draw(aGraphics);
			    	}
			    	CapcomCanvas.drawImage(aGraphics, m_copyrightLogo, (240 - m_copyrightLogo.getWidth()) / 2, 220);
			    	break;
			    case 8:
			        paintBrownBackground(aGraphics);
			        paintHeadingWithSeperator(aGraphics);
			        m_spinner.draw(aGraphics);
			        break;
			    case 9:
			        paintBrownBackground(aGraphics);
			        paintHeadingWithSeperator(aGraphics);
			        m_spinner.draw(aGraphics);
			        break;
			    case 10:
			        paintGame(aGraphics);
			        break;
			    case 11:
			        // This centres a line of font 2 on the game-over image drawn at y 55. For
			        // example, an image 100 high with font height 16 gives (100 - 16) / 2 + 55 =
			        // 97.
			        int startPos = (m_gameOverScreenImage.getHeight() - CapcomFont.fontHeight[2]) / 2 + 55;

			        // Game-over states are 0 while the bars animate, 1 for the static screen and 2
			        // for the yes/no prompt. Other values draw nothing here.
			        switch (m_gameOverState)
			        {
			        case 0:
			            // animate
			            paintBrownBackground(aGraphics);
			            CapcomCanvas.drawImage(aGraphics, m_gameOverScreenImage, 38,55);
			            m_font.drawStringScrolled(
			            		aGraphics,
			            		m_gameText[52],
			            		38,
			            		startPos,
			            		m_gameOverScreenImage.getWidth(),
			            		Graphics.HCENTER,
			            		2,
			            		m_scrollStringSpeed,
			            		20,
			            		10);
			            paintFilmRoll(aGraphics);
			            CapcomCanvas.setColor(aGraphics, 0);
			            // The black bars grow 5 pixels per timer tick from the top and bottom
			            // edges. At m_gameOverTimer 31 each bar is 155 rows, so together they
			            // cover all 304 rows.
			            CapcomCanvas.fillRect(  aGraphics, 
			            						0,
			            						0,
			            						240, 
			            						m_gameOverTimer * 5 );
			            CapcomCanvas.fillRect( 	aGraphics, 
			            						0,
			            						304 - (m_gameOverTimer * 5),
			            						240, 
			            						m_gameOverTimer * 5 );
			            break;
			            
			        case 1:
			            // paint static stuff
			        	paintBrownBackground(aGraphics);
				    	CapcomCanvas.drawImage(aGraphics, m_gameOverScreenImage, 38,55);
				    	m_font.drawStringScrolled(
					    		aGraphics,
					    		m_gameText[52],
					    		38,
					    		startPos,
					    		m_gameOverScreenImage.getWidth(),
					    		Graphics.HCENTER,
					    		2,
					    		m_scrollStringSpeed,
				    			20,
				    			10);
			            paintFilmRoll(aGraphics);
			            break;
			            
			        case 2:
			        	paintBrownBackground(aGraphics);
			            paintHeading(aGraphics);
			            // Unlike states 1, 5 and 14, this draws m_UIYesNoScreen with no null
			            // check.
			            m_UIYesNoScreen.draw(aGraphics);
			            break;
			        }
			        break;
			    case 12:
			        paintBrownBackground(aGraphics);
			        paintHeadingWithSeperator(aGraphics);
			        //final score strings
			        int xpos = 0;
			        int ypos = 92;
			        int ydiff = CapcomFont.fontHeight[0] + 1;
			        //draw separator
			        aGraphics.setColor(0, 0, 0);
			        // The separator is a black 200x4 bar with a white 198x2 bar inset one pixel,
			        // 16 pixels above the first results row.
			        aGraphics.fillRect(xpos + 20, ypos - 16, 200, 4);
			        aGraphics.setColor(255, 255, 255);
			        aGraphics.fillRect(xpos + 21, ypos - 15, 198, 2);
			        
			        //shoot down
			        m_font.drawStringScrolled(
			        		aGraphics,
			        		m_gameText[124] + ":",
			        		xpos + 20,
			        		ypos,
			        		90,
			        		Graphics.LEFT,
			        		0,
			        		m_scrollStringSpeed,
			        		20,
			        		10);
			        // The results appear step by step as m_currentSubstate rises. Each row's value
			        // shows from one substate and its bonus from the next, e.g. shoot-down value
			        // at 5 and bonus at 6.
			        if (m_currentSubstate >= 5)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_shootDownPercentage,
			            		xpos + 110 + 20,
			            		ypos,
			            		240,
			            		Graphics.LEFT,
			            		0);
			        if (m_currentSubstate >= 6)
			            	m_font.drawString(
			            		aGraphics, 
			            		"" + m_accumulateShootDownBonus, 
			            		xpos + 170 + 20,
			            		ypos,
			            		20,
			            		Graphics.RIGHT,
			            		0);
			
			        //time
			        ypos += ydiff;
			        m_font.drawStringScrolled(
			        		aGraphics, 
			        		m_gameText[125] + ":", 
			        		xpos + 20, 
			        		ypos,
			        		90,
			        		Graphics.LEFT,
			        		0,
			        		m_scrollStringSpeed,
			        		20,
			        		10);
			        // At substate 8 only the minutes are shown. From 9 the seconds are added, and
			        // from 10 the time bonus.
			        if (m_currentSubstate >= 9)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_timeTakenMinutes + "M " + m_timeTakenSeconds + "S", 
			            		xpos + 110 + 20, 
			            		ypos,
			            		240,
			            		Graphics.LEFT,
			            		0);
			        else if (m_currentSubstate == 8)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_timeTakenMinutes + "M " , 
			            		xpos + 110 + 20, 
			            		ypos,
			            		240,
			            		Graphics.LEFT,
			            		0);
			        if (m_currentSubstate >= 10)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_accumulateTimeBonus, 
			            		xpos + 170 + 20, 
			            		ypos,
			            		20,
			            		Graphics.RIGHT,
			            		0);
			
			        //bombs
			        ypos += ydiff;
			        m_font.drawStringScrolled(
			        		aGraphics, 
			        		m_gameText[126] + ":", 
			        		xpos + 20, 
			        		ypos,
			        		90,
			        		Graphics.LEFT,
			        		0,
			        		m_scrollStringSpeed,
			        		20,
			        		10);
			        if (m_currentSubstate >= 12)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_smartBombs, 
			            		xpos + 110 + 20, 
			            		ypos,
			            		240,
			            		Graphics.LEFT,
			            		0);
			        if (m_currentSubstate >= 13)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_accumulateBombBonus, 
			            		xpos + 170 + 20, 
			            		ypos,
			            		20,
			            		Graphics.RIGHT,
			            		0);
			
			        //lives
			        ypos += ydiff;
			        m_font.drawStringScrolled(
			        		aGraphics, 
			        		m_gameText[129] + ":", 
			        		xpos + 20, 
			        		ypos,
			        		90,
			        		Graphics.LEFT,
			        		0,
			        		m_scrollStringSpeed,
			        		20,
			        		10);
			        if (m_currentSubstate >= 15)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_lives, 
			            		xpos + 110 + 20, 
			            		ypos,
			            		240,
			            		Graphics.LEFT,
			            		0);
			        if (m_currentSubstate >= 16)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_accumulateLivesBonus, 
			            		xpos + 170 + 20, 
			            		ypos,
			            		20,
			            		Graphics.RIGHT,
			            		0);
			
			        //total destroy
			        ypos += ydiff;
			        m_font.drawStringScrolled(
			        		aGraphics, 
			        		m_gameText[128] + ":", 
			        		xpos + 20, 
			        		ypos,
			        		90,
			        		Graphics.LEFT,
			        		0,
			        		m_scrollStringSpeed,
			        		20,
			        		10);
			        if (m_currentSubstate >= 17)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_totalDestroyBonus, 
			            		xpos + 110 + 20, 
			            		ypos,
			            		240,
			            		Graphics.LEFT,
			            		0);
			        if (m_currentSubstate >= 18)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_accumulateTotalDestroyBonus, 
			            		xpos + 170 + 20, 
			            		ypos,
			            		20,
			            		Graphics.RIGHT,
			            		0);
			
			        //draw score bonus
			        ypos += ydiff;
			        m_font.drawStringScrolled(
			        		aGraphics, 
			        		m_gameText[127] + ":", 
			        		xpos + 20, 
			        		ypos,
			        		90,
			        		Graphics.LEFT,
			        		0,
			        		m_scrollStringSpeed,
			        		20,
			        		10);
			        // The score-bonus row has only a bonus column, from substate 21. The player's
			        // score three rows below is drawn at every substate.
			        if (m_currentSubstate >= 21)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_scoreBonus, 
			            		xpos + 170 + 20, 
			            		ypos,
			            		20,
			            		Graphics.RIGHT,
			            		0);
			
			        //draw players score always
			        m_font.drawString(
			        		aGraphics, 
			        		m_gameText[131] + ": " + m_score, 
			        		xpos,
			        		ypos + (ydiff * 3),
			        		240,
			        		Graphics.HCENTER,
			        		0);
			        break;
			    case 13:
			        // The game is painted underneath only while the pause screen is in scroll
			        // state 1. The brown background and menu are then drawn over it.
			        if (m_pauseScreenScrollState == 1)
			        {
			            paintGame(aGraphics);
			        }
			        paintBrownBackground(aGraphics);
			        paintHeadingWithSeperator(aGraphics);
			        m_spinner.draw(aGraphics);
			        break;
			        
			    case 14:
			    	if (m_UIYesNoScreen != null){
			    		paintBrownBackground(aGraphics);
			    		paintHeading(aGraphics);
			    		m_UIYesNoScreen.draw(aGraphics);
			    	}
			    	break;
			    case 15:
			        paintBrownBackground(aGraphics);
			        paintHeading(aGraphics);
			
			        //draw sound options
			        //sound enable disable
			        if (m_soundScreenOption == 0)
			            CapcomCanvas.setColor(aGraphics, 255, 0, 0);
			        else
			            CapcomCanvas.setColor(aGraphics, 255, 255, 255);
			        
			        m_font.drawString(
			        		aGraphics,
			        		m_gameText[34],
			        		10,
			        		50,
			        		240,
			        		Graphics.LEFT,
			        		1);
			        String soundState = null;
			        if (m_soundEnabled){
			            soundState = m_gameText[32];
			        }else{
			        	soundState = m_gameText[33];
			        }
			        
			        // Both right-hand values are placed using the width of m_gameText[33], not of
			        // the string drawn, so they line up in one column. A width of 30 puts them at
			        // x 190.
			        m_font.drawString(
			        		aGraphics,
			        		soundState,
			        		220 - m_font.stringWidth(m_gameText[33], 1),
			        		50,
			        		10,
			        		Graphics.LEFT,
			        		1);
			
			        //sound volume
			        if (m_soundScreenOption == 1)
			            CapcomCanvas.setColor(aGraphics, 255, 0, 0);
			        else
			            CapcomCanvas.setColor(aGraphics, 255, 255, 255);
			
			        m_font.drawString(
			        		aGraphics,
			        		m_gameText[35],
			        		10,
			        		70,
			        		240,
			        		Graphics.LEFT,
			        		1);
			        m_font.drawString(
			        		aGraphics,
			        		"" + m_soundVolume,
			        		220 - m_font.stringWidth(m_gameText[33], 1),
			        		70,
			        		10,
			        		Graphics.LEFT,
			        		1);
			        break;
			    case 17:
			        paintBrownBackground(aGraphics);
			        paintHeading(aGraphics);
			        m_UIYesNoScreen.draw(aGraphics);

			        break;
			        
			    case 18:
			        paintBrownBackground(aGraphics);
			        paintHeading(aGraphics);
			        // States 18, 24, 25, 28 and 32 draw m_UIMessageBox unchecked, unlike states
			        // -3, 6, 7 and 30.
			        m_UIMessageBox.draw(aGraphics);
			        break;
			        
			    case 19:
			        paintHelpPowerupsWeapons(aGraphics);
			        break;
			    case 20:
			        paintHelpPowerupsOthers(aGraphics);
			        break;
			    case 21:
			        paintHelpSmartbombs(aGraphics);
			        break;
			    case 22:
			        paintHelpBosses(aGraphics);
			        break;
			    case 23:
			        paintHelpObjective(aGraphics);
			        break;
			        
			    case 24:
			        paintBrownBackground(aGraphics);
			        paintHeading(aGraphics);
			
			        paintFilmRoll(aGraphics);
			        // The clip limits the tiled background and ship to the film-roll window. It is
			        // put back to the full screen before the message box is drawn, so the box is
			        // not cut off.
			        CapcomCanvas.setClip(aGraphics, 38,55,164,149 + m_filRollClipOffset);
			
			        // Substates 0 to 2 draw the same content. Any other substate shows only the
			        // film roll and the message box.
			        switch (m_currentSubstate)
			        {
			        case 0: 
			        	paintUITiledBackground(aGraphics);
			        	paintPlayerShip(aGraphics);
			            break;
			        case 1:
			        	paintUITiledBackground(aGraphics);
			        	paintPlayerShip(aGraphics);
			            break;
			        case 2:
			        	paintUITiledBackground(aGraphics);
			        	paintPlayerShip(aGraphics);
			            break;
			        }
			
			        CapcomCanvas.setClip(aGraphics, 0, 0, 240, 304);
			
			        m_UIMessageBox.draw(aGraphics);
			        break;
			        
			    case 25:
			        paintBrownBackground(aGraphics);
			        paintHeading(aGraphics);
			        m_UIMessageBox.draw(aGraphics);
			        // The name entry is drawn after the message box so it sits on top of it.
			        m_UINameEntry.draw(aGraphics);
			        m_font.drawStringScrolled(
			        		aGraphics, 
			        		m_tempText, 
			        		5,
			        		140,
			        		240 - 10,
			        		Graphics.HCENTER,
			        		0,
			        		m_scrollStringSpeed,
			        		60,
			        		20);
			        break;
			    case 26:
			        paintBrownBackground(aGraphics);
			        paintHeadingWithSeperator(aGraphics);
			
			        CapcomCanvas.setColor(aGraphics, 255, 255, 255);
			        // The clip starts just below the heading separator, so entries still scrolling
			        // in from above stay hidden until they pass it.
			        CapcomCanvas.setClip(aGraphics, 0, 40 + m_pauseScreenSeperator.getHeight(), 240, 304);
			
			        // Six rows are drawn, so m_hiScoreStrings, m_hiScoreValues and
			        // m_scoreCurrentPositions need at least six entries each.
			        for (int count = 0; count < 6; count++)
			        {
			            boolean draw = false;
			            CapcomCanvas.setColor(aGraphics, 255, 255, 255);
			
			            // the top entry flashes while it is in place
			            if (count == 0)
			            {
			                CapcomCanvas.setColor(aGraphics, 255, 0, 0);
			
			                // The top high-score entry blinks, hidden on one frame in ten. While
			                // it is still moving toward its target position it is drawn on every
			                // frame.
			                if (m_runCounter % 10 != 0)
			                    draw = true;
			
			                if (m_scoreCurrentPositions[0] != m_scorePositions[0])
			                    draw = true;
			            }
			            else
			            {
			                draw = true;
			            }
			
			            if (draw)
			            {
			                m_font.drawString(
			                		aGraphics,
			                		"" + (count + 1) + ".",
			                		10,
			                		m_scoreCurrentPositions[count],
			                		224,
			                		Graphics.LEFT,
			                		1);
			                
			                m_font.drawString(
			                		aGraphics,
			                		m_hiScoreStrings[count],
			                		60,
			                		m_scoreCurrentPositions[count],
			                		224,
			                		Graphics.LEFT,
			                		1);
			                
			                m_font.drawString(
			                		aGraphics,
			                		m_hiScoreValues[count],
			                		180,
			                		m_scoreCurrentPositions[count],
			                		30,
			                		Graphics.RIGHT,
			                		1);
			            }
			        }
			
			        CapcomCanvas.setClip(aGraphics, 0, 0, 240, 304);
			        break;
			    case 27:
			    	paintSelectShip(aGraphics);
			        break;
			        
			    case 28:
			        paintBrownBackground(aGraphics);
			        paintHeading(aGraphics);
			        paintFilmRoll(aGraphics);
			
			        // Ending states 0 and 1 show the first picture, and 2 and 3 the second. Any
			        // other value draws no ending picture.
			        switch (m_endingState)
			        {
			        	case 0:
			        	case 1:
			        		CapcomCanvas.drawImage(aGraphics, m_endingImage[0], 38, 55);
			        		break;
			        	case 2:
			        	case 3:
			        		CapcomCanvas.drawImage(aGraphics, m_endingImage[1], 38, 55);
			        		// Ships 0 and 2 get an extra overlay image on top of the second ending
			        		// picture.
			        		if ((m_shipUID == 0) || (m_shipUID == 2))
			        		{
			        			CapcomCanvas.drawImage(aGraphics, m_endingImage[2], 38, 55);
			        		}
			        		break;
			        }
			
			        m_UIMessageBox.draw(aGraphics);
			        break;
			    case 29:
			        paintBrownBackground(aGraphics);
			        paintHeadingWithSeperator(aGraphics);

			        paintStringBuffer(aGraphics);
			        break;
			    case 30:
			    	paintBrownBackground(aGraphics);
			        paintHeadingWithSeperator(aGraphics);

			        if (m_UIMessageBox != null)
			        {	
			        	m_UIMessageBox.draw(aGraphics);
			        }

			        m_spinner.draw(aGraphics);
			        break;
			    case 31:
			    	paintImagePreviewer(aGraphics);
			    	break;
			    	
			    case 32:
			    	paintBrownBackground(aGraphics);
			    	paintHeadingWithSeperator(aGraphics);
			    	
			    	m_UIMessageBox.draw(aGraphics);
			    	
			    	int offsetY = 0;
			    	
			        // An exception from drawing the level caption is caught, so the rest of this
			        // screen is still drawn.
			        try
			        {
			            m_font.drawString(
			            		aGraphics,
			            		"< " + m_gameText[59] + ": " + "" + m_level + " \u2019", 
			            		0,
			            		170,
			            		240,
			            		Graphics.HCENTER,
			            		2);
			        }
			        catch (Exception e)
			        {
			        	String err = ("Error: " + e);
			        }
			        
			        // The description row is drawn at offsetY - 20, i.e. 212 plus font 1's height.
			        // With a font height of 14 that is 226, below the label at 210.
			        offsetY += 230 + CapcomFont.fontHeight[1] + 2;
			        
			        m_font.drawString(
			        		aGraphics,
			        		m_gameText[27] + ": ",
			        		10, 
			        		210,
			        		240,
			        		Graphics.LEFT,
			        		1);
			        
			        // Level descriptions start at text entry 154 for level 1, so m_level must be
			        // at least 1 here.
			        m_font.drawStringScrolled(
			        		aGraphics,
			        		m_gameText[154 + (m_level - 1)],
			        		10,
			        		offsetY - 20,
			        		220,
			        		Graphics.LEFT,
			        		1,
			        		m_scrollStringSpeed,
			        		20,
			        		10);
			        
			    	break;
			    case 33:
			    	paintBrownBackground(aGraphics);
			        paintHeadingWithSeperator(aGraphics);
			        CapcomCanvas.drawImage(aGraphics, m_capcomLogo, (240 - m_capcomLogo.getWidth())/2, (304 - m_capcomLogo.getHeight())/2);
			        break;
			    }
	    }
	    
	    // In cheat mode a red 2x2 marker is drawn top left, and a blue one top right when
	    // invulnerability is on. They are drawn over every state.
	    if (m_cheatMode)
	    {
	        CapcomCanvas.setColor(aGraphics, 0xFF0000);
	        CapcomCanvas.fillRect(aGraphics, 0, 0, 2, 2);
	    	if (UIDebugScreen.ENABLE_INVULNERABILITY)
	    	{
	    		CapcomCanvas.setColor(aGraphics, 0x0000FF);
		        CapcomCanvas.fillRect(aGraphics, 240 - 2, 0, 2, 2);
	    	}
	    }        
	
	    // softkey icons for the current state
	    switch(m_currentGamestate)
	    {
		    default:
		        break;
		        
		    case 1:
		    case 2:
		    	paintUICSoftkeysIconImage( aGraphics, (byte) 0 );
		    	paintUICSoftkeysIconImage( aGraphics, (byte) 2 );
		        break;
		        
		    case 3:
		        break;
		        
		    case 5:
		    case 9:
		    case 13:
		    case 14:
		    case 15:
		    case 17:
		    case 27:
		    case 32:
		    	paintUICSoftkeysIconImage( aGraphics, (byte) 0 );
		    	paintUICSoftkeysIconImage( aGraphics, (byte) 1 );
		        break;
		        
		    case 6:
		        // The icon pair on this screen depends on whether the previous state was -1.
		        if (m_previousGamestate == -1)
		        {
		        	paintUICSoftkeysIconImage( aGraphics, (byte) 0 );
		        	paintUICSoftkeysIconImage( aGraphics, (byte) 2 );
		        }
		        else
		        {
		        	paintUICSoftkeysIconImage( aGraphics, (byte) 0 );
		        	paintUICSoftkeysIconImage( aGraphics, (byte) 1 );
		        }
		        break;
		        
		    case -1:
		    case 7:
		    	paintUICSoftkeysIconImage( aGraphics, (byte) 1 );
		        break;
		        
		    case 8:
			    paintUICSoftkeysIconImage( aGraphics, (byte) 0 ); 
			    paintUICSoftkeysIconImage( aGraphics, (byte) 1 );
	            break;
		        
		    case 10:
		        // In game substate 1, icon 0 appears only after the enemy timer passes 20. Every
		        // other substate shows icon 6.
		        if (m_currentSubstate == 1)
		        {
		            if (m_enemyGlobalTimer > 20)
		            {
				    	paintUICSoftkeysIconImage( aGraphics, (byte) 0 );
		            }
		        }
		        else
		            paintUICSoftkeysIconImage( aGraphics, (byte) 6 );
		        break;
		        
		    case 11:
		        if (m_gameOverState == 2)
		        {
		            // This uses the same one-frame-in-ten blink as the high-score entry.
		            if (m_runCounter % 10 != 0)
		            {
		            	paintUICSoftkeysIconImage( aGraphics, (byte) 0 );
		            }
		        }
		        break;
		        
		    case 12:
		    	paintUICSoftkeysIconImage( aGraphics, (byte) 0 );
		        break;
		        
		    case 18:
		        // Help states 1, 3, 5 and 7 blink icon 0. Icon 1 is drawn in every help state.
		        switch (m_helpState)
		        {
		        case 1:
		        case 3:
		        case 5:
		        case 7:
		            if (m_runCounter % 10 != 0)
		            	paintUICSoftkeysIconImage( aGraphics, (byte) 0 );
		            break;
		        }
		        paintUICSoftkeysIconImage( aGraphics, (byte) 1 );
		        break;
		        
		    case 19:
		    case 20:
		    case 21:
		    case 22:
		    case 23:
		    case 29:
		    case 30:
		    	// When these screens were opened from state 10 they show a blinking icon 0 in
		    	// place of icon 1.
		    	if (m_previousGamestate != 10)
		    	{
		    		paintUICSoftkeysIconImage(aGraphics, (byte) 1);
		    	}
		    	else
		    	{
			    	if (m_runCounter % 10 != 0)
			    		paintUICSoftkeysIconImage( aGraphics, (byte) 0 );
		    	}
		        break;
		        
		    case 24:
		        paintUICSoftkeysIconImage( aGraphics, (byte) 0 );
		        paintUICSoftkeysIconImage( aGraphics, (byte) 1 );
		        break;
		        
		    case 25:
		        paintUICSoftkeysIconImage( aGraphics, (byte) 0 );
		        paintUICSoftkeysIconImage( aGraphics, (byte) 7 );
		        break;
	
		    case 26:
		    	paintUICSoftkeysIconImage( aGraphics, (byte) 1 );
		        break;
		        
		    case 28:
		    	paintUICSoftkeysIconImage(aGraphics, (byte) 0);
		        break;
	    }
  	}
} // end paint

    /**
     * Static byte that counts intro frames and wraps after 127.
     */
    private static byte m_levelIntroTimer;
    private byte m_shipTimer = 0;
    private byte m_shipLoopAnimCounter = 0;
    private byte m_shipLoopAnimTimer = 0;
    private int m_shipLoopDistance = 0;
    /**
     * Pixels moved per moving frame during a loop. The loop climbs until 40 pixels have been
     * covered.
     */
    private int m_shipLoopSpeed = 8;
    private byte m_smartBombState = 0;
    private byte m_smartBombTimer = 0;
    private long m_myTime = 0L;
    private long m_curTime = 0L;
    private long m_deltaTime = 0L;
    private int m_levelCompleteTimer = 0;
    private int m_bossWaitTimer = 0;
    private int m_newScorePosition;
    private byte m_bossWeaknessState;
    private byte m_bossWeaknessTimer;
    private boolean m_vibrationEnabled;
    private boolean m_vibrate;
    private String gmgURL;
    private static byte RESUME_GAME_OPT;
    private static byte HI_SCORES_OPT;
    private static byte SETTINGS_OPT;
    private static byte HELP_OPT;
    private static byte ABOUT_OPT;
    private static byte QUIT_OPT;
    private static byte GMG_OPT;
    private static byte SETTINGS_MAIN_CLEAR_DATA;
    private static byte SETTINGS_MAIN_BACK;
    private byte HELP_OBJECTIVE;
    private byte HELP_HOW_TO_PLAY;
    private byte HELP_POWERUP_WEAPONS;
    private byte HELP_POWERUP_OTHERS;
    private byte HELP_SMARTBOMB;
    private byte HELP_BOSSES;
    private byte HELP_BACK;
    private boolean m_fadeLogoIn;

    /**
     * Runs one frame: it updates the level timer, handles the current game state and its keys,
     * then plays queued sound, vibrates, clears input and repaints. Every state change sets
     * m_nextGamestate and m_previousGamestate before calling initGamestate. Several screens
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
                case -1:
                    this.m_UIDebugScreen.keyPressed(this.m_keyPressed);
                    if (this.m_keyPressed == -7) {
                        m_nextGamestate = 2;
                        m_previousGamestate = -1;
                        initGamestate();
                    }
                    break;
                case -3:
                    this.m_UIMessageBox.update();
                    this.m_UIMessageBox.keyPressed(this.m_keyPressed);
                    if (this.m_keyPressed == -7) {
                        m_nextGamestate = 2;
                        m_previousGamestate = -3;
                        initGamestate();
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
                        initGamestate();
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
                            initGamestate();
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
                        this.m_spinner.setSelectionMade();
                    }
                    if (this.m_keyPressed == KEY_STAR && this.m_cheatMode) {
                        m_nextGamestate = -1;
                        m_previousGamestate = 2;
                        initGamestate();
                        break;
                    }
                    if (this.m_spinner.getSelectionMade()) {
                        if (this.m_spinner.getSelectedOption() == QUIT_OPT) {
                            m_nextGamestate = 5;
                            m_previousGamestate = 2;
                            initGamestate();
                            break;
                        } else if (this.m_spinner.getSelectedOption() == ABOUT_OPT) {
                            m_nextGamestate = 7;
                            m_previousGamestate = 2;
                            initGamestate();
                            break;
                        } else if (this.m_spinner.getSelectedOption() == HELP_OPT) {
                            m_nextGamestate = 8;
                            m_previousGamestate = 2;
                            initGamestate();
                            break;
                        } else if (this.m_spinner.getSelectedOption() == HI_SCORES_OPT) {
                            m_nextGamestate = 26;
                            m_previousGamestate = 2;
                            initGamestate();
                            break;
                        } else if (this.m_spinner.getSelectedOption() == SETTINGS_OPT) {
                            m_nextGamestate = 9;
                            m_previousGamestate = 2;
                            initGamestate();
                            break;
                        } else if (this.m_spinner.getSelectedOption() == 0) {
                            m_nextGamestate = 27;
                            m_previousGamestate = 2;
                            // Starting a new game or resuming first unloads everything loaded for
                            // the menus.
                            unloadAll();
                            initGamestate();
                            break;
                        } else if (this.m_spinner.getSelectedOption() == RESUME_GAME_OPT) {
                            m_nextGamestate = 32;
                            m_previousGamestate = 2;
                            unloadAll();
                            initGamestate();
                            break;
                        } else if (this.m_spinner.getSelectedOption() == GMG_OPT) {
                            // When the platform opens the more-games link, the application exits.
                            // Otherwise the message box state (-3) is shown.
                            if (CapcomCanvas.gmgRunGetMoreGames(this.gmgURL)) {
                                exit();
                            } else {
                                m_nextGamestate = -3;
                                m_previousGamestate = 2;
                                initGamestate();
                            }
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
                                initGamestate();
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
                        this.m_canvas.textLoad(this.m_gameText, "text", 5, m_languageSelected, 164, true);
                        m_previousGamestate = 6;
                        initGamestate();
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
                        initGamestate();
                        break;
                    }
                    break;
                case 7:
                    this.m_UIMessageBox.update();
                    this.m_UIMessageBox.keyPressed(this.m_keyPressed);
                    if (this.m_keyPressed == -7) {
                        m_nextGamestate = 2;
                        m_previousGamestate = 7;
                        initGamestate();
                        break;
                    }
                    break;
                case 8:
                    if (this.m_spinner != null) {
                        this.m_spinner.update();
                        this.m_spinner.keyPressed(this.m_keyPressed);
                        if (this.m_keyPressed == -6) {
                            this.m_spinner.setSelectionMade();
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
                                initGamestate();
                            }
                            if (this.m_spinner.getSelectedOption() == this.HELP_OBJECTIVE) {
                                m_nextGamestate = 23;
                                m_previousGamestate = 8;
                                initGamestate();
                            }
                            if (this.m_spinner.getSelectedOption() == this.HELP_HOW_TO_PLAY) {
                                m_nextGamestate = 18;
                                m_previousGamestate = 8;
                                initGamestate();
                            }
                            if (this.m_spinner.getSelectedOption() == this.HELP_POWERUP_WEAPONS) {
                                m_nextGamestate = 19;
                                m_previousGamestate = 8;
                                initGamestate();
                            }
                            if (this.m_spinner.getSelectedOption() == this.HELP_POWERUP_OTHERS) {
                                m_nextGamestate = 20;
                                m_previousGamestate = 8;
                                initGamestate();
                            }
                            if (this.m_spinner.getSelectedOption() == this.HELP_SMARTBOMB) {
                                m_nextGamestate = 21;
                                m_previousGamestate = 8;
                                initGamestate();
                            }
                            if (this.m_spinner.getSelectedOption() == this.HELP_BOSSES) {
                                m_nextGamestate = 22;
                                m_previousGamestate = 8;
                                initGamestate();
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
                            initGamestate();
                            break;
                        }
                    }
                    break;
                case 9:
                    if (this.m_spinner != null) {
                        this.m_spinner.update();
                        this.m_spinner.keyPressed(this.m_keyPressed);
                        if (this.m_keyPressed == -6) {
                            this.m_spinner.setSelectionMade();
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
                            initGamestate();
                        }
                        if (this.m_spinner.getSelectedOption() == SETTINGS_MAIN_SOUND && this.m_spinner.getSelectionMade()) {
                            m_previousGamestate = 9;
                            m_nextGamestate = 15;
                            initGamestate();
                        }
                        if (this.m_spinner.getSelectedOption() == SETTINGS_MAIN_LANGUAGE && this.m_spinner.getSelectionMade()) {
                            m_previousGamestate = 9;
                            m_nextGamestate = 6;
                            initGamestate();
                        }
                        if (this.m_spinner.getSelectedOption() == SETTINGS_MAIN_CLEAR_DATA && this.m_spinner.getSelectionMade()) {
                            m_previousGamestate = 9;
                            m_nextGamestate = 17;
                            initGamestate();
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
                            initGamestate();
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
                                initGamestate();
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
                                                this.m_bossWeaknessState = 1;
                                                break;
                                            } else {
                                                this.m_bossWeaknessState = 2;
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
                                            this.m_bossWeaknessState = 0;
                                            break;
                                        } else {
                                            this.m_bossPosY--;
                                            break;
                                        }
                                    case 2:
                                        if (this.m_bossPosY >= 40) {
                                            this.m_bossWeaknessTimer = 0;
                                            this.m_bossWeaknessState = 0;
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
                            // Moving the event past 280 restarts scrolling, and the scroll-rate lines below then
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
                                    soundPlay(6);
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
                                initGamestate();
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
                                this.m_shipState = 0;
                                this.m_shipTimer = 0;
                                break;
                            }
                            break;
                        case 1:
                            this.m_shipTimer++;
                            if (this.m_shipTimer > 30) {
                                this.m_shipState = 0;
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
                                this.m_shipState = 5;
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
                                    this.m_shipState = 4;
                                } else {
                                    this.m_shipState = 6;
                                }
                                this.m_shipTimer = 0;
                                break;
                            }
                        case 4:
                            if (this.m_shipOrientation == 0) {
                                this.m_shipState = 0;
                                this.m_shipTimer = 0;
                                break;
                            }
                            break;
                        case 6:
                            if (this.m_shipOrientation == 0) {
                                this.m_shipState = -1;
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
                                initGamestate();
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
                                            soundPlay(9);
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
                            initGamestate();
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
                        if ((this.m_keyPressed == -6 || this.m_keyPressed == KEY_STAR) && this.m_smartBombs > 0 && m_lives >= 0 && this.m_smartBombTimer == 0 && m_currentSubstate != 4) {
                            this.m_shipOrientation = 4;
                            this.m_shipLoopAnimCounter = -1;
                            this.m_smartBombState = 1;
                            soundPlay(20);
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
                            if (this.m_keyPressed == KEY_NUM0 && this.m_cheatMode) {
                                m_levelCompleted = true;
                            }
                            if (this.m_keyPressed == KEY_NUM3 && this.m_cheatMode) {
                                m_lives = -1;
                                m_currentSubstate = -5;
                                this.m_shipState = 7;
                                this.m_gameOverTimer = 0;
                                initGameOverExplosions();
                            }
                            if (this.m_keyPressed == KEY_NUM7 && this.m_cheatMode) {
                                UIDebugScreen.ENABLE_INVULNERABILITY = !UIDebugScreen.ENABLE_INVULNERABILITY;
                            }
                            if (this.m_keyPressed == KEY_NUM1 && this.m_cheatMode) {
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
                            if (this.m_keyPressed == KEY_POUND && this.m_cheatMode) {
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
                                        soundPlay(7);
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
                                spawnNewPlayerBullet(this.m_wingmen[0][1] + ((this.m_wingmenImage.getWidth() + m_bulletDefaultShotImage[0].getWidth()) / 2));
                            }
                            if (this.m_wingmen[1][0] == 2) {
                                spawnNewPlayerBullet(this.m_wingmen[1][1] + ((this.m_wingmenImage.getWidth() + m_bulletDefaultShotImage[0].getWidth()) / 2));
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
                        initGamestate();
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
                                this.m_gameOverState = 1;
                                break;
                            }
                            break;
                        case 1:
                            this.m_gameOverTimer++;
                            if (this.m_gameOverTimer > 70) {
                                this.m_gameOverTimer = 0;
                                this.m_gameOverState = 2;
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
                                initGamestate();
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
                                if (this.m_enemiesInLevel != 0) {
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
                        this.m_score += this.m_scoreBonus;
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
                        this.m_sound.stopAll();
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
                        initGamestate();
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
                                initGamestate();
                                break;
                            }
                            m_nextGamestate = 13;
                            m_previousGamestate = 14;
                            initGamestate();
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
                                soundPlay(1);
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
                                    this.m_sound.setMasterVolume((byte) (this.m_soundVolume * 10));
                                    soundPlay(1);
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
                                this.m_sound.setMasterVolume((byte) (this.m_soundVolume * 10));
                                soundPlay(1);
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
                        initGamestate();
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
                                this.m_sound.setMasterVolume((byte) (this.m_soundVolume * 10));
                                // The values are staged into the settings record and saved last.
                                // The names, scores and level store are each saved as they are
                                // reset.
                                CapcomCanvas.rmsSetBoolean(0, this.m_soundEnabled);
                                CapcomCanvas.rmsSetByte(1, 1, this.m_soundVolume);
                                CapcomCanvas.rmsSetBoolean(2, this.m_vibrationEnabled);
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
                            initGamestate();
                        }
                        if (this.m_keyPressed == -7) {
                            m_nextGamestate = 9;
                            m_previousGamestate = 17;
                            initGamestate();
                        }
                    }
                    break;
                case 18:
                    this.m_UIMessageBox.update();
                    this.m_UIMessageBox.keyPressed(this.m_keyPressed);
                    if (this.m_keyPressed == -7) {
                        m_previousGamestate = 18;
                        m_nextGamestate = 8;
                        initGamestate();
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
                            initGamestate();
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
                        initGamestate();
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
                        initGamestate();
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
                        initGamestate();
                        break;
                    }
                    break;
                case 23:
                    if (this.m_keyPressed == -7) {
                        m_previousGamestate = 23;
                        m_nextGamestate = 8;
                        initGamestate();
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
                                    m_levelIntroTimer = 0;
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
                                    m_levelIntroTimer = 0;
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
                        initGamestate();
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
                        initGamestate();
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
                        initGamestate();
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
                            // The step is a tenth of the gap, at least 1, so a gap of 50 closes in
                            // 5 frames. Any overshoot is clamped to the target.
                            int diff = Math.abs(this.m_targetShipSelectPercentage[j] - this.m_currentShipSelectPercentage[j]);
                            this.m_shipSelectValueIncrease[j] = (byte) Math.max(1, diff / 10);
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
                        initGamestate();
                    }
                    if (this.m_keyPressed == -7) {
                        // Backing out returns to the resume screen when the game was resumed.
                        if (this.m_resumedGame) {
                            m_nextGamestate = 32;
                        } else {
                            m_nextGamestate = 2;
                        }
                        m_previousGamestate = 27;
                        initGamestate();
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
                        initGamestate();
                    }
                    if (this.m_keyPressed == -7) {
                        m_nextGamestate = 2;
                        m_previousGamestate = 29;
                        initGamestate();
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
            if (!m_interrupted && this.m_sound != null) {
                this.m_sound.playCued();
            }
            // m_vibrate is a one-shot request, cleared here so each request causes a single
            // vibration.
            if (this.m_vibrationEnabled && this.m_vibrate) {
                this.m_vibrate = false;
                CapcomCanvas.vibrate();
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

	private static byte m_filmRollAnimCounter = 0;
	private byte m_waveAnimCounter = 0;

    private void paintSelectShip(Graphics graphics)
	{
		paintBrownBackground(graphics);
		paintHeading(graphics);

		// select ship popup
		for (int i = 0; i < 3; i++)
		{
            // Columns start at x 8, 85 and 162; each is 69 wide, leaving an 8-pixel gap between
            // boxes.
            int finalOffsetX = 77 * i, finalX = 8 + finalOffsetX;

			// box heading
            CapcomCanvas.setColor(graphics, 0x00FFFFFF);
			// The heading sits 20 pixels plus one font height above the 184 baseline, clear of the
			// bar that starts at 166.
			m_font.drawStringScrolled(graphics, m_gameText[133 + i], finalX, 184 - m_currentRenderHeight - 20, 69, Graphics.LEFT, m_currentRenderFont, m_scrollStringSpeed, 20, 0x0A);

            // energy
			CapcomCanvas.setColor(graphics, 0x463B19);              // outline
            // The bar is nested: a 69x20 outline, a fill inset by 2, and the energy inset by a
            // further 1 with a 14-pixel height.
            CapcomCanvas.fillRect(graphics, finalX + 0, 184 - 18, 69, 20);
			CapcomCanvas.setColor(graphics, 0x241E16);                    // fill bar
            CapcomCanvas.fillRect(graphics, finalX + 2, 184 - 16, 69 - 4, 16);
            // Multiplying before dividing keeps integer division from truncating small percentages
            // to 0. For example, 50% gives 63 * 50 / 100 = 31. The percentage should stay within
            // 0..100 to fit the 63 pixels inside the borders.
            int finalWidth = (69 - 6) * m_currentShipSelectPercentage[i] / 100;// space for borders/outlines
			CapcomCanvas.setColor(graphics, 0xCDAE37);           // energy
            CapcomCanvas.fillRect(graphics, finalX + 2 + 1, 184 - 16 + 1, finalWidth, 14);
		}

        // spinner
		m_spinner.draw(graphics);
	}

    private void paintBrownBackground(Graphics graphics)
	{
        CapcomCanvas.setColor(graphics, 0);
        // The black clear follows m_brownBackgroundPosY so the whole screen can be drawn at a
        // vertical offset.
        CapcomCanvas.fillRect(graphics, 0, m_brownBackgroundPosY, 240, 304);

		// top bar
        CapcomCanvas.drawImage(graphics, m_pauseScreenTopBar, 0, m_brownBackgroundPosY);
		// middle frame
        int finalNumSteps = (304 - (m_pauseScreenTopBar.getHeight() + m_pauseScreenBottomBar.getHeight())) / m_pauseScreenMapMiddle.getHeight();
		// one extra step covers the remainder of the division

        finalNumSteps++;

		for (int i = 0; i < finalNumSteps; i++)
		{
            CapcomCanvas.drawImage(graphics, m_pauseScreenMapMiddle, 0, m_brownBackgroundPosY + m_pauseScreenTopBar.getHeight() + (i * m_pauseScreenMapMiddle.getHeight()));
		}

		// broken metallic bar
		paintMetallicBar(graphics);
		// map
        CapcomCanvas.drawImage(graphics, m_pauseScreenMapTop, 0, m_brownBackgroundPosY + m_pauseScreenTopBar.getHeight());
        // Right-aligned with a 4-pixel margin, with its bottom edge where the bottom bar begins.
        CapcomCanvas.drawImage(graphics, m_pauseScreenMapBottom, 240 - m_pauseScreenMapBottom.getWidth() - 4, m_brownBackgroundPosY + 304 - m_pauseScreenBottomBar.getHeight() - m_pauseScreenMapBottom.getHeight());
	}

	/**
	 * Two frames of each piece, matching the 0..1 range of m_filmRollAnimCounter.
	 */
	private void loadFilmRollAssets()
	{
		m_filmRollFrameUpImage = new Image[2];     m_filmRollFrameDownImage = new Image[2];     m_filmRollFrameMiddleImage = new Image[2];
        for (int i = 0; i < 2; i++) { m_filmRollFrameUpImage[i] = CapcomCanvas.createImage("/Screens/FilmRoll/frame_up_" + i + ".png"); m_filmRollFrameDownImage[i] = CapcomCanvas.createImage("/Screens/FilmRoll/frame_down_" + i + ".png"); m_filmRollFrameMiddleImage[i] = CapcomCanvas.createImage("/Screens/FilmRoll/frame_middle_" + i + ".png"); }
	}

	private void paintFilmRoll(Graphics graphics)
	{
		int frameY;
		// toggle animation frame every 5 runs
		if (m_runCounter % 5 == 0)
		{
			// The counter stays in 0..1 because it indexes the two-element frame arrays; the clip
			// offset is 1 on frame 1 and 0 on frame 0.
			m_filmRollAnimCounter++;     m_filRollClipOffset = 1;
			if (m_filmRollAnimCounter > 1) { m_filmRollAnimCounter = 0; m_filRollClipOffset = 0; }
		}
		// top
        CapcomCanvas.drawImage(graphics, m_filmRollFrameDownImage[m_filmRollAnimCounter], 14, 30);
        // The right-hand copy ends at 240 - 14, giving the same 14-pixel margin as the left copy.
        // For example, a 24-wide image is placed at x 202.
        CapcomCanvas.drawRegion(graphics, m_filmRollFrameDownImage[m_filmRollAnimCounter], 0, 0, m_filmRollFrameDownImage[m_filmRollAnimCounter].getWidth(), m_filmRollFrameDownImage[m_filmRollAnimCounter].getHeight(), Sprite.TRANS_MIRROR, 240-14 - m_filmRollFrameDownImage[m_filmRollAnimCounter].getWidth(), 30);
		// sides
		frameY = 30 + m_filmRollFrameDownImage[m_filmRollAnimCounter].getHeight(); // top row
        CapcomCanvas.drawRegion(graphics, m_filmRollFrameDownImage[m_filmRollAnimCounter], 0, 0, m_filmRollFrameDownImage[m_filmRollAnimCounter].getWidth(), m_filmRollFrameDownImage[m_filmRollAnimCounter].getHeight(), Sprite.TRANS_MIRROR_ROT180, 14, frameY);
        CapcomCanvas.drawRegion(graphics, m_filmRollFrameDownImage[m_filmRollAnimCounter], 0, 0, m_filmRollFrameDownImage[m_filmRollAnimCounter].getWidth(), m_filmRollFrameDownImage[m_filmRollAnimCounter].getHeight(), Sprite.TRANS_ROT180, 240-14 - m_filmRollFrameDownImage[m_filmRollAnimCounter].getWidth(), frameY);
		// middle frames
        for (int i = 0; i < 2; i++) { CapcomCanvas.drawImage(graphics, m_filmRollFrameMiddleImage[m_filmRollAnimCounter], 14, frameY); CapcomCanvas.drawRegion(graphics, m_filmRollFrameMiddleImage[m_filmRollAnimCounter], 0, 0, 24, m_filmRollFrameMiddleImage[m_filmRollAnimCounter].getHeight(), Sprite.TRANS_MIRROR, 240-14 - 24, frameY); frameY += m_filmRollFrameMiddleImage[m_filmRollAnimCounter].getHeight(); }

        CapcomCanvas.drawImage(graphics, m_filmRollFrameDownImage[m_filmRollAnimCounter], 14, frameY);
        CapcomCanvas.drawRegion(graphics, m_filmRollFrameDownImage[m_filmRollAnimCounter], 0, 0, m_filmRollFrameDownImage[m_filmRollAnimCounter].getWidth(), m_filmRollFrameDownImage[m_filmRollAnimCounter].getHeight(), Sprite.TRANS_MIRROR, 240-14 - m_filmRollFrameDownImage[m_filmRollAnimCounter].getWidth(), frameY);
		// bottom row
		frameY += m_filmRollFrameDownImage[m_filmRollAnimCounter].getHeight();
        CapcomCanvas.drawImage(graphics, m_filmRollFrameUpImage[m_filmRollAnimCounter], 14, frameY);
        CapcomCanvas.drawRegion(graphics, m_filmRollFrameUpImage[m_filmRollAnimCounter], 0, 0, m_filmRollFrameUpImage[m_filmRollAnimCounter].getWidth(), m_filmRollFrameUpImage[m_filmRollAnimCounter].getHeight(), Sprite.TRANS_MIRROR, 240-14 - m_filmRollFrameUpImage[m_filmRollAnimCounter].getWidth(), frameY);

        CapcomCanvas.setColor(graphics, 0);                                                       // small black bars
        // The bars run from x 38 to 202, just inside the 24-pixel film edges on both sides (14 +
        // 24 = 38). The 1-pixel clip offset makes them jump on alternate frames.
        CapcomCanvas.fillRect(graphics, 38, 50 + m_filRollClipOffset, 164, 5);
        CapcomCanvas.fillRect(graphics, 38, 204 + m_filRollClipOffset, 164, 5);
	}

    /**
     * Column 1 of the level definition selects the layout. Column 6 equal to 1 draws with no
     * image, otherwise column 3 picks the frame, which must be a valid index into the turret, gun
     * or cannon array. Other layouts draw nothing here.
     */
    private void paintBossTurrets(Graphics graphics)
	{
		switch (g_levelDefintions[m_level][1])
		{
			case 1:
			case 5:
				if (m_bossImage[8][6] == 1) CapcomCanvas.drawImage(graphics, null, m_bossPosX + 76, m_bossPosY + 31);
                else CapcomCanvas.drawImage(graphics, m_turretImage[m_bossImage[8][3]], m_bossPosX + 76, m_bossPosY + 31);
			break;

			case 2:
				if (m_bossImage[4][6] == 1) CapcomCanvas.drawImage(graphics, null, m_bossPosX + 0, m_bossPosY + 15);
				else CapcomCanvas.drawImage(graphics, m_turretImage[m_bossImage[4][3]], m_bossPosX + 0, m_bossPosY + 15);

				if (m_bossImage[5][6] == 1) CapcomCanvas.drawImage(graphics, null, m_bossPosX + 0 - 4, m_bossPosY + 90);
                else CapcomCanvas.drawImage(graphics, m_turretImage[m_bossImage[5][3]], m_bossPosX + 0 - 4, m_bossPosY + 90);

				if (m_bossImage[6][6] == 1) CapcomCanvas.drawImage(graphics, null, m_bossPosX + 68, m_bossPosY + 15);
				else CapcomCanvas.drawImage(graphics, m_turretImage[m_bossImage[6][3]], m_bossPosX + 68, m_bossPosY + 15);

				if (m_bossImage[7][6] == 1) CapcomCanvas.drawImage(graphics, null, m_bossPosX + 72, m_bossPosY + 90);
				else CapcomCanvas.drawImage(graphics, m_turretImage[m_bossImage[7][3]], m_bossPosX + 72, m_bossPosY + 90);

				if (m_bossImage[8][6] == 1) CapcomCanvas.drawImage(graphics, null, m_bossPosX + 28, m_bossPosY + 54);
                else CapcomCanvas.drawImage(graphics, m_tankGunImage[m_bossImage[8][3]], m_bossPosX + 28, m_bossPosY + 54);

			break;

			case 4:
			case 6:
				if (m_bossImage[12][6] == 1) CapcomCanvas.drawImage(graphics, null, m_bossPosX + 0, m_bossPosY + 84);
                else CapcomCanvas.drawImage(graphics, m_cannonImage[m_bossImage[12][3]], m_bossPosX + 0, m_bossPosY + 84);
			break;

			default:
			break;
		}
	}

	private void paintBoss(Graphics graphics)
	{
		try
		{
			if (g_levelDefintions[m_level][1] == 3) // core boss: draw the animated portions
			{
				Graphics g = graphics;
                int bossImageID = 0;
				for (int i = 0; i < m_numBossImageSections; i++)
				{
					if (m_bossImage[i][2] != 1) continue; // section is not visible

					bossImageID = m_bossImage[i][0]; // get animation number

					// draw part
	                paintBossWithStandardImage(i, bossImageID, g);
				}

                // waves
				if (m_currentSubstate != 1)
				{
					// The wave frame alternates every 10 runs and stays in 0..1; waves are skipped
					// in substate 1.
					if (m_runCounter % 10 == 0) { if (++m_waveAnimCounter > 1) m_waveAnimCounter = 0; }

                    for (int i = 0; i < 4; i++)
					{
						if (m_waveAnimCounter == 0)
						{
							CapcomCanvas.drawRegion(g, m_waveImage, g_waveOffsetsQVGA[i][4], g_waveOffsetsQVGA[i][5], g_waveOffsetsQVGA[i][2], g_waveOffsetsQVGA[i][3], Sprite.TRANS_NONE, m_bossPosX + g_waveOffsetsQVGA[i][0], m_bossPosY + g_waveOffsetsQVGA[i][1]);
                            // The mirrored copy sits as far from the boss's right edge as the
                            // first copy sits from its left. For example, total width 200, piece
                            // width 20 and offset 10 place it at 170. This needs m_bossTotalWidth
                            // set, since it starts at -1.
                            CapcomCanvas.drawRegion(g, m_waveImage, g_waveOffsetsQVGA[i][4], g_waveOffsetsQVGA[i][5], g_waveOffsetsQVGA[i][2], g_waveOffsetsQVGA[i][3], Sprite.TRANS_MIRROR, m_bossPosX + m_bossTotalWidth - g_waveOffsetsQVGA[i][2] - g_waveOffsetsQVGA[i][0], m_bossPosY + g_waveOffsetsQVGA[i][1]);
						}
						else
						{
							// Frame 1 takes its source rectangle from rows i + 4 but its position
							// and mirror width from row i, so the table needs eight rows and each
							// frame-1 piece must match the size of its frame-0 piece, or the
							// mirrored copy drifts.
							CapcomCanvas.drawRegion(g, m_waveImage, g_waveOffsetsQVGA[i + 4][4], g_waveOffsetsQVGA[i + 4][5], g_waveOffsetsQVGA[i + 4][2], g_waveOffsetsQVGA[i + 4][3], Sprite.TRANS_NONE, m_bossPosX + g_waveOffsetsQVGA[i][0], m_bossPosY + g_waveOffsetsQVGA[i][1]);
							CapcomCanvas.drawRegion(g, m_waveImage, g_waveOffsetsQVGA[i + 4][4], g_waveOffsetsQVGA[i + 4][5], g_waveOffsetsQVGA[i + 4][2], g_waveOffsetsQVGA[i + 4][3], Sprite.TRANS_MIRROR, m_bossPosX + m_bossTotalWidth - g_waveOffsetsQVGA[i][2] - g_waveOffsetsQVGA[i][0], m_bossPosY + g_waveOffsetsQVGA[i][1]);
						}
					}
				}
				CapcomCanvas.setColor(g, 0); // hatches: filled or outlined in black
				// Column 5 of collision rows 0 and 2 decides whether each hatch is filled or only
				// outlined.
				if (m_bossColRect[0][5] == 1) CapcomCanvas.fillRect(g, m_bossPosX + g_hatchOffsetsQVGA[0][0], m_bossPosY + g_hatchOffsetsQVGA[0][1], g_hatchOffsetsQVGA[0][2], g_hatchOffsetsQVGA[0][3]);
				else CapcomCanvas.drawRect(g, m_bossPosX + g_hatchOffsetsQVGA[0][0], m_bossPosY + g_hatchOffsetsQVGA[0][1], g_hatchOffsetsQVGA[0][2], g_hatchOffsetsQVGA[0][3]);
				if (m_bossColRect[2][5] == 1) CapcomCanvas.fillRect(g, m_bossPosX + g_hatchOffsetsQVGA[1][0], m_bossPosY + g_hatchOffsetsQVGA[1][1], g_hatchOffsetsQVGA[1][2], g_hatchOffsetsQVGA[1][3]);
				else CapcomCanvas.drawRect(g, m_bossPosX + g_hatchOffsetsQVGA[1][0], m_bossPosY + g_hatchOffsetsQVGA[1][1], g_hatchOffsetsQVGA[1][2], g_hatchOffsetsQVGA[1][3]);

				// draw HP bar for primary energy
				paintBossPrimaryHP(graphics);
			}
			else if (g_levelDefintions[m_level][1] == 4 || g_levelDefintions[m_level][1] == 6) // rendering of split image
			{
				Graphics g = graphics;
				int tmpImg;
                int p = 0;

				// draw boss
				for (int i = 0; i < m_numBossImageSections; i++)
				{
					if (m_bossImage[i][2] != 1) continue; // section is not visible
					tmpImg = m_bossImage[i][0]; // get animation number

					// check for turret
					if (m_bossImage[i][4] == 1) paintBossTurrets(graphics);
					else  // draw non-turrets
					{
						if (i == 8) // upside down
						{
							// Sections 8 and 11 are placed just below section 3's rectangle, at
							// its y plus its height.
							CapcomCanvas.drawRegion(g, m_bossSectionImage, m_bossOffsets[tmpImg][4], m_bossOffsets[tmpImg][5], m_bossOffsets[tmpImg][2], m_bossOffsets[tmpImg][3], Sprite.TRANS_MIRROR_ROT180, m_bossPosX + m_bossOffsets[tmpImg][0], m_bossPosY + m_bossOffsets[3][1] + m_bossOffsets[3][3]);
						}
						else if (i == 11)
						{
							CapcomCanvas.drawRegion(g, m_bossSectionImage, m_bossOffsets[tmpImg][4], m_bossOffsets[tmpImg][5], m_bossOffsets[tmpImg][2], m_bossOffsets[tmpImg][3], Sprite.TRANS_ROT180, m_bossPosX + m_bossOffsets[tmpImg][2] + m_bossOffsets[tmpImg][0], m_bossPosY + m_bossOffsets[3][1] + m_bossOffsets[3][3]);
						}
						else if (i == 3) paintBossImage(g, i, m_bossPosX + m_bossOffsets[2][2] + m_bossOffsets[tmpImg][2] + (m_bossOffsets[tmpImg][0] << 1), m_bossPosY + m_bossOffsets[tmpImg][1], Sprite.TRANS_MIRROR); // vertical image (upright) -> flipped horizontal
						else if (i == 4) paintBossImage(g, i, m_bossPosX + (m_bossOffsets[3][2] << 1) + m_bossOffsets[tmpImg][2] - 2, m_bossPosY + m_bossOffsets[tmpImg][1], Sprite.TRANS_MIRROR); // vertical image (upright) -> flipped horizontal
						else if (i == 2) paintBossImage(g, i, m_bossPosX + m_bossOffsets[tmpImg][0] , m_bossPosY + m_bossTotalHeight - m_bossOffsets[3][3] + m_bossOffsets[3][1], Sprite.TRANS_MIRROR_ROT180); // vertical image (upside down)
						else if (i == 5) paintBossImage(g, i, m_bossPosX + (m_bossOffsets[tmpImg][2] << 1) + m_bossOffsets[2][2], m_bossPosY + m_bossTotalHeight - m_bossOffsets[3][3] + m_bossOffsets[3][1], Sprite.TRANS_ROT180); // vertical image (upside down) -> flipped horizontal
						else paintBossWithStandardImage(i, tmpImg, g);
					}
				}
				// paint turrets
				for (p = 0; p < 6; p++) CapcomCanvas.drawImage(g, m_turretImage[m_bossImage[p][3]], m_bossPosX + g_battleShipTurretOffsets[p][0], m_bossPosY + g_battleShipTurretOffsets[p][1]);

				// draw HP bar for primary energy
				paintBossPrimaryHP(graphics);
			}
			else
			{
				// Other layouts draw sections only once the section image is loaded. The HP bar
				// appears only in gamestate 10.
				if (m_bossSectionImage != null) // draw boss using standard function
				{
                    for (int i = 0; i < m_numBossImageSections; i++)
					{
						if (m_bossImage[i][2] != 1) continue; // section is not visible
                        int tmpImg = m_bossImage[i][0]; // get animation number

						// check for turret
						if (m_bossImage[i][4] == 1) paintBossTurrets(graphics);
						else paintBossWithStandardImage(i, tmpImg, graphics); // draw non-turrets
					}
				}

				if (m_currentGamestate == 10) paintBossPrimaryHP(graphics); // draw HP bar for primary energy
			}
		}
		catch (Exception e)
		{
			System.out.println("Exception: " + e);
        }
	}

    private int                         m_bossHPBarX;
    private int                         m_bossHPBarTimer = 0;
    private byte                        m_bossHPBarState = 0;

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
				m_font.drawString(g, m_gameText[58], m_bossHPBarX, 20 - fontHeight - textPadding, barWidth, Graphics.LEFT, 1);
			}
			else
			{
				m_font.drawString(g, m_gameText[58], m_bossHPBarX, 20 - fontHeight - textPadding, barWidth, Graphics.HCENTER, 1);
			}
		}
	}
	
	/** Draws a section of the boss */
	private void paintBossImage(Graphics g, int section, int x, int y, int transform)
	{
		// state defines the base frame of animation used
		int sectionStartIndex = m_bossImage[section][0];
		
		// draw the frame for this section of the boss
		CapcomCanvas.drawRegion(g, m_bossSectionImage,
				m_bossOffsets[sectionStartIndex][4],
				m_bossOffsets[sectionStartIndex][5],
				m_bossOffsets[sectionStartIndex][2],
				m_bossOffsets[sectionStartIndex][3],
				transform,
				x,
				y);
		
	}
	
	/**
	 * Mirrored sections are reflected across the boss's total width. With a total width of 80, an
	 * offset of 10 and a width of 20, the section is drawn at m_bossPosX + 50, so its right edge
	 * sits 10 pixels from the boss's right edge. m_bossTotalWidth starts at -1 and must be set
	 * before a mirrored draw.
	 */
	private void paintBossWithStandardImage(int section, int bossImageID, Graphics g)
    {
    	// flip the x position of the sprite if we have to with TRANS_MIRROR
    	if( m_bossImage[section][1] == 1)
        {
        	CapcomCanvas.drawRegion(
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
        	CapcomCanvas.drawRegion(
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
     public final void processEvents(int eventData, int eventIdentifier )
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
		m_tilemap.paintBackground(g, m_backgroundScrollOffset);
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
    			CapcomCanvas.drawRegion(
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
    			CapcomCanvas.drawRegion(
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
    			CapcomCanvas.drawRegion(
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
    				CapcomCanvas.drawRegion(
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
    				CapcomCanvas.drawRegion(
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


    /* UI Elements */
    private Image m_menuIconImage = null;

    /** Bullet data, one row per bullet. */
    private int m_bulletCount = 12;
	/**
	 * The array is sized from m_bulletCount when the object is created. Raising m_bulletCount
	 * later does not resize it, and loops over m_bulletCount would overrun.
	 */
	private int [][] m_bullet = new int[m_bulletCount][17];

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
                    m_sound.stopAll();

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

                            game.m_bossColRect[0][0] = m_bossPosX + 11;
                            game.m_bossColRect[0][1] = m_bossPosY + 26;
                            game.m_bossColRect[0][2] = 15;
                            game.m_bossColRect[0][3] = 17;
                            /* First turret. */
                            game.m_bossColRect[0][4] = g_tankHPValues[0];
                            game.m_bossColRect[0][5] = 0;


                            game.m_bossColRect[1][0] = m_bossPosX + 7;
                            game.m_bossColRect[1][1] = m_bossPosY + 102;
                            game.m_bossColRect[1][2] = 15;
                            game.m_bossColRect[1][3] = 17;
                            /* Second turret. */
                            game.m_bossColRect[1][4] = g_tankHPValues[1];
                            game.m_bossColRect[1][5] = 0;


                            game.m_bossColRect[2][0] = m_bossPosX + 82;
                            game.m_bossColRect[2][1] = m_bossPosY + 26;
                            game.m_bossColRect[2][2] = 15;
                            game.m_bossColRect[2][3] = 17;
                            /* Third turret. */
                            game.m_bossColRect[2][4] = g_tankHPValues[2];
                            game.m_bossColRect[2][5] = 0;


                            game.m_bossColRect[3][0] = m_bossPosX + 86;
                            game.m_bossColRect[3][1] = m_bossPosY + 102;
                            game.m_bossColRect[3][2] = 15;
                            game.m_bossColRect[3][3] = 17;
                            /* Fouth Turret. */
                            game.m_bossColRect[3][4] = g_tankHPValues[3];
                            game.m_bossColRect[3][5] = 0;


                            game.m_bossColRect[4][0] = m_bossPosX + 43;
                            game.m_bossColRect[4][1] = m_bossPosY + 68;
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
                            game.m_bossColRect[0][0] = m_bossPosX + 38;
                            game.m_bossColRect[0][1] = m_bossPosY + 18;
                            game.m_bossColRect[0][2] = 18;
                            game.m_bossColRect[0][3] = 16;
                            game.m_bossColRect[0][4] = g_submarineBossHP[0][0];
                            game.m_bossColRect[0][5] = 0;

                            game.m_bossColRect[1][0] = m_bossPosX + 38;
                            game.m_bossColRect[1][1] = m_bossPosY + 104;
                            game.m_bossColRect[1][2] = 18;
                            game.m_bossColRect[1][3] = 38;
                            game.m_bossColRect[1][4] = g_submarineBossHP[1][0];
                            game.m_bossColRect[1][5] = 0;

                            game.m_bossColRect[2][0] = m_bossPosX + 38;
                            game.m_bossColRect[2][1] = m_bossPosY + 190;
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
                    m_font.drawString(g, m_gameText[57], 0, 100, 240, Graphics.HCENTER, 2);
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
                CapcomCanvas.drawImage(g, game.m_HUDBombHolder, x,
                        304 - game.m_HUDBombHolder.getHeight() - 2);
                CapcomCanvas.drawImage(g, game.m_hudSmartbombsLeft, x + 3,
                        304 - game.m_hudSmartbombsLeft.getHeight() - 4);
                CapcomCanvas.setColor(g, 14663227);
                game.m_font.drawString(g, "X" + game.m_smartBombs, x,
                        304 - game.m_hudSmartbombsLeft.getHeight(),
                        game.m_HUDBombHolder.getWidth() - 3, Graphics.RIGHT, 0);
            }

            /* Score. */
            int padding = 0;
            int scoreHeight = CapcomFont.fontHeight[2];
            if (game.m_menuIconImage != null) {
                int x = 240 - game.m_HUDScoreHolder.getWidth() - game.m_menuIconImage.getWidth()
                        - 2;
                if (game.m_menuIconImage != null) {
                    CapcomCanvas.drawImage(g, game.m_HUDScoreHolder, x,
                            304 - game.m_HUDScoreHolder.getHeight() - 2);
                }
                // After the decrement and the +1 below, the text is drawn at 304 - height - 4. A
                // font height of 10 gives 290.
                int y = 304 - scoreHeight - 4;
                y--;
                game.m_font.drawString(g, "" + game.m_score, x, y + 1,
                        game.m_HUDScoreHolder.getWidth() - 3, Graphics.RIGHT,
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
//enemy data

	private static Random m_rand;

	private void updateExplosions()
	{
		int maxImageIndex = 0;
		int maxTimer = 0;
		// 32 slots. A slot is free when its ID is -1.
		for( byte index = 0; index < 32; index++ ){
			if( m_smallExplosionIDs[index] > -1 ){
				m_smallExplosionTimer[index]++;  
				// An explosion skips its update each time its timer reaches a multiple of 50.
				if( ( m_smallExplosionTimer[index] % 50 ) != 0 ){
					switch( m_smallExplosionType[index] ){
					case 0:
						maxImageIndex = m_numExplosionImages - 1;
						maxTimer = 10;
						break;
					case 1:
						maxImageIndex = m_numExplosionImages - 1;
						if( m_numExplosionImages == 1 )
							maxTimer = 10;
						break;
					default:break;
					}
					// here, we actually animate it
					if( m_smallExplosionImageCounter[index] < maxImageIndex ){
						m_smallExplosionImageCounter[index]++;//go to next frame (or end)
						// In substates 4 and -5 the timer starts at a random 0 to 9, so the last
						// frame lasts fewer than 10 updates and the looping explosions fall out of
						// step.
						if( ( m_currentSubstate != 4 ) && ( m_currentSubstate != -5 ) )
							m_smallExplosionTimer[index] = 0;
						else
							m_smallExplosionTimer[index] = (byte)getNextRandom( 10 );
					}else if(  m_smallExplosionTimer[index] >= maxTimer ){
						// finall ythe current explosion is aniated, so we kill it
						killExplosion( index );
						// in these substates, we randomly place a new one
						switch( m_currentSubstate ){
						case -5:
							spawnExplosion( getNextRandom( 240 ), getNextRandom( 280 ) );
							break;
						case 4:
							// Shifts the explosion 21 pixels up and left of the random spot.
							spawnExplosion( getNextRandom( 240 ) - 21, getNextRandom( 280 ) - 21 );
							break;
						default:break;
						}
					}
				}
			}
		}//loop through explosions 
	}//update

	private void paintExplosions( final Graphics graphics )
	{
		for( int index = 0; index < 32; index++ ){
			if( m_smallExplosionIDs[index] > -1 ){//explosion IDS store which explosio they ware
				//(if its no longer -1)
				final byte imageIndex = m_smallExplosionImageCounter[index];//current of the frames
				switch( m_smallExplosionType[index] ){
				case 1:
					// Only type 1 explosions are drawn. The frame counter must stay below the
					// length of m_largeExplosionImages.
					CapcomCanvas.drawImage( graphics, 
							m_largeExplosionImages[imageIndex], m_smallExplosionPosX[index], m_smallExplosionPosY[index]);

					break;
				default:break;
				}
			}
		}
	}//paint


	// Calculates the angle, based on the side of the triangle created
	private static int calculatePolarOrientation( int x1, int y1,int x2, int y2 )
	{
		final int defaultAngle = 0;
		final int dxFP = MathFP.toFP( x1 - x2 );
		
		int angle = defaultAngle;
		int quadrant = 0;
		if( x1 > x2 ){
			if( y1 < y2 ){
				quadrant = 0;
			}else{
				quadrant = 1;
			}
		}else{
			if( y1 < y2 ){
				quadrant = 3;
			}else{
				quadrant = 2;
			}
		}

		int answer = 0;
		// No branch divides by zero. Quadrants 0 and 1 have x1 > x2, and quadrant 3 has y2 > y1.
		// Quadrant 2 can have x1 == x2, so it swaps in -1 as the divisor.
		switch( quadrant ){
		case 0:
			answer=( 360 - MathFP.toInt( MathFP.mul( MathFP.atan( MathFP.div( MathFP.toFP( y2 - y1 ), dxFP ) ),RADIAN ) ) );
			break;
		case 1:
			answer=MathFP.toInt( MathFP.mul( MathFP.atan( MathFP.div( MathFP.toFP( y1 - y2 ), dxFP ) ),RADIAN ) );
			break;
		case 2:
			final int dyFP = MathFP.toFP( y1 - y2 );
			int denom = MathFP.toFP( x1 - x2 );
			if( MathFP.toInt( denom ) == 0 )
				denom = MathFP.toFP( -1 );
			answer=(MathFP.toInt( MathFP.mul( MathFP.atan( MathFP.div( dyFP, denom ) ),RADIAN ) ) + 180 );
			break;
		default:
			answer=MathFP.toInt( MathFP.mul( MathFP.atan( MathFP.div( MathFP.toFP( x1 - x2 ), MathFP.toFP( y2 - y1 ) ) ),RADIAN ) ) + 270;
			break;
		}
		return answer;
	}

	// Set to turret orientation: picks the turret frame (column 10) from the angle to the player's ship
	private int setTurretOrientation( final int monsterIndex, int x2, int y2 )
	{
		// With no lives left, column 10 is unchanged and 90 is returned.
		if( m_lives < 0 )
			return 90;

		final int x1 = m_shipPosX + getPlayerShipWidth() / 2;
		final int y1 = m_shipPosY + getPlayerShipHeight() / 2;
		int answer = calculatePolarOrientation( x1, y1, x2, y2 );//start off with this

		// Maps the angle to turret frames 0 to 15 in column 10. The returned angle is also the
		// bullet direction.
		if( ( answer >= 0 ) && ( answer < 90 ) ){
			if( ( answer >= 0 ) && ( answer <= 30 )  ){
				m_badguy[monsterIndex][10] = 4;
			}else if( ( answer > 30 ) && ( answer <= 60 ) ){
				m_badguy[monsterIndex][10] = 5;
			}else if( ( answer > 60 ) && ( answer <= 70 ) ){
				m_badguy[monsterIndex][10] = 6;
			}else if( ( answer > 70 ) && ( answer <= 80 ) ){
				m_badguy[monsterIndex][10] = 7;
			}else{//else >80 && < 90
				m_badguy[monsterIndex][10] = 8;
			}
		}else if( ( answer >= 90 ) && ( answer < 180 ) ){
			if( ( answer < 180 ) && ( answer >= 170 ) ){
				m_badguy[monsterIndex][10] = 12;
			}else if( ( answer < 170 ) && ( answer >= 150 ) ){
				m_badguy[monsterIndex][10] = 11;
			}else if( ( answer < 150 ) && ( answer >= 120 ) ){
				m_badguy[monsterIndex][10] = 10;
			}else if( ( answer < 120 ) && ( answer >= 100 ) ){
				m_badguy[monsterIndex][10] = 9;
			}else{//else 90 to 100
				m_badguy[monsterIndex][10] = 8;
			}
		}else if( ( answer >= 180 ) && ( answer < 270 ) ){
			if( ( answer >= 180 ) && ( answer <= 190 ) ){
				m_badguy[monsterIndex][10] = 12;
			}else if( ( answer > 190 ) && ( answer <= 220 ) ){
				m_badguy[monsterIndex][10] = 13;
			}else if( ( answer > 220 ) && ( answer <= 240 ) ){
				m_badguy[monsterIndex][10] = 14;
			}else if( ( answer > 240 ) && ( answer <= 260 ) ){
				m_badguy[monsterIndex][10] = 15;
			}else{//else +260
				m_badguy[monsterIndex][10] = 0;
			}
		}else if( ( answer >= 270 ) && ( answer <= 280 ) ){
			m_badguy[monsterIndex][10] = 0;//first 10
		}else if( ( answer > 280 ) && ( answer <= 300 ) ){
			m_badguy[monsterIndex][10] = 1;//10-30
		}else if( ( answer > 300 ) && ( answer <= 330 ) ){
			m_badguy[monsterIndex][10] = 2;//30-60
		}else if( ( answer > 330 ) && ( answer <= 350 ) ){
			m_badguy[monsterIndex][10] = 3;//60-80
		}else{//else above 350
			m_badguy[monsterIndex][10] = 4;//80-90ish
		}

		return answer;

	}//orientation


	// Just sets the enemy to move a random way
	private void setEnemyMovementToRandom( int index )
	{
		// Java % keeps the sign, so x is -7 to 7. Zero is rejected, and abs gives a direction of 1
		// to 7.
		int x = m_rand.nextInt() % 8;
		//while it is 0, keep resetting it to rando m
		while( x == 0 ){
			x = m_rand.nextInt() % 8;
		}
		m_badguy[index][17] = Math.abs( x );

	}

	private void updateTank( int i )
	{
		updateEnemyPaletteSwap( i );

		// Adding 24 aims from the tank's centre rather than its corner.
		int enemyX = m_badguy[i][2] + 24;
		int enemyY = m_badguy[i][3] + 24;
		int angle = setTurretOrientation( i, enemyX, enemyY );

		// this is the general turret
		if( ( m_badguy[i][1] == 20 ) ){
			m_badguy[i][1] = 0;
			spawnEnemyBullet( enemyX, enemyY, angle, 16 );
		}
	}



	// Change enemy color palette
	private void updateEnemyPaletteSwap( int i )
	{
		// Check the palette swap
		if( m_badguy[i][18] == 1 ){
			// Column 20 toggles between 0 and 1 on even ticks 2 to 10. At tick 11 the flash stops
			// and the palette is set back to 0.
			m_badguy[i][19]++;

			// Change on even
			if( ( m_badguy[i][19] % 2 ) == 0 ){
				m_badguy[i][20]++;
				if( m_badguy[i][20] > 1 )
					m_badguy[i][20] = 0;
			}
			// Kill
			if( m_badguy[i][19] > 10 ){
				m_badguy[i][18] = 0;
				m_badguy[i][20] = 0;
			}
		}
	}

	private byte m_helicopterBladeCounter = 0;
	
	//------------------------------------------------------------------------------------------------------------------
	// Advances every active enemy by one frame according to its movement type.
	private void updateEnemies(){
	
		++m_enemyGlobalTimer;
		
	
		// The blade frame alternates between 0 and 1, changing on every third value of
		// m_runCounter.
		if (  m_runCounter%3 == 0){
			++m_helicopterBladeCounter;
			
			if ( m_helicopterBladeCounter > 1  )
	        		{
				m_helicopterBladeCounter = 0;
	        		}
		}
		
		for(int y = 0; y < 32 ; ++y){
	
			// A slot is in use only while index 8 is above -1.
			if (  m_badguy[ y ][ 8 ] > -1 )
			{
	
				int type = m_badguy[ y ][ 11 ];
	
				// This is incremented before the type switch, so every timer test below sees this
				// frame's count.
				++m_badguy[ y ][ 1 ]; // Action Timer
	
				switch (type)
				{
					case 1:
					{
						m_badguy[ y ][ 2 ] -= 4;
						if (m_badguy[ y ][2] < -10)
						{
							killEnemy((byte)y);
						}
						break;
					}
					case 6:
					{
						switch(m_badguy[y][ 10 ])
						{
							case 4:
							{
								m_badguy[ y ][ 2 ] += 4;
								if (m_badguy[y][2] >= 70)
								{
									// Resetting the timer here stops the shared check below from
									// advancing the state again on this frame, so state 5 gets its
									// full 5 frames.
									m_badguy[y][10] += 1;
									m_badguy[y][1] = 0;
  								}
  								break;
							}
  							case 5:
							{
  								m_badguy[y][ 2 ] += 1;
  								m_badguy[y][ 3 ] += 2;
  								break;
  							}
  							case 6:
  							{
  								m_badguy[y][ 2 ] += 2;
  								m_badguy[y][ 3 ] += 2;
							  	break;
  							}
  							case 7:
  							{
  								m_badguy[y][ 2 ] += 1;
  								m_badguy[y][ 3 ] += 4;
  								if ((m_badguy[y][3] > 314))
  								{
  									killEnemy((byte)y);
								}
  								break;
  							}
						}
  						// States 5 and 6 last 5 frames each. State 4 leaves by position, and state
  						// 7 is final and ends only through the kill check.
  						if ((m_badguy[ y ][ 10 ] != 4 && m_badguy[ y ][ 10 ] != 7) && (m_badguy[ y ][ 1 ] >= 5))
  						{
  							m_badguy[ y ][ 10 ] += 1;
  							m_badguy[ y ][ 1 ] = 0;
  						}		  						
						break;
					}
  					case 7:
  					{
  						switch(m_badguy[y][ 10 ])
						{
  							case 9:
  							{
  								m_badguy[ y ][ 2 ] -= 1;
  								m_badguy[ y ][ 3 ] += 4;
  								if (m_badguy[y][ 3 ] > 314)
  								{
  									killEnemy((byte)y);
  								}
  								break;
  							}
  							case 10:
  							{
  								m_badguy[ y ][ 2 ] -= 2;
  								m_badguy[ y ][ 3 ] += 2;
  								break;
  							}
  							case 11:
  							{
  								m_badguy[ y ][ 2 ] -= 1;
  								m_badguy[ y ][ 3 ] += 2;
  								break;
  							}
  							case 12:
  							{
  								m_badguy[ y ][ 2 ] -= 4;
  								if (m_badguy[ y ][ 2 ] <= 170)
  								{
  									m_badguy[ y ][ 10 ] -= 1;
  									m_badguy[ y ][ 1 ] = 0;
  								}
  								break;
  							}
						}

  						// This mirrors type 6, counting down. State 12 leaves by position and
  						// state 9 is final.
  						if ((m_badguy[ y ][ 10 ] != 12 && m_badguy[ y ][ 10 ] != 9) && (m_badguy[ y ][ 1 ] >= 5))
  						{
  							m_badguy[ y ][ 10 ] -= 1;
  							m_badguy[ y ][ 1 ] = 0;		  					 	
  						}
  					 	break;
  					}
  					case 15:
  					{
  						updateEnemyPaletteSwap(y);
  						
  						if (m_badguy[y][10] != 6)
  						{
  							if (m_badguy[y][2] > 45)
  							{
  								m_badguy[y][2] -= 4;
							} else {
								// The timer is not reset on this path, so once it reaches 5 the
								// pose index drops by one every frame. At 6 the enemy switches to
								// the diagonal exit branch.
								if (m_badguy[y][1] >=  5)
								{
									 if (m_badguy[y][10] > 6)
									 {
										 m_badguy[y][10]--;
									 }
								 }
							}
  						} else {
  							m_badguy[y][2] += 4;
  							m_badguy[y][3] += 4;
  							if (m_badguy[y][3] > 280)
  							{
  								killEnemy((byte)y);
  							}
  						}
						break;	
  					}
  					case 14:
  					{
  						updateEnemyPaletteSwap(y);
  						
  						if (m_badguy[y][ 10] != 10)
  						{
  							if (m_badguy[y][2] < (240 - 45))
  							{
  								m_badguy[y][2] += 4;
  							} else {
  								// Once the timer reaches 5 the pose rises by one every frame,
  								// because the timer is never reset here. At 10 the enemy switches
  								// to the exit branch.
  								if ((m_badguy[y][1] >= 5)  && ( m_badguy[y][10] < 10) )
  								{
  									m_badguy[y][ 10 ]++;
  								}
  							}
  						} else {
  							m_badguy[y][2] -= 4;
  							m_badguy[y][3] += 4;
  						
  							if (m_badguy[y][3] > 280)
  							{
  								killEnemy((byte)y);
  							}
  						}
  						break;
  					}
  					case 8:
  					{
  						m_badguy[y][3] += 4;
  						// Index 1 is incremented at the top of the loop and reset here, so a
  						// bullet is fired every 10 frames.
  						if (m_badguy[y][1] == 10)
  						{
  							m_badguy[y][1] = 0;
  							spawnEnemyBullet(y);
  						}
  						
  						if ((m_badguy[y][3] > 314))
  						{
  							killEnemy((byte)y);
  						}
  						break;
  					}
  					case 9:
  					{
  						m_badguy[y][3] -= 2;
  						// The exit threshold is -10 minus the value in index 22.
  						if (m_badguy[y][3] < -10 - m_badguy[y][22] )
  						{
  							killEnemy((byte)y);
  						}
  						break;
  					}
  					case 10:
  					{
  						updateEnemyPaletteSwap(y);
  						m_badguy[y][3] += 4;
  						if (m_badguy[y][3] > 0)
  						{
  							// The turret centre is taken from m_turretImage[0], so that array must
  							// be loaded before any type 10 or 102 enemy is updated.
  							int turretCenterX = m_badguy[y][2] -2 + m_turretImage[0].getWidth() / 2;
  							int turretCenterY = m_badguy[y][3] + 50 + m_turretImage[0].getHeight() / 2;
  							int turretOrientation = setTurretOrientation(y,turretCenterX, turretCenterY);
							if (m_badguy[y][1] == 20)
							{
								m_badguy[y][1] = 0;
								spawnEnemyBullet(turretCenterX, turretCenterY, turretOrientation,16);
							}
							if (m_badguy[y][3] > 314)
							{
								killEnemy((byte)y);
							}
  						} else {
  							// The timer is held at 0 while the turret is still above the screen,
  							// so the first shot comes 20 frames after y passes 0.
  							m_badguy[y][1] = 0;
  						}
  						break;
  					}
  					case -2: // Turret adjust
  					{
  						int turretCenterX = m_badguy[y][2] + m_turretImage[0].getWidth() / 2;
  						int turretCenterY = m_badguy[y][3] + m_turretImage[0].getHeight() / 2;
  					    setTurretOrientation(y,turretCenterX,turretCenterY);
  					 	
  						if (m_badguy[y][1] >= 20)
  						{
  							m_badguy[y][1] = 0;
						}
  						break;
  					}
  					case 32:
  					case 33:
  					{
  						if ((m_runCounter%10) == 0)
  						{
  							// The animation frame toggles between 0 and 1 every 10 frames; types
  							// 30 and 31 cycle between 2 and 3 instead.
  							m_badguy[y][0] = m_badguy[y][0] + 1;
  							if (m_badguy[y][0] > 1)
  							{
  								m_badguy[y][0] = 0;
  							}
						}
  						
  						updateEnemyPaletteSwap(y);
  						
  						m_badguy[y][3] += 3;
  						updateTank(y);
  						if ((m_badguy[y][3] > 280))
  						{
  							killEnemy((byte)y);
  						}
  						break;
  					}
  					case 31:
  					{
  						if ((m_runCounter%10) == 0)
  						{
  							m_badguy[y][0] = m_badguy[y][0] + 1;
  							if (m_badguy[y][0] > 3)
  							{
  								m_badguy[y][0] = 2;
  							}
  						}
  						
  						m_badguy[y][2] -= 2;
  					 	m_badguy[y][3] += m_backgroundScrollRate;
  					 	updateTank(y);
  					 	// The enemy is removed once it is left of 0 by more than the value held in
  					 	// index 21.
  					 	if ((m_badguy[y][2] < -m_badguy[y][21]))
  						{
  							killEnemy((byte)y);
  						}
	
  					 	break;
  					}
  					case 30:
  					{
  						if ((m_runCounter%10) == 0)
  						{
  							m_badguy[y][0] = m_badguy[y][0] + 1;
  							if (m_badguy[y][0] > 3)
  							{
  								m_badguy[y][0] = 2;
  							}
  						}
  						
  						m_badguy[y][2] += 2;
  					 	m_badguy[y][3] += m_backgroundScrollRate;
  					 	updateTank(y);
  					 	if ((m_badguy[y][2] > (240 + m_badguy[y][21]) ))
  						{
  							killEnemy((byte)y);
  						}
  					 	break;
  					}
  					
					case 0:
					{
						m_badguy[y][2] += 4;
	   		         	if (m_badguy[y][2] > 250)
		   		        {
		   			    	killEnemy( (byte) y);
		   		        }
	   		         	break;
  					}
  					case 4:
	  				{
						switch( m_badguy[y][10])
						{
	    			    	case 8: // Left Plane can shoot
	    			    		if (m_badguy[y][3] >= 0)
	    			    		{
								    m_badguy[y][2] -= 1;
								  	// The >>> 1 clears the sign bit, so the remainder is in 0..9
								  	// and a bullet is fired on about one frame in ten while the
								  	// plane is at or below the top.
								  	if ((m_rand.nextInt() >>> 1) % 10 == 0)
								  	{
								  		spawnEnemyBullet(y);
								   	}
        		   		        }
	    			    		m_badguy[y][3] += 4;
								if (m_badguy[y][3] > 184)
								{
			        				m_badguy[y][10] = 16;
        		   		    	}
								// Holding the timer at 0 during this state makes the climb states
								// count their 8 frames from the turn.
								m_badguy[y][1] = 0;
								if ((m_badguy[y][3] < -10))
			   		        	{
			   			    		killEnemy( (byte) y);
			   		        	}
        		   		    	break;
	    			    	case 16:
	    			    	case 17:
	    			    	case 18:
	    			    	case 19:
							{
	    			    		m_badguy[y][2] -= 1;
								m_badguy[y][3] -= 4;
		       					if (m_badguy[y][1] >= 8)
		       					{
            			    		m_badguy[y][1] = 0;
		            			    // Only states 16 to 18 advance; 19 is held until the plane
		            			    // leaves above -10.
		            			    if ((m_badguy[y][10] + 1) <= 19)
		            			    {
            			    			m_badguy[y][10]++;
            			    		}
        			  		    }
		       					if ((m_badguy[y][3] < -10))
			   		        	{
			   			    		killEnemy( (byte) y);
			   		        	}
        		   		    	break;
	    			    	}
						}
						break;
		    		}
  					case 5:
	  				{
						switch( m_badguy[y][10])
						{
	    			    	case 8: // Right Plane can shoot
	    			    	{
	    			    		if (m_badguy[y][3] >= 0)
	      		        		{
	      			    			m_badguy[y][2] += 1;
								    if ((m_rand.nextInt() >>> 1) % 10 == 0)
								    {
								    	spawnEnemyBullet(y);
								    }
	    			    		}
	      		        		m_badguy[y][3] += 4;
    					    	if (m_badguy[y][3] > 184)
	    		      			{
            			    		m_badguy[y][10] = 16;
		        		       	}
    					    	m_badguy[y][1] = 0;
        		   		    	break;
		    			   	}
	    			    	case 16:
	    			    	case 17:
	    			    	case 18:
	    			    	case 19:
							{
	    			    		m_badguy[y][2] += 1;
								m_badguy[y][3] -= 4;
		       					if (m_badguy[y][1] >= 8)
		       					{
            			    		m_badguy[y][1] = 0;
		            			    if ((m_badguy[y][10] + 1) <= 19)
		            			    {
            			    			m_badguy[y][10]++;
            			    		}
        			  		    }
		       					if ((m_badguy[y][3] < -10))
			   		        	{
			   			    		killEnemy( (byte) y);
			   		        	}
        		   		    	break;
	    			    	}
						}
						break;
		    		}
  					case 18:
  					{
  						updateEnemyPaletteSwap(y);
  						if (m_badguy[y][1] < 70)
  						{
  							m_badguy[y][2] += 4;
  							if ((m_runCounter%5) == 0)
  							{
  								// The pose cycles 0..7, changing every fifth frame of
  								// m_runCounter; type 19 cycles 7 down to 4 instead. After the
  								// timed phase the pose is fixed at 4 and the enemy drops.
  								m_badguy[y][10]++;
  								if (m_badguy[y][10] > 7)
  								{
  									m_badguy[y][10] = 0;
  								}
  							}
  							// Index 1 was already incremented at the top of the loop, so it rises
  							// by 2 per frame here and the 70 limit is reached after 35 frames.
  							// Type 19 below behaves the same way.
  							m_badguy[y][1]++;
  						} else {
  							m_badguy[y][10] = 4;
  							m_badguy[y][3] += 4;
  							if (m_badguy[y][3] > 280)
  							{
  								killEnemy((byte)y);
  							}
  						}
  						break;
  					}
  					case 19:
  					{
  						updateEnemyPaletteSwap(y);
  						if (m_badguy[y][1] < 70)
  						{
  							m_badguy[y][2] -= 4;
  							if ((m_runCounter%5) == 0)
  							{
  								m_badguy[y][10]--;
  								if (m_badguy[y][10] < 4)
  								{
  									m_badguy[y][10] = 7;
  								}
  							}
  							m_badguy[y][1]++;
  						} else {
  							m_badguy[y][10] = 4;
  							m_badguy[y][3] += 4;
  							if (m_badguy[y][3] > 280)
  							{
  								killEnemy((byte)y);
  							}
  						}
  						break;
  					}
  					case 64:
  					{
  						switch(m_badguy[y][ 10 ])
  						{
  							case 4:
  							{
  								m_badguy[y][2] += 4;
  								if (m_badguy[y][2] >= 130)
  								{
  									m_badguy[y][10] += 1;
  									m_badguy[y][1] = 0;
  								}
  								break;
  							}
  							case 5:
  							{
  								m_badguy[y][2] += 1;
  								m_badguy[y][3] += 2;
  								break;
  							}
  							case 6:
  							{
  								m_badguy[y][2] += 2;
  								m_badguy[y][3] += 2;
  								break;
  							}
  							case 7:
  							{
  								m_badguy[y][2] += 1;
  								m_badguy[y][3] += 2;
  								break;
  							}
  							case 8:
  							{
  								m_badguy[y][3] += 3;
  								break;
  							}
  							case 9:
  							{
  								m_badguy[y][2] -= 1;
  								m_badguy[y][3] += 2;
  								break;
  							}
  							case 10:
  							{
  								m_badguy[y][2] -= 2;
  								m_badguy[y][3] += 2;
  								break;
  							}
  							case 11:
  							{
  								m_badguy[y][2] -= 2;
  								m_badguy[y][3] += 1;
  								break;
  							}
  							case 12:
  							{
  								m_badguy[y][2] -= 4;
  								if (m_badguy[y][2] < -10)
  								{
  									killEnemy((byte)y);
  								}
  								break;
  							}
  						}
  						// The state advances every 5 frames up to 12. State 12 is final and exits
  						// left past -10.
  						if ((m_badguy[ y ][ 10 ] != 4 && (m_badguy[ y ][ 10 ] + 1) <= 12) && (m_badguy[ y ][ 1 ] >= 5))
  						{
  							m_badguy[ y ][ 10 ] += 1;
  							m_badguy[ y ][ 1 ] = 0;
  						}
  						break;
  					}
  					case 65:
  					{
  						switch(m_badguy[y][ 10 ])
  						{
  							case 4:
  							{
  								m_badguy[y][2] += 4;
  								if (m_badguy[y][2] > 250)
  								{
  									killEnemy((byte)y);
  								}
  								break;
  							}
  							case 5:
  							{
  								m_badguy[y][2] += 2;
  								m_badguy[y][3] += 1;
  								break;
  							}
  							case 6:
  							{
  								m_badguy[y][2] += 2;
  								m_badguy[y][3] += 2;
  								break;
  							}
  							case 7:
  							{
  								m_badguy[y][2] += 1;
  								m_badguy[y][3] += 2;
  								break;
  							}
  							case 8:
  							{
  								m_badguy[y][3] += 3;
  								break;
  							}
  							case 9:
  							{
  								m_badguy[y][2] -= 1;
  								m_badguy[y][3] += 2;
  								break;
  							}
  							case 10:
  							{
  								m_badguy[y][2] -= 2;
  								m_badguy[y][3] += 2;
  								break;
  							}
  							case 11:
  							{
  								m_badguy[y][2] -= 1;
  								m_badguy[y][3] += 2;
  								break;
  							}
  							case 12:
  							{
  								m_badguy[y][2] -= 4;
  								if (m_badguy[y][2] <= 110)
  								{
  									m_badguy[y][10] -= 1;
  									m_badguy[y][1] = 0;
  								}
  								break;
  							}
  						}
  						// The state steps down every 5 frames to 4. State 4 is final and exits
  						// right past 250.
  						if ((m_badguy[ y ][ 10 ] != 12 && (m_badguy[ y ][ 10 ] - 1) >= 4) && (m_badguy[ y ][ 1 ] >= 5))
  						{
  							m_badguy[ y ][ 10 ] -= 1;
  							m_badguy[ y ][ 1 ] = 0;
  						}
  						break;
  					}
  					case 100:
  					{
  						updateEnemyPaletteSwap(y);
  						m_badguy[y][3] += 2;
  						if (m_badguy[y][3] > 314)
  						{
  							killEnemy((byte)y);
  						}
  						break;
  					}
  					case 101:
  					{
  						updateEnemyPaletteSwap(y);
  						m_badguy[y][3] -= 2;
  						if (m_badguy[y][3] < -10 - m_badguy[y][22])
  						{
  							killEnemy((byte)y);
  						}
  						break;
  					}
  					case 102:
  					{
  						int turretCenterX = m_badguy[y][2] + 30 + m_turretImage[0].getWidth() / 2;
  						int turretCenterY = m_badguy[y][3] + 13 + m_turretImage[0].getHeight() / 2;
  						int turretOrientation = setTurretOrientation(y, turretCenterX, turretCenterY);
  						updateEnemyPaletteSwap(y);
  						// This attribute must be nonzero, or the remainder throws
  						// ArithmeticException.
  						if (m_badguy[y][1] % Game1942Constants.g_enemyBaseAttrbiutes[3][1] == 0)
  						{
  							spawnEnemyBullet(turretCenterX, turretCenterY, turretOrientation, 3);
  						}
  						int step = Game1942Constants.g_enemyBaseAttrbiutes[3][0];
  						// Index 17 holds the movement direction, -1 while still entering the screen
  						if (m_badguy[y][17] != -1)
  						{
  							// After the entry phase a new direction is picked every 20 frames, or
  							// whenever the enemy touches the left, right or top edge. Near the
  							// bottom, getNextRandom(2) replaces the choice.
  							if (m_badguy[y][1] % 20 == 0)
  							{
  								setEnemyMovementToRandom(y);
  							} else {
  								if (m_badguy[y][2] <= 0
  										|| m_badguy[y][2] + m_largeGreenEnemy.getWidth() >= 240
  										|| m_badguy[y][3] <= 0)
  								{
  									setEnemyMovementToRandom(y);
  								}
  								if (m_badguy[y][3] + m_largeGreenEnemy.getHeight() >= 220)
  								{
  									m_badguy[y][17] = getNextRandom(2);
  								}
  							}
  						}
  						// Every direction clamps the enemy so its image stays within x 0..240 and
  						// y 0..280. Some directions turn at an edge: 2 and 6 swap, 3 becomes 7, 4
  						// becomes 0 and 5 becomes 1.
  						switch (m_badguy[y][17])
  						{
  							case -1:
  							{
  								// While entering, the enemy moves down 3 per frame until y reaches
  								// 50, then picks a random direction.
  								if (m_badguy[y][3] < 50)
  								{
  									m_badguy[y][3] += 3;
  								} else {
  									setEnemyMovementToRandom(y);
  								}
  								break;
  							}
  							case 0:
  							{
  								m_badguy[y][3] -= step;
  								if (m_badguy[y][3] < 0)
  								{
  									m_badguy[y][3] = 0;
  								}
  								break;
  							}
  							case 1:
  							{
  								m_badguy[y][2] += step;
  								m_badguy[y][3] -= step;
  								if (m_badguy[y][2] + m_largeGreenEnemy.getWidth() >= 240)
  								{
  									m_badguy[y][2] = 240 - m_largeGreenEnemy.getWidth();
  								}
  								if (m_badguy[y][3] <= 0)
  								{
  									m_badguy[y][3] = 0;
  								}
  								break;
  							}
  							case 2:
  							{
  								m_badguy[y][2] += step;
  								if (m_badguy[y][2] + m_largeGreenEnemy.getWidth() >= 240)
  								{
  									m_badguy[y][2] = 240 - m_largeGreenEnemy.getWidth();
  									m_badguy[y][17] = 6;
  								}
  								break;
  							}
  							case 3:
  							{
  								m_badguy[y][2] += step;
  								m_badguy[y][3] += step;
  								if (m_badguy[y][2] + m_largeGreenEnemy.getWidth() >= 240)
  								{
  									m_badguy[y][2] = 240 - m_largeGreenEnemy.getWidth();
  								}
  								if (m_badguy[y][3] + m_largeGreenEnemy.getHeight() >= 280)
  								{
  									m_badguy[y][3] = 280 - m_largeGreenEnemy.getHeight();
  									m_badguy[y][17] = 7;
  								}
  								break;
  							}
  							case 4:
  							{
  								m_badguy[y][3] += step;
  								if (m_badguy[y][3] + m_largeGreenEnemy.getHeight() > 280)
  								{
  									m_badguy[y][3] = 280 - m_largeGreenEnemy.getHeight();
  									m_badguy[y][17] = 0;
  								}
  								break;
  							}
  							case 5:
  							{
  								m_badguy[y][2] -= step;
  								m_badguy[y][3] += step;
  								if (m_badguy[y][2] < 0)
  								{
  									m_badguy[y][2] = 0;
  								}
  								if (m_badguy[y][3] + m_largeGreenEnemy.getHeight() >= 280)
  								{
  									m_badguy[y][3] = 280 - m_largeGreenEnemy.getHeight();
  									m_badguy[y][17] = 1;
  								}
  								break;
  							}
  							case 6:
  							{
  								m_badguy[y][2] -= step;
  								if (m_badguy[y][2] < 0)
  								{
  									m_badguy[y][2] = 0;
  									m_badguy[y][17] = 2;
  								}
  								break;
  							}
  							case 7:
  							{
  								m_badguy[y][2] -= step;
  								m_badguy[y][3] -= step;
  								if (m_badguy[y][2] <= 0)
  								{
  									m_badguy[y][2] = 0;
  								}
  								if (m_badguy[y][3] <= 0)
  								{
  									m_badguy[y][3] = 0;
  								}
  								break;
  							}
  						}
  						break;
  					}
	  			}
    	     	}
			}
		}
	
	//-------------------------------------------------------------------------------------------------------------------
	private void updateScoreStrings()
	{
		for (int i = 0 ; i < 32 ; ++i)
		{
			if (m_scoreStringID[i] > -1 )
			{
				// Type 0 strings stay in place and are freed once the timer passes 10, that is
				// after 11 frames. Other types wait 10 frames, then fly toward 188, 302.
				if (m_scoreStringType[i] == 0)
				{
					++m_scoreStringTimer[i];
					if (m_scoreStringTimer[i] > 10)
					{
						m_scoreStringTimer[i] = 0;
						m_scoreStringID[i] = -1;
					}
				}
				else
				{
					if (m_scoreStringTimer[i] < 10)
					{
						++m_scoreStringTimer[i];
					}
					else
					{
						++m_scoreStringTimer[i];
						int destX = 188;
						int destY = 302;

						int differenceX = destX - m_scoreStringPosX[i];
						int differenceY = destY - m_scoreStringPosY[i];

						int fpratioX;
						int fpratioY;
						int subDivision;
						
						// On the first moving frame the timer is 11, which leaves 9 steps. Each
						// step moves the remaining distance divided by the steps left: with 90
						// pixels to go the moves are 10, 10, and so on. The step where subDivision
						// is 1 covers whatever truncation left, so the string lands exactly on the
						// destination.
						subDivision = 10 - (m_scoreStringTimer[i] - 10);
						if (subDivision > 0)
						{
							fpratioX = MathFP.toFP( differenceX / subDivision);
							// The division is done on ints first, so the fixed-point value carries
							// no fraction.
							fpratioY = MathFP.toFP( differenceY / subDivision);
							m_scoreStringPosX[i] += MathFP.toInt(fpratioX);
							m_scoreStringPosY[i] += MathFP.toInt(fpratioY);
						}
						else
						{
							// The score is added only here, at timer 20, one frame after the
							// string reaches its destination. The slot is then freed and the sound
							// is played.
							m_score += m_scoreStringValue[i];
							m_scoreStringTimer[i] = 0;
							m_scoreStringID[i] = -1;
							soundPlay(21);
						}
					} 
				}
			}
		}
	}

  /**
   * These are fixed-point copies of the 240 by 304 screen edges, so bullet positions can be
   * compared without conversion.
   */
  private static int SCREEN_WIDTH_FP = MathFP.toFP(240);
  private static int SCREEN_HEIGHT_FP = MathFP.toFP(304);
  private static int ZERO_FP = MathFP.toFP(0);
  private static int MINUS_20_FP = MathFP.toFP(-20);
  private byte m_coolDownRate = 0;
  private static byte m_bulletAnimationCounter;
  private int m_numOnScreenPlayerBullets = 0;
  private int m_degrees = 0;
  private int m_sprayDegrees = 0;

  /**
   * Layer 0 is drawn before layer 1, so layer 1 enemies appear on top. A slot is live while entry
   * 8 is above -1, entry 13 picks the type and entry 10 the frame. Type 4, and any type without a
   * case, is not drawn.
   */
  private void paintEnemies(Graphics g) {
    for (int layer = 0; layer < 2; layer++) {
      for (int i = 0; i < 32; i++) {
        if (m_badguy[i][8] > -1 && m_badguy[i][23] == layer) {
          switch (m_badguy[i][13]) {
            case 0: {
              int frame = m_badguy[i][10];
              CapcomCanvas.drawRegion(g, m_smallEnemyImage, g_smallEnemyShipOffsets[frame][4], g_smallEnemyShipOffsets[frame][5], g_smallEnemyShipOffsets[frame][2], g_smallEnemyShipOffsets[frame][3], Sprite.TRANS_NONE, m_badguy[i][2], m_badguy[i][3]);
              break;
            }

            case 1:
              CapcomCanvas.drawImage(g, m_largeGreenEnemy, m_badguy[i][2], m_badguy[i][3]);
              break;

            case 2: {
              int frame = m_badguy[i][10];
              CapcomCanvas.drawImage(g, m_turretImage[frame], m_badguy[i][2], m_badguy[i][3]);
              break;
            }

            case 3: {
              CapcomCanvas.drawImage(g, m_largeGreenEnemy, m_badguy[i][2], m_badguy[i][3]);
              int frame = m_badguy[i][10];
              // The turret sits at a fixed 30,13 offset on the large hull and is drawn after it so
              // it lies on top.
              CapcomCanvas.drawImage(g, m_turretImage[frame], m_badguy[i][2] + 30, m_badguy[i][3] + 13);
              break;
            }

            case 5: {
              int frame = m_badguy[i][10];
              CapcomCanvas.drawImage(g, m_enemyHelicopterImage[frame], m_badguy[i][2], m_badguy[i][3]);
              // rotor blade frames follow the 16 body frames
              CapcomCanvas.drawImage(g, m_enemyHelicopterImage[16 + m_helicopterBladeCounter], m_badguy[i][2], m_badguy[i][3]);
              break;
            }

            case 6: {
              int frame = m_badguy[i][10];
              CapcomCanvas.drawImage(g, m_doublePlaneEnemyImage[frame], m_badguy[i][2], m_badguy[i][3]);
              break;
            }

            case 7: {
              CapcomCanvas.drawImage(g, m_smallBattleshipEnemyImage, m_badguy[i][2], m_badguy[i][3]);
              int frame = m_badguy[i][10];
              CapcomCanvas.drawImage(g, m_turretImage[frame], m_badguy[i][2] - 2, m_badguy[i][3] + 50);
              break;
            }

            case 8: {
              CapcomCanvas.drawImage(g, m_smallTankImage[m_badguy[i][0]], m_badguy[i][2], m_badguy[i][3]);
              int frame = m_badguy[i][10];
              CapcomCanvas.drawImage(g, m_smallTankTurrets[frame], m_badguy[i][2], m_badguy[i][3]);
              break;
            }
          }
        }
      }
    }
  }

  private int calculateAngleFromSourceToPlayer(int x, int y) {
    // This aims at the ship's centre, not its corner. For a ship at x 100 with width 20, the
    // centre x is 110.
    int playcenterx = m_shipPosX + (getPlayerShipWidth() / 2);
    int playcentery = m_shipPosY + (getPlayerShipHeight() / 2);
    return calculatePolarOrientation(playcenterx, playcentery, x, y);
  }

  private void runThankYou() {
    boolean done = false;
    // The fade drops by 20 per call. From 100 it reaches 0 on the fifth call, and an overshoot is
    // clamped to 0.
    m_alpha -= 20;
    if (m_alpha <= 0) {
      m_alpha = 0;
      m_fadeLogoIn = true;
      done = true;
    }
    if (done) {
      // This runs once, at the end of the fade. Releasing the logo before the state change frees
      // its memory. State 25 follows a new high score and 26 follows otherwise; both record 33 as
      // the previous state.
      m_capcomLogo = null;
      System.gc();
      m_newScorePosition = isNewHighScore();
      if (m_newScorePosition != -1) {
        m_nextGamestate = 25;
        m_previousGamestate = 33;
      } else {
        m_nextGamestate = 26;
        m_previousGamestate = 33;
      }
      initGamestate();
    }
  }

  private void paintScoreStrings(Graphics g) {
    CapcomCanvas.setColor(g, 255, 255, 255);
    for (int i = 0; i < 32; i++) {
      if (m_scoreStringID[i] > -1) {
        // Both branches draw the same text and differ only in the last drawString argument.
        if (m_scoreStringType[i] == 0) {
          m_font.drawString(g, ("" + m_scoreStringValue[i]), m_scoreStringPosX[i], m_scoreStringPosY[i], 0, Graphics.LEFT, 0);
        } else {
          m_font.drawString(g, ("" + m_scoreStringValue[i]), m_scoreStringPosX[i], m_scoreStringPosY[i], 0, Graphics.LEFT, 2);
        }
      }
    }
  }

  private int getPlayerShipWidth() {
    return PLAYER_SHIP_DIMENSIONS[m_shipUID][0];
  }

  private int getPlayerShipHeight() {
    return PLAYER_SHIP_DIMENSIONS[m_shipUID][1];
  }

  private int getPlayerBulletStartX() {
    int playerwidth = getPlayerShipWidth();
    int bulletwidth = 0;
    switch (m_playerWeapon) {
      // Unlisted weapons measure the red level-1 image, the same as -12. Both -10 and -9 measure
      // green level 1.
      default:
        bulletwidth = m_bulletRedLv1[0].getWidth();
        break;

      case -14:
        bulletwidth = m_bulletBlueLv1[0].getWidth();
        break;

      case -13:
        bulletwidth = m_bulletBlueLv2[0].getWidth();
        break;

      case -12:
        bulletwidth = m_bulletRedLv1[0].getWidth();
        break;

      case -11:
        bulletwidth = m_bulletRedLv2[0].getWidth();
        break;

      case -10:
        bulletwidth = m_bulletGreenLv1[0].getWidth();
        break;

      case -9:
        bulletwidth = m_bulletGreenLv1[0].getWidth();
        break;

      case -15:
        bulletwidth = m_bulletDefaultShotImage[0].getWidth();
    }
    // This centres the bullet on the ship, rounding down. A width-24 ship with an 8 px bullet
    // starts it 8 px in.
    return m_shipPosX + ((playerwidth - bulletwidth) / 2);
  }

  /**
   * Returns -1 when all 32 slots are busy, so callers must check before indexing.
   */
  private int getFreePlayerBulletSlot() {
    for (int i = 0; i < 32; i++) {
      if (m_playerBullets[i][12] == -1) {
        return i;
      }
    }
    return -1;
  }

  private void paintEnemyBullets(Graphics g) {
    for (int i = 0; i < 32; i++) {
      if (m_bulletEnemy[i][12] > -1) {
        // Origin and offset are converted to pixels separately and then added, so each part is
        // truncated on its own.
        int bx = MathFP.toInt(m_bulletEnemy[i][6]) + MathFP.toInt(m_bulletEnemy[i][0]);
        int by = MathFP.toInt(m_bulletEnemy[i][7]) + MathFP.toInt(m_bulletEnemy[i][1]);
        switch (m_bulletEnemy[i][13]) {
          // Types 7 to 14 draw power-up regions; row index is the type minus 7.
          case 7:
            CapcomCanvas.drawRegion(g, m_powerUpSingleImage, g_powerupOffsets[0][4], g_powerupOffsets[0][5], g_powerupOffsets[0][2], g_powerupOffsets[0][3], Sprite.TRANS_NONE, bx, by);
            break;

          case 8:
            CapcomCanvas.drawRegion(g, m_powerUpSingleImage, g_powerupOffsets[1][4], g_powerupOffsets[1][5], g_powerupOffsets[1][2], g_powerupOffsets[1][3], Sprite.TRANS_NONE, bx, by);
            break;

          case 9:
            CapcomCanvas.drawRegion(g, m_powerUpSingleImage, g_powerupOffsets[2][4], g_powerupOffsets[2][5], g_powerupOffsets[2][2], g_powerupOffsets[2][3], Sprite.TRANS_NONE, bx, by);
            break;

          case 10:
            CapcomCanvas.drawRegion(g, m_powerUpSingleImage, g_powerupOffsets[3][4], g_powerupOffsets[3][5], g_powerupOffsets[3][2], g_powerupOffsets[3][3], Sprite.TRANS_NONE, bx, by);
            break;

          case 11:
            CapcomCanvas.drawRegion(g, m_powerUpSingleImage, g_powerupOffsets[4][4], g_powerupOffsets[4][5], g_powerupOffsets[4][2], g_powerupOffsets[4][3], Sprite.TRANS_NONE, bx, by);
            break;

          case 12:
            CapcomCanvas.drawRegion(g, m_powerUpSingleImage, g_powerupOffsets[5][4], g_powerupOffsets[5][5], g_powerupOffsets[5][2], g_powerupOffsets[5][3], Sprite.TRANS_NONE, bx, by);
            break;

          case 13:
            CapcomCanvas.drawRegion(g, m_powerUpSingleImage, g_powerupOffsets[6][4], g_powerupOffsets[6][5], g_powerupOffsets[6][2], g_powerupOffsets[6][3], Sprite.TRANS_NONE, bx, by);
            break;

          case 14:
            CapcomCanvas.drawRegion(g, m_powerUpSingleImage, g_powerupOffsets[7][4], g_powerupOffsets[7][5], g_powerupOffsets[7][2], g_powerupOffsets[7][3], Sprite.TRANS_NONE, bx, by);
            break;

          case 17:
            CapcomCanvas.drawImage(g, m_bulletBossSouthEast, bx, by);
            break;

          case 18:
            // This is the same image as type 17, drawn with transform 2 instead of 0.
            CapcomCanvas.drawRegion(g, m_bulletBossSouthEast, 0, 0, m_bulletBossSouthEast.getWidth(), m_bulletBossSouthEast.getHeight(), Sprite.TRANS_MIRROR, bx, by);
            break;

          default:
            CapcomCanvas.drawImage(g, m_bulletEnemyImage[m_bulletAnimationCounter], bx, by);
        }
      }
    }
  }

  private void updateEnemyBullets() {
    for (byte BUID = 0; BUID < 32; BUID++) {
      if (m_bulletEnemy[BUID][12] > -1) {
        // These are fixed-point sums taken before this frame's movement. The bounds check at the
        // end therefore tests the previous position.
        int bx = m_bulletEnemy[BUID][6] + m_bulletEnemy[BUID][0];
        int by = m_bulletEnemy[BUID][7] + m_bulletEnemy[BUID][1];
        switch (m_bulletEnemy[BUID][13]) {
          case -1:
            m_bulletEnemy[BUID][4] += m_bulletEnemy[BUID][2];
            m_bulletEnemy[BUID][5] += m_bulletEnemy[BUID][3];
            break;

          case 1:
            bulletMove(m_bulletEnemy[BUID]);
            break;

          case 2:
            // steer sideways towards the ship while still above it
            if (m_bulletEnemy[BUID][5] + 30 < m_shipPosY) {
              if (m_bulletEnemy[BUID][4] + 30 < m_shipPosX + (m_shipCollisionWidth / 2)) {
                m_bulletEnemy[BUID][2] = 2;
              } else if (m_bulletEnemy[BUID][4] - 30 > m_shipPosX + (m_shipCollisionWidth / 2)) {
                m_bulletEnemy[BUID][2] = -2;
              }
            }
            m_bulletEnemy[BUID][4] += m_bulletEnemy[BUID][2];
            m_bulletEnemy[BUID][5] += 2;
            break;

          case 3:
            bulletMove(m_bulletEnemy[BUID]);
            break;

          case 4:
            bulletMove(m_bulletEnemy[BUID]);
            break;

          case 5:
            bulletMove(m_bulletEnemy[BUID]);
            bulletSineWaveY(m_bulletEnemy[BUID], MathFP.toFP(30), MathFP.toFP(20));
            break;

          case 6:
            bulletMove(m_bulletEnemy[BUID]);
            // m_degrees is shared by all bullets and changes once per type-6 bullet. Three such
            // bullets turn it by 6 in one frame.
            bulletRotatebyOrigin(m_bulletEnemy[BUID], MathFP.div(MathFP.toFP(m_degrees), MathFP.toFP(10)));
            m_degrees -= 2;
            m_sprayDegrees += 30;
            break;

          case 9:
          case 8:
          case 7:
            bulletMove(m_bulletEnemy[BUID]);
            bulletSineWaveY(m_bulletEnemy[BUID], MathFP.toFP(50), MathFP.toFP(20));
            // cycle through types 7..9 every 40 frames
            m_bulletEnemy[BUID][14]++;
            if (m_bulletEnemy[BUID][14] > 40) {
              m_bulletEnemy[BUID][14] = 0;
              m_bulletEnemy[BUID][13]++;
              if (m_bulletEnemy[BUID][13] > 9) {
                m_bulletEnemy[BUID][13] = 7;
              }
            }

            if (by > MathFP.toFP(280)) {
              m_bulletEnemy[BUID][3] = MathFP.toFP(-1);
              break;
            } else if (by < 0) {
              killEnemyBullet(BUID);
            }
            break;

          case 10:
          case 11:
            bulletMove(m_bulletEnemy[BUID]);
            bulletSineWaveY(m_bulletEnemy[BUID], MathFP.toFP(50), MathFP.toFP(20));
            break;

          case 12:
          case 13:
          case 14:
            bulletMove(m_bulletEnemy[BUID]);
            bulletSineWaveY(m_bulletEnemy[BUID], MathFP.toFP(50), MathFP.toFP(20));
            break;

          case 16:
          case 17:
          case 18:
          case 23:
            m_bulletEnemy[BUID][4] += m_bulletEnemy[BUID][2];
            m_bulletEnemy[BUID][5] += m_bulletEnemy[BUID][3];
            bulletMove(m_bulletEnemy[BUID]);
            break;

          case 19:
            // m_enemyDegrees is shared in the same way, and type 24 turns it the opposite way.
            bulletRotatebyOrigin(m_bulletEnemy[BUID], MathFP.div(MathFP.toFP(m_enemyDegrees), MathFP.toFP(10)));
            m_enemyDegrees += m_enemyBulletRotateRate;
            break;

          case 20:
            // stop the bullet once it reaches a screen edge
            bx = MathFP.toInt(m_bulletEnemy[BUID][6]) + MathFP.toInt(m_bulletEnemy[BUID][0]);
            by = MathFP.toInt(m_bulletEnemy[BUID][7]) + MathFP.toInt(m_bulletEnemy[BUID][1]);
            if (bx >= 0 && bx <= 5) {
              m_bulletEnemy[BUID][13] = -17;
            } else if (bx > 235 && bx < 240) {
              m_bulletEnemy[BUID][13] = -17;
            } else if (by >= 0 && by <= 5) {
              m_bulletEnemy[BUID][13] = -17;
            } else if (by > 275 && by < 280) {
              m_bulletEnemy[BUID][13] = -17;
            } else {
              m_bulletEnemy[BUID][4] += m_bulletEnemy[BUID][2];
              m_bulletEnemy[BUID][5] += m_bulletEnemy[BUID][3];
              bulletMove(m_bulletEnemy[BUID]);
            }
            break;

          // Walks the bullet clockwise round the screen edge at 5 px per frame. Slot 15 is the
          // target x, slot 16 the target y, and -1 means that axis is idle. The order is right
          // along the top to 235, down to 275, left to 0, then up to 20, and round again.
          case 21: {
            int speed = MathFP.toFP(5);
            if (bx < m_bulletEnemy[BUID][15] && m_bulletEnemy[BUID][15] != -1) {
              m_bulletEnemy[BUID][2] = MathFP.toFP(0);
              m_bulletEnemy[BUID][3] = MathFP.toFP(0);
              if (MathFP.add(bx, speed) > MathFP.toFP(235)) {
                m_bulletEnemy[BUID][15] = -1;
                m_bulletEnemy[BUID][16] = MathFP.toFP(275);
              } else {
                m_bulletEnemy[BUID][4] += speed;
              }
            }

            if (bx > m_bulletEnemy[BUID][15] && m_bulletEnemy[BUID][15] != -1) {
              m_bulletEnemy[BUID][2] = MathFP.toFP(0);
              m_bulletEnemy[BUID][3] = MathFP.toFP(0);
              if (MathFP.sub(bx, speed) < 0) {
                m_bulletEnemy[BUID][15] = -1;
                m_bulletEnemy[BUID][16] = 0;
              } else {
                m_bulletEnemy[BUID][4] -= speed;
              }
            }
            if (by > m_bulletEnemy[BUID][16] && m_bulletEnemy[BUID][16] != -1) {
              m_bulletEnemy[BUID][2] = MathFP.toFP(0);
              m_bulletEnemy[BUID][3] = MathFP.toFP(0);
              if (MathFP.sub(by, speed) < MathFP.toFP(20)) {
                m_bulletEnemy[BUID][16] = -1;
                m_bulletEnemy[BUID][15] = MathFP.toFP(235);
              } else {
                m_bulletEnemy[BUID][5] -= speed;
              }
            }
            if (by < m_bulletEnemy[BUID][16] && m_bulletEnemy[BUID][16] != -1) {
              m_bulletEnemy[BUID][2] = MathFP.toFP(0);
              m_bulletEnemy[BUID][3] = MathFP.toFP(0);
              if (MathFP.add(by, speed) > MathFP.toFP(275)) {
                m_bulletEnemy[BUID][16] = -1;
                m_bulletEnemy[BUID][15] = MathFP.toFP(0);
              } else {
                m_bulletEnemy[BUID][5] += speed;
              }
            }
            bulletMove(m_bulletEnemy[BUID]);
            break;
          }

          case 24:
            bulletRotatebyOrigin(m_bulletEnemy[BUID], MathFP.div(MathFP.toFP(m_enemyDegrees), MathFP.toFP(10)));
            m_enemyDegrees -= m_enemyBulletRotateRate;
            break;

          default:
            break;
        }
        // Types 7 to 13 are only removed below the bottom edge, so they may drift off the sides.
        // Types 7 to 9 also die above the top inside their own case.
        if ((m_bulletEnemy[BUID][13] >= 7) && (m_bulletEnemy[BUID][13] <= 13)) {
          if (by > SCREEN_HEIGHT_FP) {
            killEnemyBullet(BUID);
          }
        }
        else if (bx < 0 || bx > SCREEN_WIDTH_FP || by > SCREEN_HEIGHT_FP || by < 0) {
          killEnemyBullet(BUID);
        }
      }
    }
  }

  /**
   * Slot 12 is passed in as the id and then set to -1. A second call through slot 12 passes -1,
   * which does nothing, so the on-screen count drops only once.
   */
  private void killBullet(int BUID) {
    if (BUID > -1) {
      m_numOnScreenPlayerBullets--;
      m_playerBullets[BUID][12] = -1;
    }
  }

  private void updatePlayerBullets() {
    //*****************************************************//
    //*** CHANGE BULLET ANIMATION RATE HERE ***//
    //*****************************************************//
    if (m_runCounter % 5 == 0) {
      m_bulletAnimationCounter++;
      if (m_bulletAnimationCounter > 1) {
        m_bulletAnimationCounter = 0;
      }
    }
    for (int i = 0; i < 32; i++) {
      if (m_playerBullets[i][12] != -1) {
        // The 2 px shrink means a bullet is culled just after its corner crosses the edge. Only
        // bullets more than 20 px above the top are removed.
        int bx = m_playerBullets[i][6] + m_playerBullets[i][0] - 2;
        int by = m_playerBullets[i][7] + m_playerBullets[i][1] - 2;
        if (by < MINUS_20_FP || bx < ZERO_FP || bx > SCREEN_WIDTH_FP) {
          killBullet(m_playerBullets[i][12]);
        }
      }
    }
    for (int i = 0; i < 32; i++) {
      if (m_playerBullets[i][12] > -1) {
        bulletMove(m_playerBullets[i]);
      }
    }
    if (m_shipOrientation == 4) {
      return;
    } else {
      // A shot fires when the timer exceeds the rate, so a rate of 3 gives one shot every 4 calls.
      // While the substate is -3 the byte timer keeps rising and wraps from 127 to -128.
      m_coolDownTimer++;
      if (m_currentSubstate != -3 && m_coolDownTimer > m_coolDownRate) {
        m_coolDownTimer = 0;
        if (m_shipOrientation != 4) {
          spawnNewPlayerBullet(-1);
        }
      }
    }
  }

  private static void bulletFire(int[] bullet, int locx, int locy, int angle, int velocity) {
    bullet[0] = locx;
    bullet[1] = locy;
    // Clears the accumulated offset so a reused slot starts from the new location.
    bullet[4] = 0;
    bullet[5] = 0;
    switch (angle) {
      // Axis angles skip the fixed-point trig to get exact zero and unit components. y grows
      // downward, so 90 moves the bullet down the screen.
      case 0:
        bullet[2] = MathFP.mul(MathFP.toFP(1), velocity);
        bullet[3] = MathFP.toFP(0);
        return;

      case 90:
        bullet[2] = MathFP.toFP(0);
        bullet[3] = MathFP.mul(MathFP.toFP(1), velocity);
        return;

      case 180:
        bullet[2] = MathFP.mul(MathFP.toFP(-1), velocity);
        bullet[3] = MathFP.toFP(0);
        return;

      case 270:
        bullet[2] = MathFP.toFP(0);
        bullet[3] = MathFP.mul(MathFP.toFP(-1), velocity);
        return;
    }
    // This converts degrees to fixed-point radians. For example, 45 gives cos and sin near 0.707
    // of the velocity on each axis.
    int fpangle = MathFP.mul(MathFP.toFP(angle), Game1942Constants.PI_DIV_180);
    bullet[2] = MathFP.mul(MathFP.cos(fpangle), velocity);
    bullet[3] = MathFP.mul(MathFP.sin(fpangle), velocity);
  }


	// Image Previewer
	private byte m_IPOption;

	private byte m_IPOrientation;

	// Bullet layout: [0]/[1] origin, [2]/[3] vector, [4]/[5] position,
	// [6]/[7] drawn offset, [9]/[10] size, [12] slot, [13] type

	private static void bulletMove(int[] bullet) {
		// Position is kept relative to the origin in [0]/[1], and the painter adds the origin
		// back. Moving a bullet only adds its vector to that offset.
		bullet[4] = MathFP.add(bullet[4], bullet[2]);
		bullet[5] = MathFP.add(bullet[5], bullet[3]);
		// Copying the position into the drawn offset overwrites any rotation or sine sway set
		// earlier in the frame, so call those helpers after this one.
		bullet[6] = bullet[4];
		bullet[7] = bullet[5];

	}

	/**
	 * Rotates the bullet's offset about its origin into [6]/[7] only. [4]/[5] are left alone, so
	 * repeated calls do not compound. Unlike prepareBullet, the angle is multiplied by PI_DIV_180
	 * as it is, so it must already be a MathFP value.
	 */
	private static void bulletRotatebyOrigin(int[] bullet, int angle) {
		int theta, costheta, sintheta;
		theta = MathFP.mul(angle, Game1942Constants.PI_DIV_180);
		costheta = MathFP.cos(theta);
		sintheta = MathFP.sin(theta);

		// This is the standard 2D rotation: x' = x cos - y sin, y' = x sin + y cos.
		bullet[6] = MathFP.sub(MathFP.mul(bullet[4], costheta),
				MathFP.mul(bullet[5], sintheta));
		bullet[7] = MathFP.add(MathFP.mul(bullet[4], sintheta),
				MathFP.mul(bullet[5], costheta));
	}

	private static void bulletSineWaveY(int[] bullet, int amplitude, int period) {

		// Sways the drawn x offset by the sine of the y position divided by period. The drawn y
		// offset stays as bulletMove set it. Period must be non-zero for MathFP.div.
		bullet[6] = MathFP.add(bullet[4], MathFP.mul(amplitude,
				MathFP.sin(MathFP.div(bullet[5], period))));

	}

	// Sets up a bullet's origin, size and direction vector
	private void prepareBullet(int[] bullet, int xPos, int yPos,
			int angle, int speed, int weaponType) {
		// Position starts at zero, so the first bulletMove places the bullet one vector step from
		// the origin.
		bullet[0] = xPos;
		bullet[1] = yPos;
		bullet[4] = 0;
		bullet[5] = 0;
		bullet[13] = weaponType;
		bullet[14] = 0;

		// Size according to the weapon

		switch (weaponType) {
		// The size is read from frame 0 whatever the current animation frame is.
		case -15:
			bullet[9] = m_bulletDefaultShotImage[0].getWidth();
			bullet[10] = m_bulletDefaultShotImage[0].getHeight();
			break;
		case -14:
			bullet[9] = m_bulletBlueLv1[0].getWidth();
			bullet[10] = m_bulletBlueLv1[0].getHeight();
			break;
		case -13:
			bullet[9] = m_bulletBlueLv2[0].getWidth();
			bullet[10] = m_bulletBlueLv2[0].getHeight();
			break;
		case -12:
			bullet[9] = m_bulletRedLv1[0].getWidth();
			bullet[10] = m_bulletRedLv1[0].getHeight();
			break;
		case -11:
			bullet[9] = m_bulletRedLv2[0].getWidth();
			bullet[10] = m_bulletRedLv2[0].getHeight();
			break;
		case -10:
		case -8:
		case -7:
		case -6:
			bullet[9] = m_bulletGreenLv1[0].getWidth();
			bullet[10] = m_bulletGreenLv1[0].getHeight();
			break;
		case -9:
		case -5:
		case -4:
		case -3:
		case -2:
			bullet[9] = m_bulletGreenLv1[0].getWidth();
			bullet[10] = m_bulletGreenLv1[0].getHeight();
			break;
		// Powerups
		case 7:
		case 8:
		case 9:
			bullet[9] = g_powerupOffsets[0][2];
			bullet[10] = g_powerupOffsets[0][3];
			break;
		case 10:
			bullet[9] = g_powerupOffsets[3][2];
			bullet[10] = g_powerupOffsets[3][3];
			break;
		case 11:
			bullet[9] = g_powerupOffsets[4][2];
			bullet[10] = g_powerupOffsets[4][3];
			break;
		case 12:
			bullet[9] = g_powerupOffsets[5][2];
			bullet[10] = g_powerupOffsets[5][3];
			break;
		case 13:
			bullet[9] = g_powerupOffsets[6][2];
			bullet[10] = g_powerupOffsets[6][3];
			break;
		case 14:
			bullet[9] = g_powerupOffsets[7][2];
			bullet[10] = g_powerupOffsets[7][3];
			break;
		case 15:
			bullet[9] = m_bulletDefaultShotImage[0].getWidth();
			bullet[10] = m_bulletDefaultShotImage[0].getHeight();
			break;
		default:
			// Reference from displayed bullet
			bullet[9] = m_bulletEnemyImage[m_bulletAnimationCounter]
					.getWidth();
			bullet[10] = m_bulletEnemyImage[m_bulletAnimationCounter]
					.getHeight();
			break;
		}

		// Only type 16 keeps what [15]/[16] held; every other type resets both to -1.
		if (weaponType != 16) {
			bullet[15] = -1;
			bullet[16] = -1;
		}

		// Each angle branch returns, so only types 19 and 24 reach the tail below.
		if (weaponType != 19 && weaponType != 24) {
			switch (angle) {

			// Axis angles set exact vectors instead of using the rounded MathFP sin and cos.
			// Angles are degrees with y pointing down the screen: 0 is right, 90 down, 180 left
			// and 270 up.
			case 0:
				bullet[2] = MathFP.mul(MathFP.toFP(1), speed);
				bullet[3] = MathFP.toFP(0);
				return;
			case 90:
				bullet[2] = MathFP.toFP(0);
				bullet[3] = MathFP.mul(MathFP.toFP(1), speed);
				return;
			case 180:
				bullet[2] = MathFP.mul(MathFP.toFP(-1), speed);
				bullet[3] = MathFP.toFP(0);
				return;
			case 270:
				bullet[2] = MathFP.toFP(0);
				bullet[3] = MathFP.mul(MathFP.toFP(-1), speed);
				return;
			default: {
				// For example, angle 240 at speed 8 gives about (-4, -6.9) per step, up and to the
				// left.
				int theta = MathFP.mul(MathFP.toFP(angle),
						Game1942Constants.PI_DIV_180);
				bullet[2] = MathFP.mul(MathFP.cos(theta), speed);
				bullet[3] = MathFP.mul(MathFP.sin(theta), speed);
				return;
			}
			}
		}

		// These types start still and are fired downwards
		bullet[2] = MathFP.toFP(0);
		bullet[3] = MathFP.toFP(0);
		bulletFire(bullet, xPos, yPos, 90, MathFP.toFP(30));
	}

	private void spawnNewPlayerBullet(int shotX) {

		// In ship states 2 to 7 nothing is fired and the counter is untouched.
		switch (m_shipState) {
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:

			break;
		default: {

			// The count rises once per call, not once per bullet, and it rises even when no free
			// slot is found. 32 matches the slot count scanned by paintPlayerBullets.
			if (m_numOnScreenPlayerBullets < 32) {
				m_numOnScreenPlayerBullets++;
				// Bullet fired from a given x position
				if (shotX != -1) {

					int id = getFreePlayerBulletSlot();
					if (id != -1) {
						// Writing the slot index into [12] marks the slot in use; the painter
						// skips slots whose [12] is below zero.
						m_playerBullets[id][12] = id;
						// Fires type 15 straight up from the given x instead of the ship's current
						// weapon.
						prepareBullet(m_playerBullets[id],
								MathFP.toFP(shotX),
								MathFP.toFP(m_shipPosY - 2), 270,
								MathFP.toFP(8), 15);
						bulletMove(m_playerBullets[id]);
					}
				} else if (shotX == -1) {

					int id = getFreePlayerBulletSlot();
					if (id != -1) {
						// Single straight shot
						if (m_playerWeapon < -10) {
							m_playerBullets[id][12] = id;
							prepareBullet(m_playerBullets[id],
									MathFP.toFP(getPlayerBulletStartX()),
									MathFP.toFP(m_shipPosY - 2), 270,
									MathFP.toFP(8),
									m_playerWeapon);
							bulletMove(m_playerBullets[id]);
						}
						// Using 3 way shot
						else {
							if (m_playerWeapon == -10) {
								// Each bullet of a spread takes its own slot, so when the pool
								// runs low only part of the spread appears.
								int id2 = getFreePlayerBulletSlot();
								if (id2 != -1) {
									// The side shots are typed -8 and -6 while the centre keeps
									// m_playerWeapon.
									m_playerBullets[id2][12] = id2;
									// Left
									prepareBullet(m_playerBullets[id2],
											MathFP.toFP(getPlayerBulletStartX()),
											MathFP.toFP(m_shipPosY - 2), 240,
											MathFP.toFP(8),
											-8);
									bulletMove(m_playerBullets[id2]);
								}
								int id3 = getFreePlayerBulletSlot();
								if (id3 != -1) {
									m_playerBullets[id3][12] = id3;
									// Straight
									prepareBullet(m_playerBullets[id3],
											MathFP.toFP(getPlayerBulletStartX()),
											MathFP.toFP(m_shipPosY - 2), 270,
											MathFP.toFP(8),
											m_playerWeapon);
									bulletMove(m_playerBullets[id3]);
								}
								int id4 = getFreePlayerBulletSlot();
								if (id4 != -1) {
									m_playerBullets[id4][12] = id4;
									// Right
									prepareBullet(m_playerBullets[id4],
											MathFP.toFP(getPlayerBulletStartX()),
											MathFP.toFP(m_shipPosY - 2), 302,
											MathFP.toFP(8),
											-6);
									bulletMove(m_playerBullets[id4]);
								}
							}
							// Four way spread
							if (m_playerWeapon == -9) {
								// The four shots go at 240, 265, 280 and 305 degrees, which is not
								// symmetric about straight up (270).
								int id2 = getFreePlayerBulletSlot();
								if (id2 != -1) {
									m_playerBullets[id2][12] = id2;
									prepareBullet(m_playerBullets[id2],
											MathFP.toFP(getPlayerBulletStartX()),
											MathFP.toFP(m_shipPosY - 2), 240,
											MathFP.toFP(8),
											-8);
									bulletMove(m_playerBullets[id2]);
								}
								int id3 = getFreePlayerBulletSlot();
								if (id3 != -1) {
									m_playerBullets[id3][12] = id3;
									prepareBullet(m_playerBullets[id3],
											MathFP.toFP(getPlayerBulletStartX()),
											MathFP.toFP(m_shipPosY - 2), 265,
											MathFP.toFP(8),
											-8);
									bulletMove(m_playerBullets[id3]);
								}
								int id4 = getFreePlayerBulletSlot();
								if (id4 != -1) {
									m_playerBullets[id4][12] = id4;
									prepareBullet(m_playerBullets[id4],
											MathFP.toFP(getPlayerBulletStartX()),
											MathFP.toFP(m_shipPosY - 2), 280,
											MathFP.toFP(8),
											-6);
									bulletMove(m_playerBullets[id4]);
								}
								int id5 = getFreePlayerBulletSlot();
								if (id5 != -1) {
									m_playerBullets[id5][12] = id5;
									prepareBullet(m_playerBullets[id5],
											MathFP.toFP(getPlayerBulletStartX()),
											MathFP.toFP(m_shipPosY - 2), 305,
											MathFP.toFP(8),
											-6);
									bulletMove(m_playerBullets[id5]);
								}
							}

						}
					}
				}

			}
		}
		}

	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Paint Methods - LCDUI //
	// ////////////////////////////////////////////////////////////////////////////////////////////////////////

	private void paintPlayerBullets(Graphics g) {
		int bulletDrawX;
		int bulletDrawY;

		for (int i = 0; i < 32; i++) {
			// Skip free slots
			if (m_playerBullets[i][12] > -1) {
				// Offset and origin are truncated to ints separately before adding, so each can
				// lose a fraction of a pixel.
				bulletDrawX = MathFP.toInt(m_playerBullets[i][6])
						+ MathFP.toInt(m_playerBullets[i][0]);
				bulletDrawY = MathFP.toInt(m_playerBullets[i][7])
						+ MathFP.toInt(m_playerBullets[i][1]);

				// One shared animation counter indexes every image set, so each array needs as
				// many frames as the counter reaches. Types with no case, such as powerups, are
				// not drawn here.
				switch (m_playerBullets[i][13]) {
				case -15:
					CapcomCanvas.drawImage(g,
							m_bulletDefaultShotImage[m_bulletAnimationCounter],
							bulletDrawX, bulletDrawY);
					break;
				case -14:
					CapcomCanvas.drawImage(g,
							m_bulletBlueLv1[m_bulletAnimationCounter],
							bulletDrawX, bulletDrawY);
					break;
				case -13:
					CapcomCanvas.drawImage(g,
							m_bulletBlueLv2[m_bulletAnimationCounter],
							bulletDrawX, bulletDrawY);
					break;
				case -12:
					CapcomCanvas.drawImage(g,
							m_bulletRedLv1[m_bulletAnimationCounter],
							bulletDrawX, bulletDrawY);
					break;
				case -11:
					CapcomCanvas.drawImage(g,
							m_bulletRedLv2[m_bulletAnimationCounter],
							bulletDrawX, bulletDrawY);
					break;
				case -10:
				case -8:
				case -6:
					CapcomCanvas.drawImage(g,
							m_bulletGreenLv1[m_bulletAnimationCounter],
							bulletDrawX, bulletDrawY);
					break;
				case -9:
				case -5:
				case -4:
				case -3:
				case -2:
					CapcomCanvas.drawImage(g,
							m_bulletGreenLv1[m_bulletAnimationCounter],
							bulletDrawX, bulletDrawY);
					break;

				case 15:
					CapcomCanvas.drawImage(g, m_bulletDefaultShotImage[0], bulletDrawX,
							bulletDrawY);
					break;

				}

			}
		}
	}

	/*
	 * Displays the heading of the menu which is scrolling
	 */
	private void paintHeading(Graphics g) {
		CapcomCanvas.setColor(g, 255, 255, 255);
		// The heading y follows m_brownBackgroundPosY, so it moves with the background.
		m_font.drawStringScrolled(g, m_headingText, 5,
				10 + m_brownBackgroundPosY, 230, Graphics.HCENTER, 2,
				m_scrollStringSpeed, 60, 20);
	}

	/*
	 * Displays the heading of the menu which is scrolling
	 */
	private void paintHeadingWithSeperator(Graphics g) {
		CapcomCanvas.setColor(g, 255, 255, 255);
		m_font.drawStringScrolled(g, m_headingText, 5,
				10 + m_brownBackgroundPosY, 230, Graphics.HCENTER, 2,
				m_scrollStringSpeed, 60, 20);

		// Draw seperator
		if (m_pauseScreenSeperator == null) {
			// Loaded on first use and kept for later paints.
			m_pauseScreenSeperator = CapcomCanvas.createImage("/Screens/Heading/seperator.png");
		}
		// Centred on the 240-pixel width, so a 200-pixel separator is drawn at x 20.
		CapcomCanvas.drawImage(g, m_pauseScreenSeperator,
				(240 - m_pauseScreenSeperator.getWidth()) / 2,
				40 + m_brownBackgroundPosY);
	}

	private void paintHelpBosses(Graphics g) {
		// Scrolling text variables
		int x = 0, oldClip = 0;
		byte lineHeight = CapcomFont.fontHeight[0];

		paintBrownBackground(g);
		paintHeading(g);

		oldClip = 0;
		CapcomCanvas.setColor(g, 255, 255, 255);

		// Draw the main text
		for (int i = 0; i < m_helpBuffer[0].length; i++) {
			m_font.drawString(g, m_helpBuffer[0][i], 10, 50 + i
					* (lineHeight + 1), 0, Graphics.LEFT, 0);
		}

		// The second block starts one blank line below the first. With lineHeight 10 and 3 lines,
		// it starts at 50 + 4 * 11 = 94.
		int stringBufferHeight = 50 + (m_helpBuffer[0].length + 1)
				* (lineHeight + 1);

		for (int i = 0; i < m_helpBuffer[1].length; i++) {
			m_font.drawString(g, m_helpBuffer[1][i], 10, stringBufferHeight
					+ i * (lineHeight + 1), 0, Graphics.LEFT, 0);
		}
	}

	// Draws the help text on objectives
	private void paintHelpObjective(Graphics g) {
		// Scrolling text variables
		int x = 0, oldClip = 0;
		byte lineHeight = CapcomFont.fontHeight[0];

		paintBrownBackground(g);
		paintHeading(g);

		CapcomCanvas.setColor(g, 255, 255, 255);
		oldClip = 0;

		// Draw the main text
		for (int i = 0; i < m_helpBuffer[0].length; i++) {
			// Lines here are spaced lineHeight + 2, one pixel more than in the boss help.
			m_font.drawString(g, m_helpBuffer[0][i], 10, 50 + i
					* (lineHeight + 2), 0, Graphics.LEFT, 0);
		}

		int stringBufferHeight = 50 + (m_helpBuffer[0].length + 1)
				* (lineHeight + 2);

		for (int i = 0; i < m_helpBuffer[1].length; i++) {
			m_font.drawString(g, m_helpBuffer[1][i], 10, stringBufferHeight
					+ i * (lineHeight + 2), 0, Graphics.LEFT, 0);
		}

		// The third block also starts one blank line below the second.
		stringBufferHeight += (m_helpBuffer[1].length + 1)
				* (lineHeight + 2);

		for (int i = 0; i < m_helpBuffer[2].length; i++) {
			m_font.drawString(g, m_helpBuffer[2][i], 10, stringBufferHeight
					+ i * (lineHeight + 2), 0, Graphics.LEFT, 0);
		}

	}

	// Displays objects in the game and allows the user to easily preview
	// different stuff
	private void paintImagePreviewer(Graphics g) {
		CapcomCanvas.setColor(g, 0);
		CapcomCanvas.fillRect(g, 0, 0, 240, 304);

		m_font.drawString(g, "IMAGE PREVIEWER", 0, 10, 240, Graphics.HCENTER, 2);

		switch (this.m_IPOption) {
		// Small Enemy
		case 0:

			// The first paint of this option only loads the sprite; it is drawn from the next
			// paint on.
			if (m_smallEnemyImage == null) {
				m_smallEnemyImage = CapcomCanvas.createImage("/EnemySprites/SmallGreen/small_green.png");
			} else {
				CapcomCanvas.drawRegion(
						g,
						m_smallEnemyImage,
						g_smallEnemyShipOffsets[m_IPOrientation][4],
						g_smallEnemyShipOffsets[m_IPOrientation][5],
						g_smallEnemyShipOffsets[m_IPOrientation][2],
						g_smallEnemyShipOffsets[m_IPOrientation][3],
						Sprite.TRANS_NONE, 110, 100);
				m_font.drawStringScrolled(g, "SMALL ENEMY", 0, 190, 240,
						Graphics.HCENTER, 2, m_scrollStringSpeed, 60, 20);
			}
			break;
		// Double Plane
		case 1:
			m_doublePlaneEnemyImage = new Image[8];
			for (int i = 0; i < 8; ++i) {
				m_doublePlaneEnemyImage[i] = CapcomCanvas.createImage("/EnemySprites/DoublePlane/double_plane_"
						+ i + ".png");
			}
			m_font.drawStringScrolled(g, "DOUBLE PLANE", 0, 190, 240,
					Graphics.HCENTER, 2, m_scrollStringSpeed, 60, 20);
			break;
		// Turret
		case 2:
			// The frames load on first paint and are drawn from the next. m_IPOrientation must
			// stay within 0 to 14 to index the 15 turret frames.
			if (m_turretImage == null) {
				m_turretImage = new Image[15];
				for (int i = 0; i < 15; ++i) {
					m_turretImage[i] = CapcomCanvas.createImage("/EnemySprites/Turrets/Small/Turret_"
							+ i + ".png");
				}
			} else {
				try {
					CapcomCanvas.drawImage(g, m_turretImage[m_IPOrientation],
							(240 - m_turretImage[m_IPOrientation]
									.getWidth()) / 2, 100);
				} catch (Exception e) {
					String text1 = "Turret Draw Error: ";
					String text2 = "IP: ";
					text1 += e;
					text2 += m_IPOrientation;
					System.out.println(text1 + " " + text2);
				}
			}
			m_font.drawStringScrolled(g, "SMALL TURRET", 0, 190, 240,
					Graphics.HCENTER, 2, m_scrollStringSpeed, 60, 20);
			break;
		// Large Bomber
		case 3:

			if (m_largeGreenEnemy == null) {
				m_largeGreenEnemy = CapcomCanvas.createImage("/EnemySprites/LargeGreen/enemy_large_green.png");
			} else {
				CapcomCanvas.drawImage(g, m_largeGreenEnemy,
						(240 - m_largeGreenEnemy.getWidth()) / 2, 100);

			}
			m_font.drawStringScrolled(g, "LARGE BOMBER", 0, 190, 240,
					Graphics.HCENTER, 2, m_scrollStringSpeed, 60, 20);
			break;
		}

		m_font.drawStringScrolled(g, "\u2019 NEXT", 10, 244, 240,
				Graphics.LEFT, 2, m_scrollStringSpeed, 60, 20);
		m_font.drawStringScrolled(g, "< PREVIOUS", 10, 274, 240,
				Graphics.LEFT, 2, m_scrollStringSpeed, 60, 20);
	}

	private void paintHelpPowerupsOthers(Graphics g) {
		int yPos = 50;
		paintBrownBackground(g);
		paintHeading(g);

		CapcomCanvas.setColor(g, 255, 255, 255);

		// Draw the main text
		for (int i = 0; i < m_helpBuffer[0].length; i++) {
			m_font.drawString(g, m_helpBuffer[0][i], 10, yPos,
					224, Graphics.LEFT, 0);
			yPos += 2 + CapcomFont.fontHeight[0];
		}

		yPos += 10;
		int startYshow = yPos;
		// Powerup icons, skipping the second one
		for (int i = 0; i < 5; i++) {
			// Index 1 is skipped, so the icons come from g_powerupOffsets rows 3, 5, 6 and 7.
			if (i != 1) {
				CapcomCanvas.drawRegion(g, m_powerUpSingleImage,
						g_powerupOffsets[i + 3][4],
						g_powerupOffsets[i + 3][5],
						g_powerupOffsets[i + 3][2],
						g_powerupOffsets[i + 3][3], Sprite.TRANS_NONE, 10,
						yPos);
				// Every step uses row 6's height, and the text blocks below are placed at the same
				// multiples of it, so icons and text line up. With a height of 16, the rows sit at
				// start, +48, +96 and +144.
				yPos += g_powerupOffsets[6][3] * 3;

			}

		}

		int yPos1 = startYshow;

		for (int i = 0; i < m_helpBuffer[1].length; i++) {
			// The text sits right of the icons: a 10-pixel margin, then the icon width from row 6,
			// then a 10-pixel gap.
			m_font.drawString(g, m_helpBuffer[1][i], 10
					+ g_powerupOffsets[6][2] + 10, yPos1,
					224, Graphics.LEFT, 0);
			yPos1 += 2 + CapcomFont.fontHeight[0];
		}

		int yPos3 = startYshow + g_powerupOffsets[6][3] * 3;

		// Blocks 1, 3, 4 and 5 pair with the four icons in order; m_helpBuffer[2] is not drawn
		// here.
		for (int i = 0; i < m_helpBuffer[3].length; i++) {
			m_font.drawString(g, m_helpBuffer[3][i], 10
					+ g_powerupOffsets[6][2] + 10, yPos3,
					224, Graphics.LEFT, 0);
			yPos3 += 2 + CapcomFont.fontHeight[0];
		}

		int yPos4 = startYshow + g_powerupOffsets[6][3] * 6;

		for (int i = 0; i < m_helpBuffer[4].length; i++) {
			m_font.drawString(g, m_helpBuffer[4][i], 10
					+ g_powerupOffsets[6][2] + 10, yPos4,
					224, Graphics.LEFT, 0);
			yPos4 += 2 + CapcomFont.fontHeight[0];
		}

		int yPos5 = startYshow + g_powerupOffsets[6][3] * 9;

		for (int i = 0; i < m_helpBuffer[5].length; i++) {
			m_font.drawString(g, m_helpBuffer[5][i], 10
					+ g_powerupOffsets[6][2] + 10, yPos5,
					224, Graphics.LEFT, 0);
			yPos5 += 2 + CapcomFont.fontHeight[0];
		}

	}

	private Image m_questionIconImage = null;
	private Image m_quitIconImage = null;
	private Image m_selectIconImage = null;
	private Image m_backIconImage = null;
	private Image m_proceedIconImage = null;
	private Image m_deleteIconImage = null;
	private byte	m_heartCounter = 0;           // initial level

	private static int m_highestLevelReached;

	private String[] m_buffer;
	private int m_bufferLength;
	// UI Spinner context specific
	private byte 	PAUSED_RESUME_OPT;
	private byte 	PAUSED_OPTIONS_OPT;
	private byte 	PAUSED_HELP_OPT;
	private byte 	PAUSED_MAIN_MENU_OPT;
	private byte 	PAUSED_QUIT_OPT;
	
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
					Graphics.LEFT, 0);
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
					Graphics.LEFT, 0);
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
				Graphics.LEFT, 0);
			startYPos += 2 + CapcomFont.fontHeight[0];
		}
		// The third text block starts (lines in block two + 1) icon heights below the first icon.
		// The second icon sits 3 icon heights down, so the two line up only while block two has
		// two lines.
		startYPos = textStartYPos + 	g_powerupOffsets[0][3] * (m_helpBuffer[2].length + 1);
		for (int i=0; i<m_helpBuffer[3].length; i++) {
			m_font.drawString(g, m_helpBuffer[3][i], 
				XPos, startYPos, 224, 
				Graphics.LEFT, 0);
			startYPos += 2 + CapcomFont.fontHeight[0];
		}
		// This mirrors the block above: the fourth text block starts (len2 + len3 + 2) icon
		// heights down. The third icon sits 6 icon heights down, so the two line up only while
		// blocks two and three have four lines between them.
		startYPos = textStartYPos + 	g_powerupOffsets[0][3] * (m_helpBuffer[2].length + 1 + (m_helpBuffer[3].length + 1));
		for (int i=0; i<m_helpBuffer[4].length; i++) {
			m_font.drawString(g, m_helpBuffer[4][i], 
				XPos, startYPos, 224, 
				Graphics.LEFT, 0);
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
					10, startYPos + i * (heightOfChar + 2), 0, Graphics.LEFT, 0);
		}
		// Leave one blank line between text blocks.
		startYPos += (m_helpBuffer[0].length + 1) * (heightOfChar + 2);
		//Line 2
		for (int i=0; i<m_helpBuffer[1].length; i++) {
			m_font.drawString(g, m_helpBuffer[1][i], 
					10, startYPos + i * (heightOfChar + 2), 0, Graphics.LEFT, 0);
		}
		startYPos += (m_helpBuffer[1].length + 1) * (heightOfChar + 2);
		//Line 3
		for (int i=0; i<m_helpBuffer[2].length; i++) {
			m_font.drawString(g, m_helpBuffer[2][i], 
				10, startYPos + i * (heightOfChar + 2), 0, Graphics.LEFT, 0);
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
					Graphics.LEFT, 0);
		}
	}
	
	/**
	 * Responsible for painting softkey icons on the UI bar
	 * 
	 */
	private void paintUICSoftkeysIconImage(Graphics g, byte iconID){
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
			CapcomCanvas.drawImage(g, m_proceedIconImage, 2,
				304 - m_proceedIconImage.getHeight() - 2);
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
	        		initGamestate();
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
					initGamestate();
				}
				if (m_spinner.m_selectedOption == PAUSED_HELP_OPT) {	
					// set the next state
					m_nextGamestate = 8;
					m_previousGamestate = 13;
					initGamestate();
				}
				if (m_spinner.m_selectedOption == PAUSED_MAIN_MENU_OPT) {	
					// set the next state
					m_previousGamestate = 13;
					m_nextGamestate = 14;
					initGamestate();
				}
				if (m_spinner.m_selectedOption == PAUSED_QUIT_OPT) {	
					// set the next state
					m_previousGamestate = 13;
					m_nextGamestate = 5;
					initGamestate();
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
			initGamestate();
		}
		if (m_keyPressed == -7) {
			m_nextGamestate = 2;
			m_previousGamestate = 32;
			initGamestate();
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

	private boolean gmgDisplay;
	private boolean gmgURLPresent;

    private void setTitleScreenOptions()
    {
        m_optionText = null;
        // Enable the resume game option if the player has already cleared a
        // level.
        CapcomCanvas.rmsInitRecordStore(5, 1);
        // If record store 5 has no saved data, the highest level is 0 and resume stays hidden.
        m_highestLevelReached = !CapcomCanvas.rmsLoadData(5, "1942LevellCleared")
                        ? 0 : CapcomCanvas.rmsGetByte(5, 0);
		int menuOptions = 6;
        boolean resumeEnabled = false;
        // The option fields below store positions, not fixed numbers, so they shift with the
        // optional entries. Without resume, HI_SCORES_OPT is 1; with resume it is 2. Selection
        // code must compare against these fields.
        byte index = 0;
		if (gmgDisplay && gmgURLPresent)
		{
			menuOptions++;
		}
		// Resume appears only once the saved level is above 1, or whenever cheat mode is on.
		if (m_highestLevelReached > 1)
		{
			resumeEnabled = true;
		}
		if (m_cheatMode)
		{
			resumeEnabled = true;
		}
		if (resumeEnabled)
		{
			menuOptions++;
		}
		// Build the menu options.
		m_optionText = new String[menuOptions];
		m_optionText[index++] = m_gameText[8];
		// Resume Game.
		if (resumeEnabled)
		{
			m_optionText[index] = m_gameText[40];
			RESUME_GAME_OPT = index++;
		}
		// High Scores.
		m_optionText[index] = m_gameText[17];
		HI_SCORES_OPT = index++;
		// Settings.
		m_optionText[index] = m_gameText[13];
		SETTINGS_OPT = index++;
		// Help.
		m_optionText[index] = m_gameText[42];
		HELP_OPT = index++;
		// Credits.
		m_optionText[index] = m_gameText[49];
		ABOUT_OPT = index++;
		// Extra option shown when the GMG link is present.
		if (gmgDisplay && gmgURLPresent)
		{
			m_optionText[index] = m_gameText[51];
			GMG_OPT = index++;
		}
		// Quit.
		m_optionText[index] = m_gameText[44];
		// Quit is always last and index is not advanced. With both optional entries present it
		// lands at 7, which is menuOptions - 1.
		QUIT_OPT = index;
		// Define our spinner UI component.
		m_spinner.m_uiFontID = 1;
		setSpinnerLayout((byte)1);
		m_spinner.init(m_optionText);
    }

    private void setLanguageSelectScreenOptions()
    {
        m_optionText = null;
        // Start by retrieving the names of the different language options.
        m_optionText = m_canvas.textGetLocaleNames("boot", 5);
        // Uppercase the language names just to look nice.
        for (int i = 0; i < m_optionText.length; i++)
        {
            // The returned array is changed in place.
            m_optionText[i] = m_optionText[i].toUpperCase();
        }
        // Define our spinner UI component.
        m_spinner.m_uiFontID = 1;
        setSpinnerLayout((byte)0);
        m_spinner.init(m_optionText);
        // Grab the introductory text.
        m_UIMessageBox = new HighEndMessageBox(m_font, (byte)1);
        m_UIMessageBox.setStartX();
        m_UIMessageBox.setStartY(40);
        m_UIMessageBox.setMaxLines(5);
        // Coming from state 9, the intro uses the chosen language's text; otherwise it uses row 0.
        if (m_previousGamestate == 9)
        {
            m_UIMessageBox.init(m_bootText[m_languageSelected]
                            [2], true);
        }
        else
        {
            m_UIMessageBox.init(m_bootText[0][2], true);
        }
    }

    /**
     * Advance the orientation every 5 frames. Option 0 cycles through 0 to 15, option 1 through 0
     * to 5, and option 2 through 0 to 14. Any other option leaves the orientation unchanged.
     */
    private void runImagePreviewer()
    {
        // Cycle the orientation of the previewed graphic every 5 frames.
        switch (m_IPOption)
        {
            case 0:
                if ((m_runCounter % 5) == 0)
                {
                    m_IPOrientation++;
                    if (m_IPOrientation > 15)
                    {
                        m_IPOrientation = 0;
                    }
                }
                break;
            case 1:
                if ((m_runCounter % 5) == 0)
                {
                    m_IPOrientation++;
                    if (m_IPOrientation >= 6)
                    {
                        m_IPOrientation = 0;
                    }
                }
                break;
            case 2:
                if ((m_runCounter % 5) == 0)
                {
                    m_IPOrientation++;
                    if (m_IPOrientation >= 15)
                    {
                        m_IPOrientation = 0;
                    }
                }
                break;
        }
        // Key bit 2 moves to the next option and bit 1 to the previous. Both reset the
        // orientation, and neither bounds the option here.
        if ((m_gameKey & 2) != 0)
        {
            m_IPOption++;
            m_IPOrientation = 0;
        }
        if ((m_gameKey & 1) != 0)
        {
            m_IPOption--;
            m_IPOrientation = 0;
        }
    }

    private void runNameEntry()
    {
        m_UIMessageBox.update();
        m_UINameEntry.update();
        m_UINameEntry.keyPressed(m_keyPressed);
        if (m_UINameEntry.getSelectionMade() == true)
        {
            String[] scoreNames = new String[6];
            String[] scoreScores = new String[6];
            // Adjust the high scores array to accomodate the new score.
            int k = 0;
            // Copy everything from the new score's position onwards.
            for (int i = 0; i < (6); i++)
            {
                if (i >= m_newScorePosition)
                {
                    scoreNames[k] = m_hiScoreStrings[i];
                    scoreScores[k] = m_hiScoreValues[i];
                    k++;
                }
            }
            m_hiScoreStrings[m_newScorePosition] = m_UINameEntry.getString();
            m_hiScoreValues[m_newScorePosition] = CapcomCanvas.
                            convertLongToString(m_score);
            // Now copy everything that was after our high score position.
            for (int i = 0; i < k; i++)
            {
                // Shift the backed-up entries down one place. Whatever would land past index 5 is
                // dropped, so from position 2, old entries 2 to 4 move to 3 to 5 and old entry 5
                // is lost.
                if ((m_newScorePosition + i + 1) < 6)
                {
                    m_hiScoreStrings[(m_newScorePosition + i + 1)] =
                                    scoreNames[i];
                    m_hiScoreValues[(m_newScorePosition + i + 1)] =
                                    scoreScores[i];
                }
            }
            // Save all the records.
            CapcomCanvas.rmsInitRecordStore(3, (6));
            CapcomCanvas.rmsLoadData(3, "1942Names");
            for (int i = 0; i < 6; i++)
            {
                CapcomCanvas.rmsSetString(3, i, m_hiScoreStrings[i]);
            }
            CapcomCanvas.rmsSaveData(3, "1942Names");
            CapcomCanvas.rmsInitRecordStore(2, (6));
            CapcomCanvas.rmsLoadData(2, "1942Scores");
            for (int i = 0; i < 6; i++)
            {
                CapcomCanvas.rmsSetString(2, i, m_hiScoreValues[i]);
            }
            CapcomCanvas.rmsSaveData(2, "1942Scores");
            // Move to the high scores screen.
            m_nextGamestate = 26;
            // This state (25) is recorded as the previous one before the high scores state is
            // initialised.
            m_previousGamestate = 25;
            initGamestate();
        }
    }

    private static boolean shouldProcessPlayerBullets()
    {
        // Player bullets pause in substates -2, 1 and 4. Substate 4 is set once the boss is
        // destroyed.
        switch (m_currentSubstate)
        {
            case -2:
            case 1:
            case 4:
                return false;
            default:
                return true;
        }
    }

    private void updateSmartBomb()
    {
        switch (m_smartBombState)
        {
            case 1:
                // Nothing to do.
                break;
            case 2:
            	// Before we want to spawn bullets, we need to find the origin of
            	// them. This is the centre of our ship.
                int originX = m_shipPosX + (getPlayerShipWidth()/2);
                int originY = m_shipPosY + (getPlayerShipHeight()/2);
                for (byte i = 0; i < (m_bulletCount); i++)
                {
                    bulletFire(m_bullet[i],
                                    MathFP.toFP(originX),
                                    MathFP.toFP(originY), 
                                    m_sprayDegrees,
                                    MathFP.toFP(5));
                    // 12 bullets at 30 degrees apart make one full 360-degree ring. The angle is
                    // never reset, so each bomb starts 360 degrees further on, which is the same
                    // direction.
                    m_sprayDegrees += 30;
                }
                // Reset the smart bomb timer and increment the smart bomb
                // state so that the effect now occurs.
                m_smartBombTimer = 0;
                m_smartBombState = 3;
                // Before the boss substates, damage the bad guys; otherwise
                // damage the boss.
                if (m_currentSubstate < 3)
                {
                    for (byte i = 0; i < (32); i++)
                    {
                        if (m_badguy[i][8] > -1)
                        {
                            // Decrease healh by 50.
                            m_badguy[i][12] -= 50;
                            // Only kill the enemy if its health is 0.
                            if (m_badguy[i][12] <= 0)
                            {
                                incrementScore(i);
                                killEnemy(i);
                                // Spawn an explosion.
                                // Explosion x offset & y offset.
                                int exOffsetX = 0, exOffsetY = 0;
                                // This centres a 42-pixel square on the sprite box [21] x [22].
                                // Width 60 gives (60-42)/2 = 9, drawn at x+9. Width 20 gives
                                // (42-20)/2 = 11, drawn at x-11.
                                if (m_badguy[i][21] >= (42))
                                {
                                    exOffsetX = (m_badguy[i][21] -
                                                    (42)) / 2;
                                    exOffsetY = (m_badguy[i][22] -
                                                    (42)) / 2;
                                    exOffsetX = m_badguy[i][2] + exOffsetX;
                                    exOffsetY = m_badguy[i][3] + exOffsetY;
                                }
                                else
                                {
                                    exOffsetX = (42 -
                                                    m_badguy[i][21])
                                                    / 2;
                                    exOffsetY = (42 -
                                                    m_badguy[i][22])
                                                    / 2;
                                    exOffsetX = m_badguy[i][2] - exOffsetX;
                                    exOffsetY = m_badguy[i][3] - exOffsetY;
                                }
                                spawnExplosion(exOffsetX, exOffsetY);
                            }
                        }
                    }
                }
                else
                {
                    // Every boss rectangle is damaged and gets an explosion, whatever its
                    // remaining health. -1 is passed where a bullet index would go.
                    for (byte i = 0; i < m_numBossCollisionRects; i++)
                    {
                        // Reduce the health of the boss.
                        switch (Game1942Constants.g_levelDefintions[m_level][1])
                        {
                            case 1:
                            case 5:
                                damagePlaneBoss(i, -1);
                                break;
                            case 2:
                                damageTankBoss(i, -1);
                                break;
                            case 3:
                                damageSubmarineBoss(i, -1);
                                break;
                            case 4:
                            case 6:
                                damageBattleshipBoss(i, -1);
                                break;
                        }
                        // Explosion x offset & y offset.
                        int exOffsetX = 0, exOffsetY = 0;
                        // The boss uses > where enemies use >=. At exactly 42 both branches give a
                        // zero offset, so the result is the same.
                        if (m_bossColRect[i][2] > (42))
                        {
                            exOffsetX = (m_bossColRect[i][2] -
                                            (42)) / 2;
                            exOffsetY = (m_bossColRect[i][3] -
                                            (42)) / 2;
                            exOffsetX = m_bossColRect[i][0] + exOffsetX;
                            exOffsetY = m_bossColRect[i][1] + exOffsetY;
                        }
                        else
                        {
                            exOffsetX = (42 -
                                            m_bossColRect[i][2]) / 2;
                            exOffsetY = (42 -
                                            m_bossColRect[i][3]) / 2;
                            exOffsetX = m_bossColRect[i][0] - exOffsetX;
                            exOffsetY = m_bossColRect[i][1] - exOffsetY;
                        }
                        // Finally, spawn an explosion.
                        spawnExplosion(exOffsetX, exOffsetY);
                    }
                }
                // Annihalate enemy bullets.
                for (byte i = 0; i < (32); i++)
                {
                    if (m_bulletEnemy[i][12] > -1)
                    {
                        switch (m_bulletEnemy[i][13])
                        {
                            // Dont kill powerups.
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                                break;
                            default:
                                // Delete the enemy bullet.
                                killEnemyBullet(i);
                                break;
                        }
                    }
                }
                break;
            case 3:
                // Use this state to rotate the bullet about the players ship.
                for (byte i = 0; i < (m_bulletCount); i++)
                {
                    // Rotate bullets about the player.
                    // First, move it.
                    bulletMove(m_bullet[i]);
                    // Next, rotate the bullet about the circumference of a
                    // circle.
                    bulletRotatebyOrigin(m_bullet[i], MathFP.div(MathFP.
                                    toFP(m_degrees), MathFP.toFP(10)));
                    // The amount of degrees we are rotating the bullet by.
                    m_degrees++;
                    if (m_degrees >= (2160))
                    {
                        m_degrees -= (2160);
                    }
                }
                // Increment the smart bomb timer.
                m_smartBombTimer++;
                // The spin lasts 45 frames in state 3, then the bomb returns to state 0.
                if (m_smartBombTimer == 45)
                {
                    // Reset the state and the timer.
                    m_smartBombState = 0;
                    m_smartBombTimer = 0;
                }
                break;
        }
    }

    private void collisionDetection()
    {
        // Loop through the enemies.
        for (byte i = 0; i < 32; i++)
        {
            // Loop through the bullets.
            for (byte j = 0; j < 32; j++)
            {
                // Don't bother running through other fail checks if the bad
                // guy is dead or bullet is inactive.
                if (m_badguy[i][8] > -1 &&
                                m_playerBullets[j][12] > -1)
                {
                    // Offset the bullet's collision origin by 2 pixels.
                    int cL1 = (MathFP.toInt(m_playerBullets[j][6]) +
                                    MathFP.toInt(m_playerBullets[j][0])) -
                                    (2);
                    int cT1 = (MathFP.toInt(m_playerBullets[j][7]) +
                                    MathFP.toInt(m_playerBullets[j][1])) -
                                    (2);
                    // The enemy's box is position [2],[3] plus collision offset [4],[5], with size
                    // [6] x [7].
                    int cL2 = m_badguy[i][2] + m_badguy[i][4];
                    int cR1 = cL1 + m_playerBullets[j][9];
                    int cR2 = m_badguy[i][2] + m_badguy[i][4] +
                                    m_badguy[i][6];
                    int cB1 = cT1 + m_playerBullets[j][10];
                    int cT2 = m_badguy[i][3] + m_badguy[i][5];
                    int cB2 = m_badguy[i][3] + m_badguy[i][5] +
                                    m_badguy[i][7];
                    // All comparisons are inclusive, so boxes that only share an edge still
                    // collide.
                    if ((cB1 >= cT2) && (cT1 <= cB2) && (cR1 >= cL2) &&
                                    (cL1 <= cR2))
                    {
                        // Apply damage.
                        m_badguy[i][12] -= getBulletDamage(
                                        m_playerBullets[j][13]);
                        // Kill the enemy and add to the score if its health
                        // becomes less than or equal to zero.
                        if (m_badguy[i][12] <= 0)
                        {
                            incrementScore(i);
                            // Only bullet kills are counted here.
                            m_numEnemiesDestroyed++;
                            killEnemy(i);
                            // Spawn an explosion.
                            // Explosion x offset & y offset.
                            int exOffsetX = 0, exOffsetY = 0;
                            if (m_badguy[i][21] >= (42))
                            {
                                exOffsetX = (m_badguy[i][21] -
                                                (42)) / 2;
                                exOffsetY = (m_badguy[i][22] -
                                                (42)) / 2;
                                exOffsetX = m_badguy[i][2] + exOffsetX;
                                exOffsetY = m_badguy[i][3] + exOffsetY;
                            }
                            else
                            {
                                exOffsetX = (42 - m_badguy[i][21]) /
                                                2;
                                exOffsetY = (42 - m_badguy[i][22]) /
                                                2;
                                exOffsetX = m_badguy[i][2] - exOffsetX;
                                exOffsetY = m_badguy[i][3] - exOffsetY;
                            }
                            spawnExplosion(exOffsetX, exOffsetY);
                            soundPlay(15);
                        }
                        // Flash the enemy.
                        else
                        {
                            // A hit that does not kill sets the flash flag and restarts its timer.
                            m_badguy[i][18] = 1;
                            m_badguy[i][19] = 0;
                        }
                        // Destroy the bullet.
                        killBullet(j);
                    }
                }
            }
        }
    }

    private void bossCollisionDetection()
    {
        // Boss rectangles hold absolute coordinates ([0],[1] position, [2],[3] size) and remaining
        // health in [4]. Parts at zero or below are ignored.
        for (byte i = 0; i < m_numBossCollisionRects; i++)
        {
            for (byte j = 0; j < 32; j++)
            {
                // Don't bother running through other fail checks if the boss
                // part is destroyed or bullet is inactive.
                if (m_bossColRect[i][4] > 0 &&
                                m_playerBullets[j][12] > -1)
                {
                    int cL1 = (MathFP.toInt(m_playerBullets[j][6]) +
                                    MathFP.toInt(m_playerBullets[j][0])) -
                                    (2);
                    int cT1 = (MathFP.toInt(m_playerBullets[j][7]) +
                                    MathFP.toInt(m_playerBullets[j][1])) -
                                    (2);
                    int cL2 = m_bossColRect[i][0];
                    int cR1 = cL1 + m_playerBullets[j][9];
                    int cR2 = m_bossColRect[i][0] + m_bossColRect[i][
                                    2];
                    int cB1 = cT1 + m_playerBullets[j][10];
                    int cT2 = m_bossColRect[i][1];
                    int cB2 = m_bossColRect[i][1] + m_bossColRect[i][
                                    3];
                    if ((cB1 >= cT2) && (cT1 <= cB2) && (cR1 >= cL2) &&
                                    (cL1 <= cR2))
                    {
                        switch (Game1942Constants.g_levelDefintions[m_level][1])
                        {
                            case 1:
                            case 5:
                                damagePlaneBoss(i, j);
                                break;
                            case 2:
                                damageTankBoss(i, j);
                                break;
                            case 3:
                                damageSubmarineBoss(i, j);
                                break;
                            case 4:
                            case 6:
                                damageBattleshipBoss(i, j);
                                break;
                        }
                    }
                }
            }
        }
        // Check to see if the boss has been destroyed.
        boolean bossDestroyed = false;
        // The boss dies only when one particular part's health reaches zero: part 4 for types 1, 5
        // and 2, part 1 for type 3, and part 6 for types 4 and 6. Other parts are optional. The
        // chosen index must exist in m_bossColRect for that boss type.
        switch (Game1942Constants.g_levelDefintions[m_level][1])
        {
            case 1:
            case 5:
                if (m_bossColRect[4][4] <= 0)
                {
                    // Substate 4 makes shouldProcessPlayerBullets return false.
                    m_currentSubstate = 4;
                    initBossDestroyed();
                    bossDestroyed = true;
                }
                break;
            case 2:
                if (m_bossColRect[4][4] <= 0)
                {
                    m_currentSubstate = 4;
                    initBossDestroyed();
                    bossDestroyed = true;
                }
                break;
            case 3:
                if (m_bossColRect[1][4] <= 0)
                {
                    m_currentSubstate = 4;
                    initBossDestroyed();
                    bossDestroyed = true;
                }
                break;
            case 4:
            case 6:
                if (m_bossColRect[6][4] <= 0)
                {
                    m_currentSubstate = 4;
                    initBossDestroyed();
                    bossDestroyed = true;
                }
                break;
        }
        if (bossDestroyed)
        {
            m_bossHPBarState = 2;
            // Check to see if player has destroyed all parts of the boss.
            m_acheivedTotalDestroyBonus = true;
            for (int i = 0; i < m_numBossCollisionRects; i++)
            {
                if (m_bossColRect[i][4] > 0)
                {
                    m_acheivedTotalDestroyBonus = false;
                }
            }
            // Sound.
            soundPlay(9);
        }
    }

    /**
     * Every boss type is tested with bossPlanePhysicalCollisionDimensions, offset from the boss
     * base position. Each overlapping rectangle applies damage again, so one frame can hit the
     * player several times.
     */
    private void bossPhysicalCollisionDetection()
    {
        //Dont Bother checking when the player ship is hidden.
        if (m_shipState != 1)
        {
            // Loop though the dimensions to check for collision on.
            for (byte i = 0; i < m_bossNumPhysicalCollisionRects; i++)
            {
                int cL1 = m_shipCollisionX;
                int cL2 = m_bossPosX + bossPlanePhysicalCollisionDimensions[i]
                                [0];
                int cR1 = m_shipCollisionX + m_shipCollisionWidth;
                int cR2 = m_bossPosX + bossPlanePhysicalCollisionDimensions[i]
                                [0] + bossPlanePhysicalCollisionDimensions[i]
                                [2];
                int cT1 = m_shipCollisionY;
                int cT2 = m_bossPosY + bossPlanePhysicalCollisionDimensions[i]
                                [1];
                int cB1 = m_shipCollisionY + m_shipCollisionHeight;
                int cB2 = m_bossPosY + bossPlanePhysicalCollisionDimensions[i]
                                [1] + bossPlanePhysicalCollisionDimensions[i]
                                [3];
                if ((cB1 >= cT2) && (cT1 <= cB2) && (cR1 >= cL2) &&
                                (cL1 <= cR2))
                {
                    applyPlayerDamage((byte)-1);
                }
            }
        }
    }

    private void enemyBulletCollisionDetection()
    {
        for (byte i = 0; i < 32; i++)
        {
            if (m_bulletEnemy[i][12] > -1)
            {
                // Unlike player bullets, no 2-pixel offset is applied here.
                int cL1 = MathFP.toInt(m_bulletEnemy[i][6]) + MathFP.toInt(
                                m_bulletEnemy[i][0]);
                int cT1 = MathFP.toInt(m_bulletEnemy[i][7]) + MathFP.toInt(
                                m_bulletEnemy[i][1]);
                // Detection rectangle 1.
                int cL2 = m_shipCollisionX;
                int cR1 = cL1 + (m_bulletEnemy[i][9]);
                int cR2 = m_shipCollisionX + m_shipCollisionWidth;
                int cB1 = cT1 + (m_bulletEnemy[i][10]);
                int cT2 = m_shipCollisionY;
                int cB2 = m_shipCollisionY + m_shipCollisionHeight;
                if ((cB1 >= cT2) && (cT1 <= cB2) && (cR1 >= cL2) &&
                                (cL1 <= cR2))
                {
                    // Case order does not matter in a Java switch: powerup types 7 to 14 jump
                    // straight to their own block below, so collecting a powerup never runs the
                    // default branch and never damages the player.
                    switch (m_bulletEnemy[i][13])
                    {
                        case -19:
                        case -18:
                        case -17:
                        case 19:
                        case 24:
                            // For these types, [12] is both the active flag and the damage amount.
                            // The bullet is not removed, so it hurts the player on every call
                            // while it overlaps the ship.
                            applyPlayerDamage((byte)m_bulletEnemy[i]
                                            [12]);
                            break;
                        default:
                            // Damage the player and remove the bullet.
                            applyPlayerDamage((byte)m_bulletEnemy[i]
                                    [12]);
                            killEnemyBullet(i);
                            break;
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        {
                            // Collect the powerup and apply its effect.
                            byte powerup = i;
                            switch (m_bulletEnemy[powerup][13])
                            {
                                // Spread Gun
                                case 7:
                                    // Picking up the same weapon again upgrades it: -14 becomes
                                    // -13, and it stays at -13 on further pickups. Picking up any
                                    // other weapon starts at that weapon's first level. Laser (-12
                                    // to -11) and power (-10 to -9) follow the same rule.
                                    if (m_playerWeapon == -14 ||
                                                    m_playerWeapon ==
                                                    -13)
                                    {
                                        // Spread Level 2.
                                        m_playerWeapon = -13;
                                        m_coolDownRate = 5;
                                    }
                                    else
                                    {
                                        m_playerWeapon = -14;
                                        m_coolDownRate = 5;
                                    }
                                    break;
                                // Laser
                                case 8:
                                    if (m_playerWeapon == -12 ||
                                                    m_playerWeapon ==
                                                    -11)
                                    {
                                        m_playerWeapon = -11;
                                    }
                                    else
                                    {
                                        m_playerWeapon = -12;
                                    }
                                    break;
                                // Power
                                case 9:
                                    if (m_playerWeapon == -10 ||
                                                    m_playerWeapon ==
                                                    -9)
                                    {
                                        m_playerWeapon = -9;
                                    }	
                                    else
                                    {	
                                        m_playerWeapon = -10;
                                    }
                                    break;
                                // Smart Bomb
                                case 10:
                                    // Increment the amount of smart bombs we have.
                                    m_smartBombs++;
                                    break;
                                // Health
                                case 12:
                                    // Refill health.
                                    m_playerHealth = 100;
                                    break;
                                // Points
                                case 13:
                                    // Add 1000 points.
                                    m_score += 1000;
                                    break;
                                // Life
                                case 14:
                                    // Award an extra life.
                                    m_lives++;
                                    break;
                            }
                            // This runs after every pickup, weapons or not, so it can replace the
                            // cooldown values set above.
                            setCoolDownRate();
                            // The extra-life pickup has its own sound; every other pickup shares
                            // one.
                            if (m_bulletEnemy[powerup][13] ==
                                            14)
							{
								// Play the extra life sound effect.
			                    soundPlay(14);
							}
							else
							{
								// Play the powerup collect sound effect.
			                    soundPlay(17);
							}
                            // Kill the enemy bullet.
                            killEnemyBullet(i);
							break;
                    	}							
                    }
                }
            }
        }
    }

    private void shipCollision()
    {
        // Skip collision checks unless the ship is in its default state.
        if (m_shipState != 0)
        {
            return;
        }
        // Loop through the enemies.
        for (byte i = 0; i < 32; i++)
        {
            switch (m_badguy[i][13])
            {
                // These enemy types never collide with the ship.
                case 7:
                case 8:
                    continue;
            }
            // Don't collide against dead enemies.
            if (m_badguy[i][8] > -1)
            {
                int cL1 = m_shipCollisionX;
                int cL2 = m_badguy[i][2] + m_badguy[i][4];
                int cR1 = m_shipCollisionX + m_shipCollisionWidth;
                int cR2 = m_badguy[i][2] + m_badguy[i][4] +
                                m_badguy[i][6];
                int cT1 = m_shipCollisionY;
                int cT2 = m_badguy[i][3] + m_badguy[i][5];
                int cB1 = m_shipCollisionY + m_shipCollisionHeight;
                int cB2 = m_badguy[i][3] + m_badguy[i][5] +
                                m_badguy[i][7];
                if ((cB1 >= cT2) && (cT1 <= cB2) && (cR1 >= cL2) &&
                                (cL1 <= cR2))
                {
                    // Destroy the enemy and replace it with a big explosion
                    killEnemy(i);
                    spawnExplosion(m_badguy[i][2], m_badguy[i][3]);
                    soundPlay(15);
                    // Decrease health.
                    applyPlayerDamage((byte)-1);
                }
            }
        }
    }

	
	
	/**
	 * Weapon ids map onto rows of g_bulletAttributes, where column 1 is the cooldown. Several ids
	 * share rows 4 and 5. An id not listed, such as -7 or -1, leaves the current cooldown
	 * unchanged.
	 */
	public final void setCoolDownRate() {//Determines what the cooldown rate should be for bullets depending on the current bullet being shot
		switch(m_playerWeapon) {
			case -16:
				m_coolDownRate = g_bulletAttributes[0][1];
				break;
			case -15:
				m_coolDownRate = g_bulletAttributes[1][1];
				break;
			case -14:
				m_coolDownRate = g_bulletAttributes[2][1];
				break;
			case -13:
				m_coolDownRate = g_bulletAttributes[3][1];
				break;
			case -12:
				m_coolDownRate = g_bulletAttributes[6][1];
				break;
			case -11:
				m_coolDownRate = g_bulletAttributes[7][1];
				break;
			case -10:
			case -8:
			case -6:
				m_coolDownRate = g_bulletAttributes[4][1];
				break;
			case -9:
			case -5:
			case -4:
			case -3:
			case -2:
				m_coolDownRate = g_bulletAttributes[5][1];
				break;
		}
	}
	
	/**
	 * Column 0 of the same rows is the damage. An unlisted id adds nothing beyond
	 * m_shipAttackModifier.
	 */
	private int getBulletDamage(int id) {//Damage of a bullet type plus the ship's attack modifier
		byte damage = 0;
		switch(id) {
		case -16:
			damage = g_bulletAttributes[0][0];
			break;
		case -15:
			damage = g_bulletAttributes[1][0];
			break;
		case -14:
			damage = g_bulletAttributes[2][0];
			break;
		case -13:
			damage = g_bulletAttributes[3][0];
			break;
		case -12:
			damage = g_bulletAttributes[6][0];
			break;
		case -11:
			damage = g_bulletAttributes[7][0];
			break;
		case -10:
		case -8:
		case -6:
			damage = g_bulletAttributes[4][0];
			break;
		case -9:
		case -5:
		case -4:
		case -3:
		case -2:
			damage = g_bulletAttributes[5][0];
			break;
		}
	return damage + m_shipAttackModifier;
	}
	
	/**
	 * A bullet index of -1 means a hit with no bullet, which does a fixed 50. Only that path skips
	 * a part already at or below zero health; a bullet hit keeps subtracting. Column 4 of
	 * m_bossColRect is part health, and columns 0 to 3 are x, y, width and height.
	 */
	private void damageSubmarineBoss(int part,int bullet) {
		
		if(bullet > -1) {
			m_bossColRect[part][4] -= (getBulletDamage(m_playerBullets[bullet][13]));
			
		}
		else {
			if(m_bossColRect[part][4] <= 0) {//the boss part is already destroyed
				return;
			}
			
			m_bossColRect[part][4] -= 50;//no bullet: fixed damage
		}
		if(m_bossColRect[part][4] <= 0) {
			switch(part) {
			case 0:
				m_bossImage[0][0] = 4;
				m_bossImage[4][0] = 4;
				spawnScoreString(1000, m_bossColRect[part][0],m_bossColRect[part][1], 10, (byte) 1);
				spawnEnemyBullet(m_bossColRect[part][0], m_bossColRect[part][1], -1, 12);
				
				break;
			case 1:
				m_bossImage[1][0] = 5;
				m_bossImage[5][0] = 5;
				m_bossImage[2][0] = 6;
				m_bossImage[6][0] = 6;
				spawnScoreString(5000, m_bossColRect[part][0],m_bossColRect[part][1], 10, (byte) 1);
				break;
			case 2:
				m_bossImage[3][0] = 7;
				m_bossImage[7][0] = 7;
				spawnScoreString(1000, m_bossColRect[part][0],m_bossColRect[part][1], 10, (byte) 1);
				spawnEnemyBullet(m_bossColRect[part][0], m_bossColRect[part][1], -1, 7);
				break;
			}
			
		}
		int expX,expY;
		
		expX = 0;
		expY = 0;
		
		// Both branches give x + (w - 42) / 2. For example, x = 100 with w = 60 gives 109, and w =
		// 20 gives 89. The height branch follows the width test.
		if(m_bossColRect[part][2] > 42) {
			expX = m_bossColRect[part][0] + ((m_bossColRect[part][2] - 42)/2);
			expY = m_bossColRect[part][1] + ((m_bossColRect[part][3] - 42)/2);
		}
		else {
			expX = m_bossColRect[part][0] - ((42 - m_bossColRect[part][2])/2);//Center the explosion over the collision rectangle
			expY = m_bossColRect[part][1] - ((42 - m_bossColRect[part][3])/2);
		}
		
		spawnExplosion(expX, expY);
		
		killBullet(bullet);
	}
	
	/**
	 * Parts 0, 2, 3 and 5 absorb the bullet without damage while the checked image state is 8.
	 * Parts 2, 3 and 5 all check image row 3.
	 */
	private void damageBattleshipBoss(int part,int bullet) {//Applies damage to a battleship boss part
		switch(part) {
			case 0:
				if(m_bossImage[0][3] == 8) {//part is not vulnerable in this state
					killBullet(bullet);
					return;
				}
				break;
			case 2:
				if(m_bossImage[3][3] == 8) {//part is not vulnerable in this state
					killBullet(bullet);
					return;
				}
				break;
				
			case 3:
				if(m_bossImage[3][3] == 8) {//part is not vulnerable in this state
					killBullet(bullet);
					return;
				}
				break;
				
			case 5:
				if(m_bossImage[3][3] == 8) {//part is not vulnerable in this state
					killBullet(bullet);
					return;
				}
				break;
			
		}
		
		if(bullet > -1) {
			m_bossColRect[part][4] -= (getBulletDamage(m_playerBullets[bullet][13]));
			
		}
		else {
			if(m_bossColRect[part][4] <= 0) {//the boss part is already destroyed
				return;
			}
			
			m_bossColRect[part][4] -= 50;//no bullet: fixed damage
		}
		if(m_bossColRect[part][4] <= 0) {
			switch(part) {
			case 0:
				m_bossImage[0][3] = 16;
				spawnScoreString(1000, m_bossColRect[part][0],m_bossColRect[part][1], 10, (byte) 1);
				break;
			case 1:
				m_bossImage[1][3] = 16;
				spawnScoreString(1000, m_bossColRect[part][0],m_bossColRect[part][1], 10, (byte) 1);
				spawnEnemyBullet(m_bossColRect[part][0], m_bossColRect[part][1], -1, 12);
				break;
			case 2:
				m_bossImage[2][3] = 16;
				spawnScoreString(1000, m_bossColRect[part][0],m_bossColRect[part][1], 10, (byte) 1);
				spawnEnemyBullet(m_bossColRect[part][0], m_bossColRect[part][1], -1, 10);
				break;
			case 3:
				m_bossImage[3][3] = 16;
				spawnScoreString(1000, m_bossColRect[part][0],m_bossColRect[part][1], 10, (byte) 1);
				break;
			case 4:
				m_bossImage[4][3] = 16;
				spawnScoreString(1000, m_bossColRect[part][0],m_bossColRect[part][1], 10, (byte) 1);
				spawnEnemyBullet(m_bossColRect[part][0], m_bossColRect[part][1], -1, 7);
				break;
			case 5:
				m_bossImage[5][3] = 16;
				spawnScoreString(1000, m_bossColRect[part][0],m_bossColRect[part][1], 10, (byte) 1);
				break;
			// Part 6 maps to image row 12 and scores 5000 instead of 1000.
			case 6:
				m_bossImage[12][3] = 16;
				spawnScoreString(5000, m_bossColRect[part][0],m_bossColRect[part][1], 10, (byte) 1);
				break;
			}
			
		}
		
		int expX,expY;
		
		expX = 0;
		expY = 0;
		
		if(m_bossColRect[part][2] > 42) {
			expX = m_bossColRect[part][0] + ((m_bossColRect[part][2] - 42)/2);
			expY = m_bossColRect[part][1] + ((m_bossColRect[part][3] - 42)/2);
		}
		else {
			expX = m_bossColRect[part][0] - ((42 - m_bossColRect[part][2])/2);//Center the explosion over the collision rectangle
			expY = m_bossColRect[part][1] - ((42 - m_bossColRect[part][3])/2);
		}
		
		spawnExplosion(expX, expY);
		
		incrementScore(part);
		
		
		killBullet(bullet);
	}
	
	/**
	 * When part 0 or 1 dies, image 4 switches only once the other part is also down. Parts 2 and 3
	 * work the same way for image 5.
	 */
	private void damagePlaneBoss(int part,int bullet) {
		if(bullet > -1) {
			m_bossColRect[part][4] -= (getBulletDamage(m_playerBullets[bullet][13]));
			
		}
		else {
			if(m_bossColRect[part][4] <= 0) {//the boss part is already destroyed
				return;
			}
			
			m_bossColRect[part][4] -= 50;//no bullet: fixed damage
		}
		if(m_bossColRect[part][4] <= 0) {
			switch(part) {
			
				case 0:
					m_bossImage[2][0] = 6;
					if(m_bossImage[6][0] == 4) {
						m_bossImage[4][0] = 5;
					}
					spawnScoreString(1000, m_bossColRect[part][0],m_bossColRect[part][1], 10, (byte) 1);
					break;
				case 1:
					m_bossImage[6][0] = 4;
					if(m_bossImage[2][0] == 6) {
						m_bossImage[4][0] = 5;
					}
					// Starts at 3 and drops by one for each of parts 1 and 3, so it reaches 1. It
					// is never left at 0.
					m_bossMoveSpeed--;
					if(m_bossMoveSpeed == 0) {
						m_bossMoveSpeed = 1;
					}
					spawnScoreString(1000, m_bossColRect[part][0],m_bossColRect[part][1], 10, (byte) 1);
					spawnEnemyBullet(m_bossColRect[part][0], m_bossColRect[part][1], -1, 7);
					break;
				case 2:
					m_bossImage[3][0] = 6;
					if(m_bossImage[7][0] == 4) {
						m_bossImage[5][0] = 5;
					}
					spawnScoreString(1000, m_bossColRect[part][0],m_bossColRect[part][1], 10, (byte) 1);
					spawnEnemyBullet(m_bossColRect[part][0], m_bossColRect[part][1], -1, 12);
					break;
				case 3:
					m_bossImage[7][0] = 4;
					if(m_bossImage[3][0] == 6) {
						m_bossImage[5][0] = 5;
					}
					m_bossMoveSpeed--;
					if(m_bossMoveSpeed == 0) {
						m_bossMoveSpeed = 1;
					}
					spawnScoreString(1000, m_bossColRect[part][0],m_bossColRect[part][1], 10, (byte) 1);
					break;
				case 4:
					m_bossImage[8][3] = 16;
					spawnScoreString(5000, m_bossColRect[part][0],m_bossColRect[part][1], 10, (byte) 1);
					break;
				}
		}
		
		int expX,expY;
		
		expX = 0;
		expY = 0;
		
		if(m_bossColRect[part][2] > 42) {
			expX = m_bossColRect[part][0] + ((m_bossColRect[part][2] - 42)/2);
			expY = m_bossColRect[part][1] + ((m_bossColRect[part][3] - 42)/2);
		}
		else {
			expX = m_bossColRect[part][0] - ((42 - m_bossColRect[part][2])/2);//Center the explosion over the collision rectangle
			expY = m_bossColRect[part][1] - ((42 - m_bossColRect[part][3])/2);
		}
		
		spawnExplosion(expX, expY);
		
		incrementScore(part);
		if(bullet != -1) {
			killBullet(bullet);
		}
		
	}
	
	/**
	 * Parts 0 to 3 take no damage while their image state is 17 or 2, and the bullet is still
	 * removed.
	 */
	private void damageTankBoss(int part,int bullet) {
		switch(part) {
		case 0:
			if(m_bossImage[4][3] == 17 || m_bossImage[4][3] == 2) {
				killBullet(bullet);
				return;
			}
			break;
		case 1:
			if(m_bossImage[5][3] == 17 || m_bossImage[5][3] == 2) {
				killBullet(bullet);
				return;
			}
			break;
		case 2:
			if(m_bossImage[6][3] == 17 || m_bossImage[6][3] == 2) {
				killBullet(bullet);
				return;
			}
			break;
		case 3:
			if(m_bossImage[7][3] == 17 || m_bossImage[7][3] == 2) {
				killBullet(bullet);
				return;
			}
		}
		if(bullet > -1) {
			m_bossColRect[part][4] -= (getBulletDamage(m_playerBullets[bullet][13]));
			
		}
		else {
			if(m_bossColRect[part][4] <= 0) {//the boss part is already destroyed
				return;
			}
			
			m_bossColRect[part][4] -= 50;//no bullet: fixed damage
		}
		if(m_bossColRect[part][4] <= 0) {
			switch(part) {
				case 0:
					m_bossImage[4][0] = 16;
					m_bossImage[4][3] = 16;
					spawnScoreString(1000, m_bossColRect[part][0],m_bossColRect[part][1], 10, (byte) 1);
					// The base image for pair 0/1, and likewise for pair 2/3, changes to 3 only
					// when both parts of the pair are destroyed.
					if(m_bossColRect[1][4] <= 0) {
						m_bossImage[0][0] = 3;
					}
					break;
				
				case 1:
					m_bossImage[5][0] = 16;
					m_bossImage[5][3] = 16;
					spawnScoreString(1000, m_bossColRect[part][0],m_bossColRect[part][1], 10, (byte) 1);
					if(m_bossColRect[0][4] <= 0) {
						m_bossImage[0][0] = 3;
					}
					spawnEnemyBullet(m_bossColRect[part][0], m_bossColRect[part][1], -1, 7);
					break;
					
				case 2:
					m_bossImage[6][0] = 16;
					m_bossImage[6][3] = 16;
					spawnScoreString(1000, m_bossColRect[part][0],m_bossColRect[part][1], 10, (byte) 1);
					if(m_bossColRect[3][4] <= 0) {
						m_bossImage[1][0] = 3;
					}
					spawnEnemyBullet(m_bossColRect[part][0], m_bossColRect[part][1], -1, 12);
					break;
					
				case 3:
					m_bossImage[7][0] = 16;
					m_bossImage[7][3] = 16;
					spawnScoreString(1000, m_bossColRect[part][0],m_bossColRect[part][1], 10, (byte) 1);
					if(m_bossColRect[2][4] <= 0) {
						m_bossImage[1][0] = 3;
					}
					spawnEnemyBullet(m_bossColRect[part][0], m_bossColRect[part][1], -1, 10);
					break;
					
					
				case 4:
					
					m_bossImage[8][0] = 2;
					m_bossImage[8][3] = 2;
					spawnScoreString(5000, m_bossColRect[part][0],m_bossColRect[part][1], 10, (byte) 1);
					break;
			}
			
		}
		
		int expX,expY;
		
		expX = 0;
		expY = 0;
		
		if(m_bossColRect[part][2] > 42) {
			expX = m_bossColRect[part][0] + ((m_bossColRect[part][2] - 42)/2);
			expY = m_bossColRect[part][1] + ((m_bossColRect[part][3] - 42)/2);
		}
		else {
			expX = m_bossColRect[part][0] - ((42 - m_bossColRect[part][2])/2);//Center the explosion over the collision rectangle
			expY = m_bossColRect[part][1] - ((42 - m_bossColRect[part][3])/2);
		}
		
		spawnExplosion(expX, expY);
		
		incrementScore(part);
		killBullet(bullet);
		
	}
	
	private void destroyAllEnemies() {//all active enemies of type 3 explode and are removed
		
		
		// Covers all 32 enemy slots. Column 8 marks use, column 13 is the type, columns 2 and 3
		// hold position, and columns 21 and 22 hold size. Slots are emptied inside the loop.
		for(byte b = 0; b < 32;b++) {
			if(m_badguy[b][8] > -1) {//enemy slot is in use
				switch(m_badguy[b][13]) {
				case 3:
					int expX,expY;
					
					expX = 0;
					expY = 0;
					
					if(m_badguy[b][21] > 42) {
						expX = m_badguy[b][2] + ((m_badguy[b][21] - 42)/2);
						expY = m_badguy[b][3] + ((m_badguy[b][22] - 42)/2);
					}
					else {
						expX = m_badguy[b][2] - ((42 - m_badguy[b][21])/2);//Center the explosion over the enemy
						expY = m_badguy[b][3] - ((42 - m_badguy[b][22])/2);
					}
					spawnExplosion(expX, expY);
					killEnemy(b);
					
					break;
				}
				
			}
		}
	
	}
	
	/**
	 * Wingman state -1 disables a wingman. Until a game is loaded there are no wingmen to change.
	 */
	public static void disableWingmen() 
	{
		if (m_game.m_wingmen == null) return;
		m_game.m_wingmen[0][0] = -1;
		m_game.m_wingmen[1][0] = -1;
	}
	
	/**
	 * State 0 enables a wingman. A wingman already in state 2 keeps that state.
	 */
	public static void acquireWingmen() 
	{
		if (m_game.m_wingmen == null) return;
		if(m_game.m_wingmen[0][0] != 2) {
			m_game.m_wingmen[0][0] = 0;//We get a wingman unless its state is 2
		}
		
		if(m_game.m_wingmen[1][0] != 2) {
			m_game.m_wingmen[1][0] = 0;
		}
		
	}

	
	/**
	 * Only a ship in state 0 can be hit. Game-over substates, which are -2 and below, an active
	 * smart bomb and the debug flag also block damage.
	 */
	private void applyPlayerDamage(byte type) {//Applies damage to the player depending on what hit the ship
		if(m_shipState != 0) {
			return;
		}
		
		int damage = 0;
	
		if(m_shipState == -5) {
			return;
		}
		if(m_shipState == 1) {
			return;
		}
		
		
		if(m_currentSubstate <= -2)
		{
			return;
		}
		if(m_smartBombState > 0) {
			//Immune while a smart bomb is active
			return;
		}
		
		if(UIDebugScreen.ENABLE_INVULNERABILITY)
		{
			return;
		}
		
		
		
		// The state is set to 1 before damage is applied, so only one hit lands until the state
		// returns to 0. This happens even when an unknown m_shipUID gives 0 damage.
		m_shipState = 1;
		
		m_vibrate = true;
		
		// Type -1 hits harder: ship 0 takes 50 instead of 34, ship 1 takes 34 instead of 25, and
		// ship 2 takes 100 instead of 50. For example, ship 0 at 100 health survives two normal
		// hits (66, then 32) and is lost on the third (-2).
		if(type == -1) {
			switch(m_shipUID) {
				case 0:
					damage = 50;
					break;
				case 1:
					damage = 34;
					break;
				case 2:
					damage = 100;
					break;
			}
		}
		else {
			switch(m_shipUID) {
				case 0:
					damage = 34;
					break;
				case 1:
					damage = 25;
					break;
				case 2:
					damage = 50;
					break;
			}
		}
		
		//Apply damage to player health
		m_playerHealth -= damage;
		
		//Do we have health to spare?
		if(m_playerHealth <= 0) {
			//Ship lost: reset health, weapon and smart bombs
			m_lives -= 1;
			// Health is refilled to 100, so a loss spends exactly one life. With health at most
			// 100 and damage at most 100, the byte stays in range.
			m_shipState = 2;
		
			spawnExplosion(m_shipPosX + (m_shipCollisionWidth/2), m_shipPosY);
			
			m_playerHealth = 100;
			m_playerWeapon = -15;
			
			m_smartBombs = 3;
			// Set directly to 8 rather than through setCoolDownRate.
			m_coolDownRate = 8;	
		}
		
		
		// The game ends only when a ship is lost with 0 lives left, which drops the count below
		// zero. Substate -5 then blocks all further damage.
		if(m_lives < 0)
		{
			//No lives left: game over
			m_currentSubstate = -5;
			m_shipState = 7;
			m_gameOverTimer = 0;
			initGameOverExplosions();
			
		}
	}
	
	//Begin Help Mode Methods
	private void runHelpSmartbombs() {
		// The rest of the method still runs in the same frame after the state change.
		if (m_keyPressed == -7)
		{	//Soft key leaves the help screen
			m_previousGamestate = 21;
			m_nextGamestate = 8;
			initGamestate();
		}
		
		if(m_helpState == 0) {
			m_helpShipOrientation = 4;
			m_helpSmartBombState = 1;
		
			m_helpState++;
		}
		
		// Smart bomb cycle: state 1 waits one frame, state 2 fires, and state 3 moves the shots
		// for 45 frames before returning to 1.
		if(m_helpState == 1) {
			switch(m_helpSmartBombState) {
			case 1:
				m_helpSmartBombState++;
				break;
			case 2:
				for(byte b = 0; b < m_helpBulletCount;b++) {
					// Twelve shots spaced 30 degrees apart cover the full 360 degrees from the
					// ship centre. m_helpSprayDegrees is never wrapped and grows by 360 each
					// cycle.
					bulletFire(m_helpBullet[b], MathFP.toFP(m_helpShipPosX + getPlayerShipWidth()/2), MathFP.toFP(m_helpShipPosY + getPlayerShipHeight()/2), m_helpSprayDegrees, MathFP.toFP(5));
					m_helpSprayDegrees += 30;
				}
				m_helpSmartBombTimer = 0;
				m_helpSmartBombState++;
				break;
			case 3:
				for(byte b = 0; b < m_helpBulletCount; b++) {
					bulletMove(m_helpBullet[b]);
					// The angle passed in is m_helpDegrees / 10 in fixed point. It rises by one
					// per bullet, which is 12 per frame, and wraps at 2160, which equals 216.0.
					bulletRotatebyOrigin(m_helpBullet[b],MathFP.div(MathFP.toFP(m_helpDegrees),MathFP.toFP(10)));
					m_helpDegrees++;
					if(m_helpDegrees >= 2160) {
						m_helpDegrees -= 2160;
					}
				}
				m_helpSmartBombTimer++;
				if(m_helpSmartBombTimer == 45) {
					m_helpSmartBombState = 1;
					m_helpSmartBombTimer = 0;
				}
				
				
				break;
			}
		
		}
		
	}

    private int m_endingTimer = 0;

    private boolean m_useMainMenuTransitionEffect = true;
    private byte NUM_HELP_OPTIONS;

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
            case -1:
                m_UIDebugScreen = new UIDebugScreen(m_font, 0);
                break;

            case -3:
            {
                m_headingText = m_gameText[29];

                String gmgMessage = "";
                gmgMessage += m_gameText[107];

                m_UIMessageBox = new HighEndMessageBox(m_font, (byte) 0);
                m_UIMessageBox.setStartY(90);
                m_UIMessageBox.setMaxLines(6);
                m_UIMessageBox.init(gmgMessage, true);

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
                    m_canvas.textLoad(m_gameText, "text", 5, m_languageSelected, 164, true);
                }

                m_headingText = m_gameText[12];
                m_UIYesNoScreen = new UIYesNoScreen(m_font, m_canvas);
                // The labels come from the boot text of the selected language, because the game
                // text may only just have been loaded.
                m_UIYesNoScreen.init(m_bootText[m_languageSelected][5], m_bootText[m_languageSelected][6],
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
                    soundPlay(11);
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
                m_UIYesNoScreen.init(m_gameText[30], m_gameText[31], m_gameText[0]);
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
                temp += m_app.getAppProperty("MIDlet-Name").toUpperCase() + "\n\n";
                temp += m_gameText[60] + " " + m_app.getAppProperty("MIDlet-Version");
                temp += "\n\n";
                temp += m_gameText[65];
                temp += "\n\n";
                temp += m_gameText[61] + "";
                temp += "\n\n";
                temp += m_gameText[62];
                temp += "\n";
                temp += m_gameText[63];

                m_UIMessageBox = new HighEndMessageBox(m_font, (byte) 0);
                m_UIMessageBox.setStartX();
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
                m_UIYesNoScreen.init(m_gameText[30], m_gameText[31], m_gameText[5]);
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
                soundPlay(10);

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
                m_UIYesNoScreen.setMessageBoxFontID();
                m_UIYesNoScreen.init(m_gameText[30], m_gameText[31], m_tempText);
                m_UIYesNoScreen.setSelectedOption((byte) 1);
                break;
            }

            case 15:
                m_headingText = m_gameText[34];
                break;

            // Like the game over screen, this reuses the existing m_UIYesNoScreen, which must
            // already exist.
            case 17:
                m_UIYesNoScreen.init(m_gameText[30], m_gameText[31], m_gameText[3]);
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
                m_UIMessageBox.setStartX();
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
                m_UIMessageBox.setStartX();
                HighEndMessageBox.setWidth();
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

                String welcomeText = "";
                welcomeText += "WELCOME TO TOP GUN ACADEMY"+"\n\n";
                welcomeText += "HERE YOU WILL FIND A SERIES OF CHALLENGES TO TEST YOUR PILOTING SKILLS.";
                welcomeText += "DO YOU HAVE WHAT IT TAKES TO BECOME THE BEST FIGHTER IN THE US AIR FORCE!";

                m_buffer = m_font.splitString(welcomeText, 220, 0, 200);
                m_bufferLength = m_buffer.length;
                
                loadBrownBackground();
                break;
            }

            case 30:
            {
                m_headingText = "MISSION SELECT";

                String missionText = "";
                missionText += "DEFEAT THE GREY BOMBER!"+"\n\n";
                missionText += "IN THIS TEST FLIGHT, YOU WILL PIT YOUR WITS AGAINST A FEARSOME PART";
                missionText += "OF THE JAPANESE AIR FORCE, THE GREY BOMBER!"+"\n\n";
                missionText += "MISSION OBJECTIVE: DEFEAT THE GREY BOMBER";
                missionText +="\n\n";
                missionText +="MISSION RESTRICTIONS: NONE";

                m_UIMessageBox = new HighEndMessageBox(m_font, (byte) 0);
                m_UIMessageBox.init(missionText, true);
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
                loadCapcomLogo();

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


    //save settings
    private void saveSettings() {
        // Loading before writing keeps the other stored values in record 1 when it is saved again.
        CapcomCanvas.rmsInitRecordStore(1, 4);
        CapcomCanvas.rmsLoadData(1, "1942Settings");
        CapcomCanvas.rmsSetBoolean(2, m_vibrationEnabled);
        CapcomCanvas.rmsSetBoolean(0, m_soundEnabled);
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
                initGamestate();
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

        if (m_keyPressed == -7 || m_keyPressed == -6) {
            m_nextGamestate = 29;
            m_previousGamestate = 30;
            initGamestate();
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
                if (m_sound == null) {
                    m_sound = new CapcomMMSound(8, 22, 6);
                    
                    // These are parallel arrays indexed by sound number. All four hold 22 entries,
                    // the count passed to the constructor above.
                    byte[] loop = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1};
                    byte[] priority = {0, 2, 0, 0, 0, 0, 0, 1, 2, 3, 4, 4, 7, 6, 2, 1, 3, 5, 3, 4, 7, 4};
                    byte[] autoStop = {-1, 1, -1, -1, -1, -1, -1, 1, 1, 1, -1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
                    byte[] volume = {100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 80, 80, 80, 80, 80, 80, 80, 80};

                    m_sound.addResources(loop, g_soundFilenames, priority, autoStop);
                    m_sound.setVolume(volume);
                    // Stored volume is scaled by ten, so a setting of 7 gives a master volume of
                    // 70.
                    m_sound.setMasterVolume((byte) (m_soundVolume * 10));

                    for (byte i = 15; i <= 16; i++) {
                        m_sound.preloadSound(i);
                    }

                    //preload some other common sounds
                    m_sound.preloadSound((byte) 19);
                    m_sound.preloadSound((byte) 15);
                    m_sound.preloadSound((byte) 17);
                    m_sound.preloadSound((byte) 20);
                }
                break;
            case 1:
                if (m_sound == null) {
                    m_sound = new CapcomMMSound(1, 14, 5);
                }

                byte[] loop = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                byte[] priority = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                byte[] autoStop = {-1, 1, -1, -1, -1, -1, -1, 1, 1, 1, -1, 1, 1, 1};
                byte[] volume = {100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100};

                m_sound.addResources(loop, g_midiOnlyFilenames, priority, autoStop);
                m_sound.setVolume(volume);
                m_sound.setMasterVolume((byte) (m_soundVolume * 10));
                break;
            case 2:
                if (m_sound == null) {
                    m_sound = new CapcomMMSound(1, 2, 1);
                }

                byte[] loop2 = {0, 0};
                byte[] priority2 = {0, 0};
                byte[] autoStop2 = {-1, 1};
                byte[] volume2 = {100, 100};

                m_sound.addResources(loop2, g_basicFilenames, priority2, autoStop2);
                m_sound.setVolume(volume2);
                m_sound.setMasterVolume((byte) (m_soundVolume * 10));
                break;
            default:
                break;
        }
    }

    private void soundPlay(int sound) {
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
                m_sound.stopAssociatedPlayer((byte) sound);
            } else {
                m_sound.stopAll();
            }
            m_sound.cueSound((byte) sound);
        }
    }

    //stops all sounds
    private void soundStop() {
        m_sound.stopAll();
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
