package unnamed;

import com.synorex.midp.CapcomCanvas;
import com.synorex.midp.CapcomFont;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * The main game canvas
 */
public final class Game1942Main extends Canvas implements Game1942Constants,
		Game1942Layout, SoundConstants {

	private CapcomFont m_font;

	private Image[] m_bulletDefaultShotImage = null;

	private Image[] m_bulletRedLv1 = null;
	private Image[] m_bulletRedLv2 = null;
	private Image[] m_bulletBlueLv1 = null;
	private Image[] m_bulletBlueLv2 = null;
	private Image[] m_bulletGreenLv1 = null;
	private Image m_powerUpSingleImage = null;

	private Image[] m_turretImage = null;

	private int m_brownBackgroundPosY = 0;

	// Pause
	private Image m_pauseScreenSeperator = null;

	private Image m_smallEnemyImage = null;

	private Image[] m_doublePlaneEnemyImage = null;

	private Image m_largeGreenEnemy = null;

	private Image[] m_bulletEnemyImage = null;

	// Player Aircraft
	private int m_shipPosY = 0;

	private byte m_shipState = 0;

	// Player Weapons
	public static byte m_playerWeapon;
	private int[][] m_playerBullets = null;

	private static byte m_bulletAnimationCounter;

	private int m_numOnScreenPlayerBullets = 0;

	private String m_headingText;

	private String[][] m_helpBuffer;

	// Scroll speed
	private static int m_scrollStringSpeed;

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
			bullet[9] = ((Image) null).getWidth();
			bullet[10] = ((Image) null).getHeight();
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

	private void spawnNewPlayerBullet(int weP) {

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
				if (weP != -1) {

					int id = getFreePlayerBulletSlot();
					if (id != -1) {
						// Writing the slot index into [12] marks the slot in use; the painter
						// skips slots whose [12] is below zero.
						m_playerBullets[id][12] = id;
						// Fires type 15 straight up from the given x instead of the ship's current
						// weapon.
						prepareBullet(m_playerBullets[id],
								MathFP.toFP(weP),
								MathFP.toFP(m_shipPosY - 2), 270,
								MathFP.toFP(8), 15);
						bulletMove(m_playerBullets[id]);
					}
				} else if (weP == -1) {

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
					CapcomCanvas.drawImage$1592e432(g,
							m_bulletDefaultShotImage[m_bulletAnimationCounter],
							bulletDrawX, bulletDrawY);
					break;
				case -14:
					CapcomCanvas.drawImage$1592e432(g,
							m_bulletBlueLv1[m_bulletAnimationCounter],
							bulletDrawX, bulletDrawY);
					break;
				case -13:
					CapcomCanvas.drawImage$1592e432(g,
							m_bulletBlueLv2[m_bulletAnimationCounter],
							bulletDrawX, bulletDrawY);
					break;
				case -12:
					CapcomCanvas.drawImage$1592e432(g,
							m_bulletRedLv1[m_bulletAnimationCounter],
							bulletDrawX, bulletDrawY);
					break;
				case -11:
					CapcomCanvas.drawImage$1592e432(g,
							m_bulletRedLv2[m_bulletAnimationCounter],
							bulletDrawX, bulletDrawY);
					break;
				case -10:
				case -8:
				case -6:
					CapcomCanvas.drawImage$1592e432(g,
							m_bulletGreenLv1[m_bulletAnimationCounter],
							bulletDrawX, bulletDrawY);
					break;
				case -9:
				case -5:
				case -4:
				case -3:
				case -2:
					CapcomCanvas.drawImage$1592e432(g,
							m_bulletGreenLv1[m_bulletAnimationCounter],
							bulletDrawX, bulletDrawY);
					break;

				case 15:
					CapcomCanvas.drawImage$1592e432(g, null, bulletDrawX,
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
				10 + m_brownBackgroundPosY, 230, 1, 2,
				m_scrollStringSpeed, 60, 20);
	}

	/*
	 * Displays the heading of the menu which is scrolling
	 */
	private void paintHeadingWithSeperator(Graphics g) {
		CapcomCanvas.setColor(g, 255, 255, 255);
		m_font.drawStringScrolled(g, m_headingText, 5,
				10 + m_brownBackgroundPosY, 230, 1, 2,
				m_scrollStringSpeed, 60, 20);

		// Draw seperator
		if (m_pauseScreenSeperator == null) {
			// Loaded on first use and kept for later paints.
			m_pauseScreenSeperator = CapcomCanvas.createImage("/Screens/Heading/seperator.png");
		}
		// Centred on the 240-pixel width, so a 200-pixel separator is drawn at x 20.
		CapcomCanvas.drawImage$1592e432(g, m_pauseScreenSeperator,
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
					* (lineHeight + 1), 0, 4, 0);
		}

		// The second block starts one blank line below the first. With lineHeight 10 and 3 lines,
		// it starts at 50 + 4 * 11 = 94.
		int stringBufferHeight = 50 + (m_helpBuffer[0].length + 1)
				* (lineHeight + 1);

		for (int i = 0; i < m_helpBuffer[1].length; i++) {
			m_font.drawString(g, m_helpBuffer[1][i], 10, stringBufferHeight
					+ i * (lineHeight + 1), 0, 4, 0);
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
					* (lineHeight + 2), 0, 4, 0);
		}

		int stringBufferHeight = 50 + (m_helpBuffer[0].length + 1)
				* (lineHeight + 2);

		for (int i = 0; i < m_helpBuffer[1].length; i++) {
			m_font.drawString(g, m_helpBuffer[1][i], 10, stringBufferHeight
					+ i * (lineHeight + 2), 0, 4, 0);
		}

		// The third block also starts one blank line below the second.
		stringBufferHeight += (m_helpBuffer[1].length + 1)
				* (lineHeight + 2);

		for (int i = 0; i < m_helpBuffer[2].length; i++) {
			m_font.drawString(g, m_helpBuffer[2][i], 10, stringBufferHeight
					+ i * (lineHeight + 2), 0, 4, 0);
		}

	}

	// Displays objects in the game and allows the user to easily preview
	// different stuff
	private void paintImagePreviewer(Graphics g) {
		CapcomCanvas.setColor(g, 0);
		CapcomCanvas.fillRect(g, 0, 0, 240, 304);

		m_font.drawString(g, "IMAGE PREVIEWER", 0, 10, 240, 1, 2);

		switch (this.m_IPOption) {
		// Small Enemy
		case 0:

			// The first paint of this option only loads the sprite; it is drawn from the next
			// paint on.
			if (m_smallEnemyImage == null) {
				m_smallEnemyImage = CapcomCanvas.createImage("/EnemySprites/SmallGreen/small_green.png");
			} else {
				CapcomCanvas.drawRegion$712e88cb(
						g,
						m_smallEnemyImage,
						g_smallEnemyShipOffsets[m_IPOrientation][4],
						g_smallEnemyShipOffsets[m_IPOrientation][5],
						g_smallEnemyShipOffsets[m_IPOrientation][2],
						g_smallEnemyShipOffsets[m_IPOrientation][3],
						0, 110, 100);
				m_font.drawStringScrolled(g, "SMALL ENEMY", 0, 190, 240,
						1, 2, m_scrollStringSpeed, 60, 20);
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
					1, 2, m_scrollStringSpeed, 60, 20);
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
					CapcomCanvas.drawImage$1592e432(g, m_turretImage[m_IPOrientation],
							(240 - m_turretImage[m_IPOrientation]
									.getWidth()) / 2, 100);
				} catch (Exception e) {
					String text1 = "Turret Draw Error: ";
					String text2 = "IP: ";
					text1 += e;
					text2 += m_IPOrientation;
				}
			}
			m_font.drawStringScrolled(g, "SMALL TURRET", 0, 190, 240,
					1, 2, m_scrollStringSpeed, 60, 20);
			break;
		// Large Bomber
		case 3:

			if (m_largeGreenEnemy == null) {
				m_largeGreenEnemy = CapcomCanvas.createImage("/EnemySprites/LargeGreen/enemy_large_green.png");
			} else {
				CapcomCanvas.drawImage$1592e432(g, m_largeGreenEnemy,
						(240 - m_largeGreenEnemy.getWidth()) / 2, 100);

			}
			m_font.drawStringScrolled(g, "LARGE BOMBER", 0, 190, 240,
					1, 2, m_scrollStringSpeed, 60, 20);
			break;
		}

		m_font.drawStringScrolled(g, "\u2019 NEXT", 10, 244, 240,
				4, 2, m_scrollStringSpeed, 60, 20);
		m_font.drawStringScrolled(g, "< PREVIOUS", 10, 274, 240,
				4, 2, m_scrollStringSpeed, 60, 20);
	}

	private void paintHelpPowerupsOthers(Graphics g) {
		int yPos = 50;
		paintBrownBackground(g);
		paintHeading(g);

		CapcomCanvas.setColor(g, 255, 255, 255);

		// Draw the main text
		for (int i = 0; i < m_helpBuffer[0].length; i++) {
			m_font.drawString(g, m_helpBuffer[0][i], 10, yPos,
					224, 4, 0);
			yPos += 2 + CapcomFont.fontHeight[0];
		}

		yPos += 10;
		int startYshow = yPos;
		// Powerup icons, skipping the second one
		for (int i = 0; i < 5; i++) {
			// Index 1 is skipped, so the icons come from g_powerupOffsets rows 3, 5, 6 and 7.
			if (i != 1) {
				CapcomCanvas.drawRegion$712e88cb(g, m_powerUpSingleImage,
						g_powerupOffsets[i + 3][4],
						g_powerupOffsets[i + 3][5],
						g_powerupOffsets[i + 3][2],
						g_powerupOffsets[i + 3][3], 0, 10,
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
					224, 4, 0);
			yPos1 += 2 + CapcomFont.fontHeight[0];
		}

		int yPos3 = startYshow + g_powerupOffsets[6][3] * 3;

		// Blocks 1, 3, 4 and 5 pair with the four icons in order; m_helpBuffer[2] is not drawn
		// here.
		for (int i = 0; i < m_helpBuffer[3].length; i++) {
			m_font.drawString(g, m_helpBuffer[3][i], 10
					+ g_powerupOffsets[6][2] + 10, yPos3,
					224, 4, 0);
			yPos3 += 2 + CapcomFont.fontHeight[0];
		}

		int yPos4 = startYshow + g_powerupOffsets[6][3] * 6;

		for (int i = 0; i < m_helpBuffer[4].length; i++) {
			m_font.drawString(g, m_helpBuffer[4][i], 10
					+ g_powerupOffsets[6][2] + 10, yPos4,
					224, 4, 0);
			yPos4 += 2 + CapcomFont.fontHeight[0];
		}

		int yPos5 = startYshow + g_powerupOffsets[6][3] * 9;

		for (int i = 0; i < m_helpBuffer[5].length; i++) {
			m_font.drawString(g, m_helpBuffer[5][i], 10
					+ g_powerupOffsets[6][2] + 10, yPos5,
					224, 4, 0);
			yPos5 += 2 + CapcomFont.fontHeight[0];
		}

	}

}
