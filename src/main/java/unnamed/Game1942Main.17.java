package unnamed;

import com.synorex.midp.CapcomCanvas;
import com.synorex.midp.CapcomFont;
import com.synorex.midp.UISpinner;

import javax.microedition.lcdui.Canvas;

public final class Game1942Main extends Canvas implements Game1942Constants, Game1942Layout, SoundConstants
{
	// VARIABLES --------------------------------------------------------------
	// Misc properties.
	private CapcomCanvas m_canvas; //Capcom canvas.
	private CapcomFont m_font;
	// A tasty cheat :)
	private boolean m_cheatMode = false;
	// Visual properties.
	// X,Y locations of the ship.
	private int m_shipPosX = 0;
	private int m_shipPosY = 0;
	// X,Y, width and height values of the ships collision dimensions.
	private int m_shipCollisionX = -1;
	private int m_shipCollisionY = -1; 
	private int m_shipCollisionWidth = -1;
	private int m_shipCollisionHeight = -1;
	// A timer for deciding when the player should next be able to fire.
	private byte m_coolDownRate = 0;
	// State of the ship.
	private byte m_shipState = 0;
	// Current player weapon.
	public static byte m_playerWeapon;
	// An array of bullets.
	private int [][] m_playerBullets = null;
	// Bullets used primarily for the smart bomb effect.
	private int m_degrees = 0;
	private int m_bulletCount = 12;
	/**
	 * The array is sized from m_bulletCount when the object is created. Raising m_bulletCount
	 * later does not resize it, and loops over m_bulletCount would overrun.
	 */
	private int [][] m_bullet = new int[m_bulletCount][17];
	private int m_sprayDegrees = 0;
	// State of the smart bomb.
	private byte m_smartBombState = 0;
	// A timer used when performing the smart bomb spray effect.
	private byte m_smartBombTimer = 0;
	// An array of enemy bullets.
	private int [][] m_bulletEnemy = null;
	// Boss level properties.
	// Dimensions used for collision detection across the boss.
	private int [][] m_bossColRect = null;
	// The base X,Y position of the boss.
	private int m_bossPosX = 50;
	private int m_bossPosY = 70;
	// The number of dimensions used to represent a bosses entire collision
	// area.
	private byte m_numBossCollisionRects = 0;
	// The number of rectangles that can be collided with.
	private byte m_bossNumPhysicalCollisionRects = 0;
	// HP Bar properties
	private byte m_bossHPBarState = 0;
	private byte m_playerHealth = 0;
	private long m_score = 0L;
	public static byte m_lives;
	public static byte m_level;
	private static int m_highestLevelReached;
	// The amount of smart bombs the player currently has;
	private byte m_smartBombs = 3;
	// The number of enemies destroyed by the player. Reset at the start of a
	// level. Used for achievement checking.
	private int m_numEnemiesDestroyed = 0;
	// A flag that decides whether the player has acheived the total destroy
	// bonus this level.
	private boolean m_acheivedTotalDestroyBonus = true;
	// An array of enemy aeroplanes.
	private int [][] m_badguy = null;
	private String[] m_hiScoreStrings;
	private String[] m_hiScoreValues;
	private int m_newScorePosition;
	private String [] m_gameText;
	private String [][] m_bootText;
	public static int m_runCounter;
	public static byte m_languageSelected;
	private boolean gmgDisplay;
	private boolean gmgURLPresent;
	private byte m_gameKey;
	private int m_keyPressed;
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
	private static String[] m_optionText;
	private HighEndMessageBox m_UIMessageBox;
	private UIArcadeNameEntry m_UINameEntry;
	private byte m_IPOption;
	private byte m_IPOrientation;

    private void setTitleScreenOptions()
    {
        m_optionText = null;
        // Enable the resume game option if the player has already cleared a
        // level.
        CapcomCanvas.rmsInitRecordStore(5, 1);
        // If record store 5 has no saved data, the highest level is 0 and resume stays hidden.
        m_highestLevelReached = !CapcomCanvas.rmsLoadData(5, "1942LevellCleared")
                        ? 0 : (int) CapcomCanvas.rmsGetByte(5, 0);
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
        m_UIMessageBox.setStartX$13462e();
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
            initGamestate$132be7();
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
                            soundPlay$255f295(15);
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
            soundPlay$255f295(9);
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
			                    soundPlay$255f295(14);
							}
							else
							{
								// Play the powerup collect sound effect.
			                    soundPlay$255f295(17);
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
            // This runs before the alive check, so a slot of type 7 or 8, alive or dead, ends the
            // whole check for this frame. Slots after it are not tested against the ship.
            switch (m_badguy[i][13])
            {
                // These enemy types stop the collision check.
                case 7:
                case 8:
                    return;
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
                    soundPlay$255f295(15);
                    // Decrease health.
                    applyPlayerDamage((byte)-1);
                }
            }
        }
    }

}
