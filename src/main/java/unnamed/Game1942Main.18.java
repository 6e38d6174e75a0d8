package unnamed;

import javax.microedition.lcdui.Canvas;

public final class Game1942Main extends Canvas implements Game1942Constants, Game1942Layout, SoundConstants
{
	
	//Start Player 1 Controlled Ship Vars
	
	private byte m_shipUID = 0;
	private byte m_helpShipOrientation = 0;
	private int m_helpShipPosX = 0;
	private int m_helpShipPosY = 0;
	private byte m_shipAttackModifier = 0;
	private int m_shipPosX = 0;
	private int m_shipPosY = 0;
	private int m_shipCollisionWidth = -1;
	private byte m_coolDownRate = 0;//determines how many frames pass between each bullet fired by the player
	private byte m_shipState = 0;
	
	public static byte m_playerWeapon;//determines what kind of bullet the player is firing
	private int[][] m_playerBullets = null;
	
	//End Player 1 Controlled Ship Vars
	//Help mode smart bomb vars
	private int[][] m_helpBullet = null;
	private int m_helpDegrees = 0;
	private int m_helpBulletCount = 12;
	private int m_helpSprayDegrees = 0;
	private byte m_helpSmartBombTimer = 0;
	private byte m_helpSmartBombState = 0;
	private byte m_smartBombState = 0;
	
	//Boss image states and collision rectangles
	private int[][] m_bossImage = null;
	private int[][] m_bossColRect = null;
	
	private byte m_bossMoveSpeed = 3;
	
	private int[][] m_wingmen = null;
	
	private byte m_playerHealth = 0;
	public static byte m_lives;
	private byte m_smartBombs = 3;
	
	private int[][] m_badguy = null;//enemy slots
	
	private int m_gameOverTimer;
	private byte m_helpState;
	private boolean m_vibrate;
	private int m_keyPressed;
	private static byte m_currentSubstate;
	public static byte m_nextGamestate;
	private static byte m_previousGamestate;
	
	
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
	private void damageSubmarineBoss(int boss,int bullet) {
		
		if(bullet > -1) {
			m_bossColRect[boss][4] -= (getBulletDamage(m_playerBullets[bullet][13]));
			
		}
		else {
			if(m_bossColRect[boss][4] <= 0) {//the boss part is already destroyed
				return;
			}
			
			m_bossColRect[boss][4] -= 50;//no bullet: fixed damage
		}
		if(m_bossColRect[boss][4] <= 0) {
			switch(boss) {
			case 0:
				m_bossImage[0][0] = 4;
				m_bossImage[4][0] = 4;
				spawnScoreString(1000, m_bossColRect[boss][0],m_bossColRect[boss][1], 10, (byte) 1);
				spawnEnemyBullet$6046c8d5(m_bossColRect[boss][0], m_bossColRect[boss][1], -1, 12);
				
				break;
			case 1:
				m_bossImage[1][0] = 5;
				m_bossImage[5][0] = 5;
				m_bossImage[2][0] = 6;
				m_bossImage[6][0] = 6;
				spawnScoreString(5000, m_bossColRect[boss][0],m_bossColRect[boss][1], 10, (byte) 1);
				break;
			case 2:
				m_bossImage[3][0] = 7;
				m_bossImage[7][0] = 7;
				spawnScoreString(1000, m_bossColRect[boss][0],m_bossColRect[boss][1], 10, (byte) 1);
				spawnEnemyBullet$6046c8d5(m_bossColRect[boss][0], m_bossColRect[boss][1], -1, 7);
				break;
			}
			
		}
		int expX,expY;
		
		expX = 0;
		expY = 0;
		
		// Both branches give x + (w - 42) / 2. For example, x = 100 with w = 60 gives 109, and w =
		// 20 gives 89. The height branch follows the width test.
		if(m_bossColRect[boss][2] > 42) {
			expX = m_bossColRect[boss][0] + ((m_bossColRect[boss][2] - 42)/2);
			expY = m_bossColRect[boss][1] + ((m_bossColRect[boss][3] - 42)/2);
		}
		else {
			expX = m_bossColRect[boss][0] - ((42 - m_bossColRect[boss][2])/2);//Center the explosion over the collision rectangle
			expY = m_bossColRect[boss][1] - ((42 - m_bossColRect[boss][3])/2);
		}
		
		spawnExplosion(expX, expY);
		
		killBullet(bullet);
	}
	
