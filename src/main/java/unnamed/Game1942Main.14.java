package unnamed;

import com.synorex.midp.CapcomCanvas;
import com.synorex.midp.CapcomFont;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Game1942Main extends Canvas implements Game1942Constants, Game1942Layout, SoundConstants {
  private CapcomFont m_font;
  /**
   * These are fixed-point copies of the 240 by 304 screen edges, so bullet positions can be
   * compared without conversion.
   */
  private static int SCREEN_WIDTH_FP = MathFP.toFP(240);
  private static int SCREEN_HEIGHT_FP = MathFP.toFP(304);
  private static int ZERO_FP = MathFP.toFP(0);
  private static int MINUS_20_FP = MathFP.toFP(-20);
  private Image m_capcomLogo = null;
  private Image[] m_bulletDefaultShotImage = null;
  private Image[] m_bulletRedLv1 = null;
  private Image[] m_bulletRedLv2 = null;
  private Image[] m_bulletBlueLv1 = null;
  private Image[] m_bulletBlueLv2 = null;
  private Image[] m_bulletGreenLv1 = null;
  private Image m_powerUpSingleImage = null;
  private Image[] m_turretImage = null;
  private Image[] m_smallTankTurrets = null;
  private Image[] m_smallTankImage = null;
  private Image m_smallEnemyImage = null;
  private Image[] m_doublePlaneEnemyImage = null;
  private Image m_smallBattleshipEnemyImage = null;
  private Image m_largeGreenEnemy = null;
  private Image[] m_enemyHelicopterImage = null;
  private byte m_helicopterBladeCounter = 0;
  private Image[] m_bulletEnemyImage = null;
  private Image m_bulletBossSouthEast = null;
  
  private byte m_shipUID = 0;
  private byte m_shipOrientation = 0;
  private int m_shipPosX = 0;
  private int m_shipPosY = 0;
  private int m_shipCollisionWidth = -1;
  private byte m_coolDownTimer = 0;
  private byte m_coolDownRate = 0;
  public static byte m_playerWeapon;
  private int[][] m_playerBullets = null;
  private static byte m_bulletAnimationCounter;
  private int m_numOnScreenPlayerBullets = 0;
  private int m_degrees = 0;
  private int m_sprayDegrees = 0;
  private int m_enemyDegrees = 0;
  private int m_enemyBulletRotateRate = 1;
  private int[][] m_bulletEnemy = null;
  private int[][] m_badguy = null;
  private int[] m_scoreStringPosX = null;
  private int[] m_scoreStringPosY = null;
  private byte[] m_scoreStringType = null;
  private int[] m_scoreStringID = null;
  private int[] m_scoreStringValue = null;
  private int m_newScorePosition;
  public static int m_runCounter;
  private static byte m_currentSubstate;
  public static byte m_nextGamestate;
  private static byte m_previousGamestate;
  private int m_alpha;
  private boolean m_fadeLogoIn;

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
              CapcomCanvas.drawRegion$712e88cb(g, m_smallEnemyImage, g_smallEnemyShipOffsets[frame][4], g_smallEnemyShipOffsets[frame][5], g_smallEnemyShipOffsets[frame][2], g_smallEnemyShipOffsets[frame][3], 0, m_badguy[i][2], m_badguy[i][3]);
              break;
            }

            case 1:
              CapcomCanvas.drawImage$1592e432(g, m_largeGreenEnemy, m_badguy[i][2], m_badguy[i][3]);
              break;

            case 2: {
              int frame = m_badguy[i][10];
              CapcomCanvas.drawImage$1592e432(g, m_turretImage[frame], m_badguy[i][2], m_badguy[i][3]);
              break;
            }

            case 3: {
              CapcomCanvas.drawImage$1592e432(g, m_largeGreenEnemy, m_badguy[i][2], m_badguy[i][3]);
              int frame = m_badguy[i][10];
              // The turret sits at a fixed 30,13 offset on the large hull and is drawn after it so
              // it lies on top.
              CapcomCanvas.drawImage$1592e432(g, m_turretImage[frame], m_badguy[i][2] + 30, m_badguy[i][3] + 13);
              break;
            }

            case 5: {
              int frame = m_badguy[i][10];
              CapcomCanvas.drawImage$1592e432(g, m_enemyHelicopterImage[frame], m_badguy[i][2], m_badguy[i][3]);
              // rotor blade frames follow the 16 body frames
              CapcomCanvas.drawImage$1592e432(g, m_enemyHelicopterImage[16 + m_helicopterBladeCounter], m_badguy[i][2], m_badguy[i][3]);
              break;
            }

            case 6: {
              int frame = m_badguy[i][10];
              CapcomCanvas.drawImage$1592e432(g, m_doublePlaneEnemyImage[frame], m_badguy[i][2], m_badguy[i][3]);
              break;
            }

            case 7: {
              CapcomCanvas.drawImage$1592e432(g, m_smallBattleshipEnemyImage, m_badguy[i][2], m_badguy[i][3]);
              int frame = m_badguy[i][10];
              CapcomCanvas.drawImage$1592e432(g, m_turretImage[frame], m_badguy[i][2] - 2, m_badguy[i][3] + 50);
              break;
            }

            case 8: {
              CapcomCanvas.drawImage$1592e432(g, m_smallTankImage[m_badguy[i][0]], m_badguy[i][2], m_badguy[i][3]);
              int frame = m_badguy[i][10];
              CapcomCanvas.drawImage$1592e432(g, m_smallTankTurrets[frame], m_badguy[i][2], m_badguy[i][3]);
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
    int angle = calculatePolarOrientation(playcenterx, playcentery, x, y);
    return angle;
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
      initGamestate$132be7();
    }
  }

  private void paintScoreStrings(Graphics g) {
    CapcomCanvas.setColor(g, 255, 255, 255);
    for (int i = 0; i < 32; i++) {
      if (m_scoreStringID[i] > -1) {
        // Both branches draw the same text and differ only in the last drawString argument.
        if (m_scoreStringType[i] == 0) {
          m_font.drawString(g, ("" + m_scoreStringValue[i]), m_scoreStringPosX[i], m_scoreStringPosY[i], 0, 4, 0);
        } else {
          m_font.drawString(g, ("" + m_scoreStringValue[i]), m_scoreStringPosX[i], m_scoreStringPosY[i], 0, 4, 2);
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
            CapcomCanvas.drawRegion$712e88cb(g, m_powerUpSingleImage, g_powerupOffsets[0][4], g_powerupOffsets[0][5], g_powerupOffsets[0][2], g_powerupOffsets[0][3], 0, bx, by);
            break;

          case 8:
            CapcomCanvas.drawRegion$712e88cb(g, m_powerUpSingleImage, g_powerupOffsets[1][4], g_powerupOffsets[1][5], g_powerupOffsets[1][2], g_powerupOffsets[1][3], 0, bx, by);
            break;

          case 9:
            CapcomCanvas.drawRegion$712e88cb(g, m_powerUpSingleImage, g_powerupOffsets[2][4], g_powerupOffsets[2][5], g_powerupOffsets[2][2], g_powerupOffsets[2][3], 0, bx, by);
            break;

          case 10:
            CapcomCanvas.drawRegion$712e88cb(g, m_powerUpSingleImage, g_powerupOffsets[3][4], g_powerupOffsets[3][5], g_powerupOffsets[3][2], g_powerupOffsets[3][3], 0, bx, by);
            break;

          case 11:
            CapcomCanvas.drawRegion$712e88cb(g, m_powerUpSingleImage, g_powerupOffsets[4][4], g_powerupOffsets[4][5], g_powerupOffsets[4][2], g_powerupOffsets[4][3], 0, bx, by);
            break;

          case 12:
            CapcomCanvas.drawRegion$712e88cb(g, m_powerUpSingleImage, g_powerupOffsets[5][4], g_powerupOffsets[5][5], g_powerupOffsets[5][2], g_powerupOffsets[5][3], 0, bx, by);
            break;

          case 13:
            CapcomCanvas.drawRegion$712e88cb(g, m_powerUpSingleImage, g_powerupOffsets[6][4], g_powerupOffsets[6][5], g_powerupOffsets[6][2], g_powerupOffsets[6][3], 0, bx, by);
            break;

          case 14:
            CapcomCanvas.drawRegion$712e88cb(g, m_powerUpSingleImage, g_powerupOffsets[7][4], g_powerupOffsets[7][5], g_powerupOffsets[7][2], g_powerupOffsets[7][3], 0, bx, by);
            break;

          case 17:
            CapcomCanvas.drawImage$1592e432(g, m_bulletBossSouthEast, bx, by);
            break;

          case 18:
            // This is the same image as type 17, drawn with transform 2 instead of 0.
            CapcomCanvas.drawRegion$712e88cb(g, m_bulletBossSouthEast, 0, 0, m_bulletBossSouthEast.getWidth(), m_bulletBossSouthEast.getHeight(), 2, bx, by);
            break;

          default:
            CapcomCanvas.drawImage$1592e432(g, m_bulletEnemyImage[m_bulletAnimationCounter], bx, by);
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
              // This return leaves the whole method, so bullets in later slots are neither moved
              // nor bounds-checked this frame.
              return;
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
}
