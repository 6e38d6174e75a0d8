package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class Game1942Main extends Canvas
										implements Game1942Constants, Game1942Layout, SoundConstants
{
	
	private long m_score;
	
		
	//-------------------------------------------------------------------------------------------------------------------
	private int [][] m_badguy;
	private byte m_helicopterBladeCounter = 0;
	private Image [] m_turretImage =  null;
	private Image m_largeGreenEnemy = null;
	private int m_enemyGlobalTimer = 0;
	private int m_backgroundScrollRate = 3;
	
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
  						updateEnemyPaletteSwap((byte)y);
  						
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
  						updateEnemyPaletteSwap((byte)y);
  						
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
  							spawnEnemyBullet((byte)y);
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
  						updateEnemyPaletteSwap((byte)y);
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
								spawnEnemyBullet$6046c8d5(turretCenterX, turretCenterY, turretOrientation,16);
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
  					    setTurretOrientation(turretCenterX,turretCenterY,y);
  					 	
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
  						
  						updateEnemyPaletteSwap((byte)y);
  						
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
								  		spawnEnemyBullet((byte)y);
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
								    	spawnEnemyBullet((byte)y);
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
  						updateEnemyPaletteSwap((byte)y);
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
  						updateEnemyPaletteSwap((byte)y);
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
  						updateEnemyPaletteSwap((byte)y);
  						m_badguy[y][3] += 2;
  						if (m_badguy[y][3] > 314)
  						{
  							killEnemy((byte)y);
  						}
  						break;
  					}
  					case 101:
  					{
  						updateEnemyPaletteSwap((byte)y);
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
  						updateEnemyPaletteSwap((byte)y);
  						// This attribute must be nonzero, or the remainder throws
  						// ArithmeticException.
  						if (m_badguy[y][1] % Game1942Constants.g_enemyBaseAttrbiutes[3][1] == 0)
  						{
  							spawnEnemyBullet$6046c8d5(turretCenterX, turretCenterY, turretOrientation, 3);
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
		for (int x = 0 ; x < 32 ; ++x)
		{
			if (m_scoreStringID[x] > -1 )
			{
				// Type 0 strings stay in place and are freed once the timer passes 10, that is
				// after 11 frames. Other types wait 10 frames, then fly toward 188, 302.
				if (m_scoreStringType[x] == 0)
				{
					++m_scoreStringTimer[x];
					if (m_scoreStringTimer[x] > 10)
					{
						m_scoreStringTimer[x] = 0;
						m_scoreStringID[x] = -1;
					}
				}
				else
				{
					if (m_scoreStringTimer[x] < 10)
					{
						++m_scoreStringTimer[x];
					}
					else
					{
						++m_scoreStringTimer[x];
						int destX = 188;
						int destY = 302;

						int differenceX = destX - m_scoreStringPosX[x];
						int differenceY = destY - m_scoreStringPosY[x];

						int fpratioX;
						int fpratioY;
						int subDivision;
						
						// On the first moving frame the timer is 11, which leaves 9 steps. Each
						// step moves the remaining distance divided by the steps left: with 90
						// pixels to go the moves are 10, 10, and so on. The step where subDivision
						// is 1 covers whatever truncation left, so the string lands exactly on the
						// destination.
						subDivision = 10 - (m_scoreStringTimer[x] - 10);
						if (subDivision > 0)
						{
							fpratioX = MathFP.toFP( differenceX / subDivision);
							// The division is done on ints first, so the fixed-point value carries
							// no fraction.
							fpratioY = MathFP.toFP( differenceY / subDivision);
							m_scoreStringPosX[x] += MathFP.toInt(fpratioX);
							m_scoreStringPosY[x] += MathFP.toInt(fpratioY);
						}
						else
						{
							// The score is added only here, at timer 20, one frame after the
							// string reaches its destination. The slot is then freed and the sound
							// is played.
							m_score += m_scoreStringValue[x];
							m_scoreStringTimer[x] = 0;
							m_scoreStringID[x] = -1;
							soundPlay$255f295(21);
						}
					} 
				}
			}
		}
	}
	
	public static int m_runCounter;
	private static Random m_rand;

}
