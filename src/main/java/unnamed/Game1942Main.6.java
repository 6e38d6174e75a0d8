package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/*
 * Holds the boss collision rectangle layout for each level type and the
 * routine that releases loaded images and requests garbage collection.
 */
public final class Game1942Main extends Canvas implements Game1942Constants,
		Game1942Layout, SoundConstants 
{
	/* enemy/player images */
	private Image m_playerShipImage = null;
	private Image[] m_bulletDefaultShotImage = null;
	private Image[] m_bulletRedLv1 = null;
	private Image[] m_bulletRedLv2 = null;
	private Image[] m_bulletBlueLv1 = null;
	private Image[] m_bulletBlueLv2 = null;
	private Image[] m_bulletGreenLv1 = null;
	private Image m_wingmenImage = null;
	private Image m_powerUpSingleImage = null;
	private Image[] m_turretImage = null;
	private Image[] m_smallTankTurrets = null;
	private Image[] m_smallTankImage = null;
	private Image[] m_tankGunImage = null;
	private Image[] m_cannonImage = null;
	private Image[] m_mainMenuLogo = null;
	private Image[] m_filmRollFrameUpImage = null;
	private Image[] m_filmRollFrameDownImage = null;	
	private Image[] m_filmRollFrameMiddleImage = null;
	private Image m_smallEnemyImage = null;
	private Image[] m_doublePlaneEnemyImage = null;
	private Image m_smallBattleshipEnemyImage = null;
	private Image m_largeGreenEnemy = null;
	private Image[] m_enemyHelicopterImage = null;
	private Image m_bossSectionImage = null;
	private Image m_waveImage = null,
		          m_bulletEnemyImage[] = null, m_bulletBossSouthEast = null;
	private Image[] m_largeExplosionImages = null;
	private Image[] m_endingImage = null;
	/* game elements */
	private Map m_tilemap = null;

	/* boss images/variables */
	private int[][] m_bossColRect = null;
	/**
	 * This is the starting boss position, used until something moves it.
	 */
	private int m_bossPosX = 50;
	private int m_bossPosY = 70;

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
			Thread.currentThread().sleep(10);
		}
		catch (Exception e)
		{
			String str = "Exception Unloading Resources: " + e;
		}
	}

	/**
	 * This is shared by all instances and is used as a row index into g_levelDefintions.
	 */
	public static byte m_level;

} // end class def