	/**
	 * Parts 0, 2, 3 and 5 absorb the bullet without damage while the checked image state is 8.
	 * Parts 2, 3 and 5 all check image row 3.
	 */
	private void damageBattleshipBoss(int boss,int bullet) {//Applies damage to a battleship boss part
		switch(boss) {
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
			m_bossColRect[boss][4] -= (getBulletDamage(m_playerBullets[bullet][13]));
			
		}
		else {
			if(m_bossColRect[boss][4] <= 0) {//the boss part is already destroyed
				return;
			}
			
			m_bossColRect[boss][4] -= 50;//no bullet: fixed damage
		}
		if(m_bossColRect[boss][4] <= 0) {
			switch(boss) {
			case 0:
				m_bossImage[0][3] = 16;
				spawnScoreString(1000, m_bossColRect[boss][0],m_bossColRect[boss][1], 10, (byte) 1);
				break;
			case 1:
				m_bossImage[1][3] = 16;
				spawnScoreString(1000, m_bossColRect[boss][0],m_bossColRect[boss][1], 10, (byte) 1);
				spawnEnemyBullet$6046c8d5(m_bossColRect[boss][0], m_bossColRect[boss][1], -1, 12);
				break;
			case 2:
				m_bossImage[2][3] = 16;
				spawnScoreString(1000, m_bossColRect[boss][0],m_bossColRect[boss][1], 10, (byte) 1);
				spawnEnemyBullet$6046c8d5(m_bossColRect[boss][0], m_bossColRect[boss][1], -1, 10);
				break;
			case 3:
				m_bossImage[3][3] = 16;
				spawnScoreString(1000, m_bossColRect[boss][0],m_bossColRect[boss][1], 10, (byte) 1);
				break;
			case 4:
				m_bossImage[4][3] = 16;
				spawnScoreString(1000, m_bossColRect[boss][0],m_bossColRect[boss][1], 10, (byte) 1);
				spawnEnemyBullet$6046c8d5(m_bossColRect[boss][0], m_bossColRect[boss][1], -1, 7);
				break;
			case 5:
				m_bossImage[5][3] = 16;
				spawnScoreString(1000, m_bossColRect[boss][0],m_bossColRect[boss][1], 10, (byte) 1);
				break;
			// Part 6 maps to image row 12 and scores 5000 instead of 1000.
			case 6:
				m_bossImage[12][3] = 16;
				spawnScoreString(5000, m_bossColRect[boss][0],m_bossColRect[boss][1], 10, (byte) 1);
				break;
			}
			
		}
		
		int expX,expY;
		
		expX = 0;
		expY = 0;
		
		if(m_bossColRect[boss][2] > 42) {
			expX = m_bossColRect[boss][0] + ((m_bossColRect[boss][2] - 42)/2);
			expY = m_bossColRect[boss][1] + ((m_bossColRect[boss][3] - 42)/2);
		}
		else {
			expX = m_bossColRect[boss][0] - ((42 - m_bossColRect[boss][2])/2);//Center the explosion over the collision rectangle
			expY = m_bossColRect[boss][1] - ((42 - m_bossColRect[boss][3])/2);
		}
		
		spawnExplosion(expX, expY);
		
		incrementScore(boss);
		
		
		killBullet(bullet);
	}
	
	/**
	 * When part 0 or 1 dies, image 4 switches only once the other part is also down. Parts 2 and 3
	 * work the same way for image 5.
	 */
	private void damagePlaneBoss(int boss,int bullet) {
		if(bullet > -1) {
			m_bossColRect[boss][4] -= (getBulletDamage(m_playerBullets[bullet][13]));
			
		}
		else {
			if(m_bossColRect[boss][4] <= 0) {//the boss part is already destroyed
				return;
			}
			
			m_bossColRect[boss][4] -= 50;//no bullet: fixed damage
		}
		if(m_bossColRect[boss][4] <= 0) {
			switch(boss) {
			
				case 0:
					m_bossImage[2][0] = 6;
					if(m_bossImage[6][0] == 4) {
						m_bossImage[4][0] = 5;
					}
					spawnScoreString(1000, m_bossColRect[boss][0],m_bossColRect[boss][1], 10, (byte) 1);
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
					spawnScoreString(1000, m_bossColRect[boss][0],m_bossColRect[boss][1], 10, (byte) 1);
					spawnEnemyBullet$6046c8d5(m_bossColRect[boss][0], m_bossColRect[boss][1], -1, 7);
					break;
				case 2:
					m_bossImage[3][0] = 6;
					if(m_bossImage[7][0] == 4) {
						m_bossImage[5][0] = 5;
					}
					spawnScoreString(1000, m_bossColRect[boss][0],m_bossColRect[boss][1], 10, (byte) 1);
					spawnEnemyBullet$6046c8d5(m_bossColRect[boss][0], m_bossColRect[boss][1], -1, 12);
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
					spawnScoreString(1000, m_bossColRect[boss][0],m_bossColRect[boss][1], 10, (byte) 1);
					break;
				case 4:
					m_bossImage[8][3] = 16;
					spawnScoreString(5000, m_bossColRect[boss][0],m_bossColRect[boss][1], 10, (byte) 1);
					break;
				}
		}
		
		int expX,expY;
		
		expX = 0;
		expY = 0;
		
		if(m_bossColRect[boss][2] > 42) {
			expX = m_bossColRect[boss][0] + ((m_bossColRect[boss][2] - 42)/2);
			expY = m_bossColRect[boss][1] + ((m_bossColRect[boss][3] - 42)/2);
		}
		else {
			expX = m_bossColRect[boss][0] - ((42 - m_bossColRect[boss][2])/2);//Center the explosion over the collision rectangle
			expY = m_bossColRect[boss][1] - ((42 - m_bossColRect[boss][3])/2);
		}
		
		spawnExplosion(expX, expY);
		
		incrementScore(boss);
		if(bullet != -1) {
			killBullet(bullet);
		}
		
	}
	
