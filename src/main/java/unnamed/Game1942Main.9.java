package unnamed;

import com.synorex.midp.CapcomCanvas;
import com.synorex.midp.CapcomFont;
import com.synorex.midp.UISpinner;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Game1942Main extends Canvas implements Game1942Constants, Game1942Layout, SoundConstants
{
	private CapcomFont m_font;
	private Image[] m_turretImage = null;
	private Image[] m_tankGunImage = null;
	private Image[] m_cannonImage = null;
	private int m_brownBackgroundPosY = 0;
	private Image m_pauseScreenTopBar = null;
	private Image m_pauseScreenBottomBar = null;
	private Image m_pauseScreenMapTop = null;
	private Image m_pauseScreenMapMiddle = null;
	private Image m_pauseScreenMapBottom = null;
	private Image[] m_filmRollFrameUpImage = null;
	private Image[] m_filmRollFrameDownImage = null;
	private Image[] m_filmRollFrameMiddleImage = null;
	private static byte m_filmRollAnimCounter = 0;
	private static byte m_filRollClipOffset = 0;
	private Image m_bossSectionImage = null;
	private Image m_waveImage = null;
	private byte m_waveAnimCounter = 0;
	private int[][] m_bossImage = null;
	private int[][] m_bossColRect = null;
	private short[][] m_bossOffsets = null;
	private byte m_numBossImageSections = 0;
	private int m_bossPosX = 50, m_bossPosY = 70;
	private int m_bossTotalWidth = -1, m_bossTotalHeight = -1;

	public static byte m_level;

	private byte[] m_currentShipSelectPercentage = null;
	private String[] m_gameText;
	private byte m_currentRenderFont, m_currentRenderHeight;
	public static int m_runCounter;
	private static int m_scrollStringSpeed;
	private static byte m_currentGamestate, m_currentSubstate;
	private UISpinner m_spinner;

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
			m_font.drawStringScrolled(graphics, m_gameText[133 + i], finalX, 184 - m_currentRenderHeight - 20, 69, 4, m_currentRenderFont, m_scrollStringSpeed, 20, 0x0A);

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
        CapcomCanvas.drawImage$1592e432(graphics, m_pauseScreenTopBar, 0, m_brownBackgroundPosY);
		// middle frame
        int finalNumSteps = (304 - (m_pauseScreenTopBar.getHeight() + m_pauseScreenBottomBar.getHeight())) / m_pauseScreenMapMiddle.getHeight();
		// one extra step covers the remainder of the division

        finalNumSteps++;

		for (int i = 0; i < finalNumSteps; i++)
		{
            CapcomCanvas.drawImage$1592e432(graphics, m_pauseScreenMapMiddle, 0, m_brownBackgroundPosY + m_pauseScreenTopBar.getHeight() + (i * m_pauseScreenMapMiddle.getHeight()));
		}

		// broken metallic bar
		paintMetallicBar(graphics);
		// map
        CapcomCanvas.drawImage$1592e432(graphics, m_pauseScreenMapTop, 0, m_brownBackgroundPosY + m_pauseScreenTopBar.getHeight());
        // Right-aligned with a 4-pixel margin, with its bottom edge where the bottom bar begins.
        CapcomCanvas.drawImage$1592e432(graphics, m_pauseScreenMapBottom, 240 - m_pauseScreenMapBottom.getWidth() - 4, m_brownBackgroundPosY + 304 - m_pauseScreenBottomBar.getHeight() - m_pauseScreenMapBottom.getHeight());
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
		int finalNumSteps;
		// toggle animation frame every 5 runs
		if (m_runCounter % 5 == 0)
		{
			// The counter stays in 0..1 because it indexes the two-element frame arrays; the clip
			// offset is 1 on frame 1 and 0 on frame 0.
			m_filmRollAnimCounter++;     m_filRollClipOffset = 1;
			if (m_filmRollAnimCounter > 1) { m_filmRollAnimCounter = 0; m_filRollClipOffset = 0; }
		}
		// top
        CapcomCanvas.drawImage$1592e432(graphics, m_filmRollFrameDownImage[m_filmRollAnimCounter], 14, 30);
        // The right-hand copy ends at 240 - 14, giving the same 14-pixel margin as the left copy.
        // For example, a 24-wide image is placed at x 202.
        CapcomCanvas.drawRegion$712e88cb(graphics, m_filmRollFrameDownImage[m_filmRollAnimCounter], 0, 0, m_filmRollFrameDownImage[m_filmRollAnimCounter].getWidth(), m_filmRollFrameDownImage[m_filmRollAnimCounter].getHeight(), 2, 240-14 - m_filmRollFrameDownImage[m_filmRollAnimCounter].getWidth(), 30);
		// sides
		finalNumSteps = 30 + m_filmRollFrameDownImage[m_filmRollAnimCounter].getHeight(); // top row
        CapcomCanvas.drawRegion$712e88cb(graphics, m_filmRollFrameDownImage[m_filmRollAnimCounter], 0, 0, m_filmRollFrameDownImage[m_filmRollAnimCounter].getWidth(), m_filmRollFrameDownImage[m_filmRollAnimCounter].getHeight(), 1, 14, finalNumSteps);
        CapcomCanvas.drawRegion$712e88cb(graphics, m_filmRollFrameDownImage[m_filmRollAnimCounter], 0, 0, m_filmRollFrameDownImage[m_filmRollAnimCounter].getWidth(), m_filmRollFrameDownImage[m_filmRollAnimCounter].getHeight(), 3, 240-14 - m_filmRollFrameDownImage[m_filmRollAnimCounter].getWidth(), finalNumSteps);
		// middle frames
        for (int i = 0; i < 2; i++) { CapcomCanvas.drawImage$1592e432(graphics, m_filmRollFrameMiddleImage[m_filmRollAnimCounter], 14, finalNumSteps); CapcomCanvas.drawRegion$712e88cb(graphics, m_filmRollFrameMiddleImage[m_filmRollAnimCounter], 0, 0, 24, m_filmRollFrameMiddleImage[m_filmRollAnimCounter].getHeight(), 2, 240-14 - 24, finalNumSteps); finalNumSteps += m_filmRollFrameMiddleImage[m_filmRollAnimCounter].getHeight(); }

        CapcomCanvas.drawImage$1592e432(graphics, m_filmRollFrameDownImage[m_filmRollAnimCounter], 14, finalNumSteps);
        CapcomCanvas.drawRegion$712e88cb(graphics, m_filmRollFrameDownImage[m_filmRollAnimCounter], 0, 0, m_filmRollFrameDownImage[m_filmRollAnimCounter].getWidth(), m_filmRollFrameDownImage[m_filmRollAnimCounter].getHeight(), 2, 240-14 - m_filmRollFrameDownImage[m_filmRollAnimCounter].getWidth(), finalNumSteps);
		// bottom row
		finalNumSteps += m_filmRollFrameDownImage[m_filmRollAnimCounter].getHeight();
        CapcomCanvas.drawImage$1592e432(graphics, m_filmRollFrameUpImage[m_filmRollAnimCounter], 14, finalNumSteps);
        CapcomCanvas.drawRegion$712e88cb(graphics, m_filmRollFrameUpImage[m_filmRollAnimCounter], 0, 0, m_filmRollFrameUpImage[m_filmRollAnimCounter].getWidth(), m_filmRollFrameUpImage[m_filmRollAnimCounter].getHeight(), 2, 240-14 - m_filmRollFrameUpImage[m_filmRollAnimCounter].getWidth(), finalNumSteps);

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
				if (m_bossImage[8][6] == 1) CapcomCanvas.drawImage$1592e432(graphics, null, m_bossPosX + 76, m_bossPosY + 31);
                else CapcomCanvas.drawImage$1592e432(graphics, m_turretImage[m_bossImage[8][3]], m_bossPosX + 76, m_bossPosY + 31);
			break;

			case 2:
				if (m_bossImage[4][6] == 1) CapcomCanvas.drawImage$1592e432(graphics, null, m_bossPosX + 0, m_bossPosY + 15);
				else CapcomCanvas.drawImage$1592e432(graphics, m_turretImage[m_bossImage[4][3]], m_bossPosX + 0, m_bossPosY + 15);

				if (m_bossImage[5][6] == 1) CapcomCanvas.drawImage$1592e432(graphics, null, m_bossPosX + 0 - 4, m_bossPosY + 90);
                else CapcomCanvas.drawImage$1592e432(graphics, m_turretImage[m_bossImage[5][3]], m_bossPosX + 0 - 4, m_bossPosY + 90);

				if (m_bossImage[6][6] == 1) CapcomCanvas.drawImage$1592e432(graphics, null, m_bossPosX + 68, m_bossPosY + 15);
				else CapcomCanvas.drawImage$1592e432(graphics, m_turretImage[m_bossImage[6][3]], m_bossPosX + 68, m_bossPosY + 15);

				if (m_bossImage[7][6] == 1) CapcomCanvas.drawImage$1592e432(graphics, null, m_bossPosX + 72, m_bossPosY + 90);
				else CapcomCanvas.drawImage$1592e432(graphics, m_turretImage[m_bossImage[7][3]], m_bossPosX + 72, m_bossPosY + 90);

				if (m_bossImage[8][6] == 1) CapcomCanvas.drawImage$1592e432(graphics, null, m_bossPosX + 28, m_bossPosY + 54);
                else CapcomCanvas.drawImage$1592e432(graphics, m_tankGunImage[m_bossImage[8][3]], m_bossPosX + 28, m_bossPosY + 54);

			break;

			case 4:
			case 6:
				if (m_bossImage[12][6] == 1) CapcomCanvas.drawImage$1592e432(graphics, null, m_bossPosX + 0, m_bossPosY + 84);
                else CapcomCanvas.drawImage$1592e432(graphics, m_cannonImage[m_bossImage[12][3]], m_bossPosX + 0, m_bossPosY + 84);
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
                int finalHeight = 0;
				for (int i = 0; i < m_numBossImageSections; i++)
				{
					if (m_bossImage[i][2] != 1) continue; // section is not visible

					finalHeight = m_bossImage[i][0]; // get animation number

					// draw part
	                paintBossWithStandardImage(i, finalHeight, g);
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
							CapcomCanvas.drawRegion$712e88cb(g, m_waveImage, g_waveOffsetsQVGA[i][4], g_waveOffsetsQVGA[i][5], g_waveOffsetsQVGA[i][2], g_waveOffsetsQVGA[i][3], 0, m_bossPosX + g_waveOffsetsQVGA[i][0], m_bossPosY + g_waveOffsetsQVGA[i][1]);
                            // The mirrored copy sits as far from the boss's right edge as the
                            // first copy sits from its left. For example, total width 200, piece
                            // width 20 and offset 10 place it at 170. This needs m_bossTotalWidth
                            // set, since it starts at -1.
                            CapcomCanvas.drawRegion$712e88cb(g, m_waveImage, g_waveOffsetsQVGA[i][4], g_waveOffsetsQVGA[i][5], g_waveOffsetsQVGA[i][2], g_waveOffsetsQVGA[i][3], 2, m_bossPosX + m_bossTotalWidth - g_waveOffsetsQVGA[i][2] - g_waveOffsetsQVGA[i][0], m_bossPosY + g_waveOffsetsQVGA[i][1]);
						}
						else
						{
							// Frame 1 takes its source rectangle from rows i + 4 but its position
							// and mirror width from row i, so the table needs eight rows and each
							// frame-1 piece must match the size of its frame-0 piece, or the
							// mirrored copy drifts.
							CapcomCanvas.drawRegion$712e88cb(g, m_waveImage, g_waveOffsetsQVGA[i + 4][4], g_waveOffsetsQVGA[i + 4][5], g_waveOffsetsQVGA[i + 4][2], g_waveOffsetsQVGA[i + 4][3], 0, m_bossPosX + g_waveOffsetsQVGA[i][0], m_bossPosY + g_waveOffsetsQVGA[i][1]);
							CapcomCanvas.drawRegion$712e88cb(g, m_waveImage, g_waveOffsetsQVGA[i + 4][4], g_waveOffsetsQVGA[i + 4][5], g_waveOffsetsQVGA[i + 4][2], g_waveOffsetsQVGA[i + 4][3], 2, m_bossPosX + m_bossTotalWidth - g_waveOffsetsQVGA[i][2] - g_waveOffsetsQVGA[i][0], m_bossPosY + g_waveOffsetsQVGA[i][1]);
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
							CapcomCanvas.drawRegion$712e88cb(g, m_bossSectionImage, m_bossOffsets[tmpImg][4], m_bossOffsets[tmpImg][5], m_bossOffsets[tmpImg][2], m_bossOffsets[tmpImg][3], 1, m_bossPosX + m_bossOffsets[tmpImg][0], m_bossPosY + m_bossOffsets[3][1] + m_bossOffsets[3][3]);
						}
						else if (i == 11)
						{
							CapcomCanvas.drawRegion$712e88cb(g, m_bossSectionImage, m_bossOffsets[tmpImg][4], m_bossOffsets[tmpImg][5], m_bossOffsets[tmpImg][2], m_bossOffsets[tmpImg][3], 3, m_bossPosX + m_bossOffsets[tmpImg][2] + m_bossOffsets[tmpImg][0], m_bossPosY + m_bossOffsets[3][1] + m_bossOffsets[3][3]);
						}
						else if (i == 3) paintBossImage(g, i, m_bossPosX + m_bossOffsets[2][2] + m_bossOffsets[tmpImg][2] + (m_bossOffsets[tmpImg][0] << 1), m_bossPosY + m_bossOffsets[tmpImg][1], 2); // vertical image (upright) -> flipped horizontal
						else if (i == 4) paintBossImage(g, i, m_bossPosX + (m_bossOffsets[3][2] << 1) + m_bossOffsets[tmpImg][2] - 2, m_bossPosY + m_bossOffsets[tmpImg][1], 2); // vertical image (upright) -> flipped horizontal
						else if (i == 2) paintBossImage(g, i, m_bossPosX + m_bossOffsets[tmpImg][0] , m_bossPosY + m_bossTotalHeight - m_bossOffsets[3][3] + m_bossOffsets[3][1], 1); // vertical image (upside down)
						else if (i == 5) paintBossImage(g, i, m_bossPosX + (m_bossOffsets[tmpImg][2] << 1) + m_bossOffsets[2][2], m_bossPosY + m_bossTotalHeight - m_bossOffsets[3][3] + m_bossOffsets[3][1], 3); // vertical image (upside down) -> flipped horizontal
						else paintBossWithStandardImage(i, tmpImg, g);
					}
				}
				// paint turrets
				for (p = 0; p < 6; p++) CapcomCanvas.drawImage$1592e432(g, m_turretImage[m_bossImage[p][3]], m_bossPosX + g_battleShipTurretOffsets[p][0], m_bossPosY + g_battleShipTurretOffsets[p][1]);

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
			String err = "Exception: " + e;
        }
	}
}
