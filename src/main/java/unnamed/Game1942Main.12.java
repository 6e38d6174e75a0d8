package unnamed;

import com.synorex.midp.CapcomCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Game1942Main extends Canvas 
implements Game1942Constants, Game1942Layout, SoundConstants 
{
	// for explosions
	private Image[] m_largeExplosionImages = null;
	private byte m_numExplosionImages = 6;
	private byte[] m_smallExplosionIDs = null;//in game canvas
	private byte[] m_smallExplosionImageCounter = null;//whic framethe explosion is on
	private int[] m_smallExplosionPosX = null;//in game canvas
	private int[] m_smallExplosionPosY = null;//in game canvas
	private byte[] m_smallExplosionTimer = null;// this is for frame animation
	private byte[] m_smallExplosionType = null;//kind of explosion

	private int m_shipPosX = 0;//world X position of the player's ship
	private int m_shipPosY = 0;//world y position of hte player's ship
	public static byte m_lives;//number of lives the player has    
	private int[][] m_badguy = null;//enemy data

	private static Random m_rand;
	private static byte m_currentSubstate;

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
					CapcomCanvas.drawImage$1592e432( graphics, 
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
			if( ( answer > 180 ) && ( answer <= 190 ) ){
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
		byte n = (byte)Math.abs( x );
		m_badguy[index][17] = n;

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
			spawnEnemyBullet$6046c8d5( enemyX, enemyY, angle, 16 );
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

}
