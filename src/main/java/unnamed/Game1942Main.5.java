package unnamed;

import javax.microedition.lcdui.Canvas;

public final class Game1942Main extends Canvas implements Game1942Constants, Game1942Layout, SoundConstants{

    private int m_shipPosX; //X position (top-left) of player 1942 airplane
    private int m_shipPosY; //Y position (top-left)  of player 1942 airplane

    /**
     * Cleared to 0 when the kind-2 spin ends.
     */
    private int m_enemyDegrees = 0;
    /**
     * Raised in state 5 and lowered in state 6 of kind 2.
     */
    private int m_enemyBulletRotateRate = 1;

    /**
     * 32 bullet slots. Column 13 is the tag that the boss states search for.
     */
    private int[][] m_bulletEnemy;

    /**
     * Column 3 of each row is the frame shown for that part; 16 and 17 have special meaning.
     */
    private int[][] m_bossImage;
    /**
     * Per part: x, y, width and height in columns 0 to 3, a value tested against 0 in column 4, a
     * frame flag in column 5 and a counter in column 6.
     */
    private int[][] m_bossColRect;

    private byte m_bossType;
    /**
     * Kinds 1 and 5 keep this between 40 and 150.
     */
    private int m_bossPosY = 70;
    private byte m_bossBulletTimer = 0;
    private byte m_bossMovementTimer = 0;
    private byte m_bossMoveSpeed = 3;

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

    public static byte m_level;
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
                        if ( angle > 180 && angle <= 190 ){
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
                        spawnEnemyBulletWithSpeed$576d3b32( gunX, gunY, angle, 16, 3 );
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
                                if ( angle > 180 && angle <= 190 ){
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
                        spawnEnemyBulletWithSpeed$576d3b32( m_bossColRect[0][0] + (m_bossColRect[0][2]/2), m_bossColRect[0][1] + (m_bossColRect[0][3]/2), 75, 17, 3 );
                        if ( m_bossType == 1 ){
                            spawnEnemyBulletWithSpeed$576d3b32( m_bossColRect[0][0] + (m_bossColRect[0][2]/2) - 10, m_bossColRect[0][1] + (m_bossColRect[0][3]/2), 75, 17, 3 );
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
                        spawnEnemyBulletWithSpeed$576d3b32( m_bossColRect[2][0] + (m_bossColRect[2][2]/2), m_bossColRect[2][1] + (m_bossColRect[2][3]/2), 105, 18, 3 );
                        if ( m_bossType == 1 ){
                            spawnEnemyBulletWithSpeed$576d3b32( m_bossColRect[2][0] + (m_bossColRect[2][2]/2) + 10, m_bossColRect[2][1] + (m_bossColRect[2][3]/2), 105, 18, 3 );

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

                                spawnEnemyBulletWithSpeed$576d3b32( partX, partY, angle, 16, 4 );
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
                        spawnEnemyBullet$6046c8d5(gunX, gunY + (m_bossBulletTimer * 5), 90, -17 );
                        spawnEnemyBullet$6046c8d5(gunX - (m_bossBulletTimer * 5), gunY - (m_bossBulletTimer * 5), 90, -18 );
                        spawnEnemyBullet$6046c8d5(gunX + (m_bossBulletTimer * 5), gunY - (m_bossBulletTimer * 5), 90, -19 );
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
                        spawnEnemyBulletWithSpeed$576d3b32( m_bossColRect[1][0] + (m_bossColRect[1][2]/2), m_bossColRect[1][1] + (m_bossColRect[1][3]/2), m_bossAngle, 16, 3 );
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
                                    spawnEnemyBulletWithSpeed$576d3b32( gunX, gunY, 45*(shot+m_clusterAngle), 16, 3 );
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
                                    spawnEnemyBulletWithSpeed$576d3b32( gunX, gunY, calculateAngleFromSourceToPlayer( gunX, gunY ), 16, 3 );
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
                                        spawnEnemyBulletWithDestination$69c647f5( m_bossColRect[0][0], m_bossColRect[0][1], 160, 20, 235, 0 );
                                        m_bossCounter++;
                                    }
                                    else {
                                        m_bossCounter++;
                                    }
                                break;
                                case 1:
                                    if ( m_bossImage[3][3] != 16 ){
                                        spawnEnemyBulletWithDestination$69c647f5( m_bossColRect[3][0], m_bossColRect[3][1], 20, 20, 235, 275 );
                                        m_bossCounter++;
                                    }
                                    else {
                                        m_bossCounter++;
                                    }
                                break;
                                case 2:
                                    if ( m_bossImage[2][3] != 16 ){
                                        spawnEnemyBulletWithDestination$69c647f5( m_bossColRect[2][0], m_bossColRect[2][1], 135, 20, 1, 5 );
                                        m_bossCounter++;
                                    }
                                    else {
                                        m_bossCounter++;
                                    }
                                break;
                                case 3:
                                    if ( m_bossImage[5][3] != 16 ){
                                        spawnEnemyBulletWithDestination$69c647f5( m_bossColRect[5][0], m_bossColRect[5][1], 45, 20, 1, 275 );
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
                                    if ( angle > 180 && angle <= 190 ){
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
                                            spawnEnemyBulletWithSpeed$576d3b32( partX, partY, angle, 16, 3 );
                                        }
                                    break;
                                    case 4:
                                        if ( m_bossBulletTimer % 35 == 0 ){
                                            spawnEnemyBulletWithSpeed$576d3b32( partX, partY, angle, 16, 3 );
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
                            spawnEnemyBullet$6046c8d5( centerX, centerY, shotAngle, 22 );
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
}