	/**
	 * Parts 0 to 3 take no damage while their image state is 17 or 2, and the bullet is still
	 * removed.
	 */
	private void damageTankBoss(int boss,int bullet) {
		switch(boss) {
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
			m_bossColRect[boss][4] -= (getBulletDamage(m_playerBullets[bullet][13]));
			
		}
		else {
			if(m_bossColRect[boss][4] <= 0) {//the boss part is already destroyed
				return;
			}
			
			m_bossColRect[boss][4] -= 50;//no bullet: fixed damage
		}
		if(m_bossColRect[boss][4] <= 0) {
			switch(boss) {
				case 0:
					m_bossImage[4][0] = 16;
					m_bossImage[4][3] = 16;
					spawnScoreString(1000, m_bossColRect[boss][0],m_bossColRect[boss][1], 10, (byte) 1);
					// The base image for pair 0/1, and likewise for pair 2/3, changes to 3 only
					// when both parts of the pair are destroyed.
					if(m_bossColRect[1][4] <= 0) {
						m_bossImage[0][0] = 3;
					}
					break;
				
				case 1:
					m_bossImage[5][0] = 16;
					m_bossImage[5][3] = 16;
					spawnScoreString(1000, m_bossColRect[boss][0],m_bossColRect[boss][1], 10, (byte) 1);
					if(m_bossColRect[0][4] <= 0) {
						m_bossImage[0][0] = 3;
					}
					spawnEnemyBullet$6046c8d5(m_bossColRect[boss][0], m_bossColRect[boss][1], -1, 7);
					break;
					
				case 2:
					m_bossImage[6][0] = 16;
					m_bossImage[6][3] = 16;
					spawnScoreString(1000, m_bossColRect[boss][0],m_bossColRect[boss][1], 10, (byte) 1);
					if(m_bossColRect[3][4] <= 0) {
						m_bossImage[1][0] = 3;
					}
					spawnEnemyBullet$6046c8d5(m_bossColRect[boss][0], m_bossColRect[boss][1], -1, 12);
					break;
					
				case 3:
					m_bossImage[7][0] = 16;
					m_bossImage[7][3] = 16;
					spawnScoreString(1000, m_bossColRect[boss][0],m_bossColRect[boss][1], 10, (byte) 1);
					if(m_bossColRect[2][4] <= 0) {
						m_bossImage[1][0] = 3;
					}
					spawnEnemyBullet$6046c8d5(m_bossColRect[boss][0], m_bossColRect[boss][1], -1, 10);
					break;
					
					
				case 4:
					
					m_bossImage[8][0] = 2;
					m_bossImage[8][3] = 2;
					spawnScoreString(5000, m_bossColRect[boss][0],m_bossColRect[boss][1], 10, (byte) 1);
					break;
			}
			
		}
		
		int expX,expY;
		
		expX = 0;
		expY = 0;
		
		if(m_bossColRect[boss][2] > 42) {
			expX = m_bossColRect[boss][0] + ((m_bossColRect[boss][2] - 42)/2);
			expY = m_bossColRect[boss][1] + ((m_bossColRect[boss][3] - 42)/2);
		}
		else {
			expX = m_bossColRect[boss][0] - ((42 - m_bossColRect[boss][2])/2);//Center the explosion over the collision rectangle
			expY = m_bossColRect[boss][1] - ((42 - m_bossColRect[boss][3])/2);
		}
		
		spawnExplosion(expX, expY);
		
		incrementScore(boss);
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
	 * Wingman state -1 disables a wingman.
	 */
	public static void disableWingmen() 
	{
		((Game1942Main)null).m_wingmen[0][0] = -1;
		((Game1942Main)null).m_wingmen[1][0] = -1;
	}
	
	/**
	 * State 0 enables a wingman. A wingman already in state 2 keeps that state.
	 */
	public static void acquireWingmen() 
	{
		if(((Game1942Main)null).m_wingmen[0][0] != 2) {
			((Game1942Main)null).m_wingmen[0][0] = 0;//We get a wingman unless its state is 2
		}
		
		if(((Game1942Main)null).m_wingmen[1][0] != 2) {
			((Game1942Main)null).m_wingmen[1][0] = 0;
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
		
			int expX,expY;
			
			expX = 0;
			expY = 0;
			
			expX = (int)(m_shipPosX + (m_shipCollisionWidth/2));
			expY = m_shipPosY;
			
			spawnExplosion(expX, expY);
			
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
			initGamestate$132be7();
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
	

}
