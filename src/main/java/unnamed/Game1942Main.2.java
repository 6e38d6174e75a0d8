package unnamed;

import com.synorex.midp.CapcomCanvas;
import com.synorex.midp.CapcomFont;
import com.synorex.midp.CapcomMIDlet;
import com.synorex.midp.CapcomMMSound;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class Game1942Main extends Canvas implements Game1942Constants, Game1942Layout, SoundConstants
{
  private CapcomMIDlet m_app;        // Reference to the calling MIDlet.
  private CapcomFont m_font;

  private CapcomMMSound m_sound$32a3eca9;

  //keys
  private boolean     m_cheatMode = false;
  private byte[]      m_cheatArray = new byte[]    // "26929" key sequence to toggle cheat mode
    { '2', '6', '9', '2', '9' };
  private byte        m_currentCheatPosition = 0;

  private int[][] m_badguy = null;
  private byte[]  m_groupIds = null;
  
  private int[] m_scoreStringPosX = null;
  private int[] m_scoreStringPosY = null;
  private byte[] m_scoreStringType = null;
  private int[]  m_scoreStringID = null;
  private int[]  m_scoreStringValue = null;
  private byte[] m_scoreStringTimer = null;

  //help strings
  private String[] m_helpText;
  private String[][] m_helpBuffer;
  private byte m_helpTimer;
  private byte m_helpCounter;
  private boolean[] m_contextHelp;
  
  //interrupt check
  private boolean     m_interrupted;
  private boolean     m_wasInterrupted;

  //key pressed properties
  private byte        m_gameKey;
  private int         m_keyPressed;

  /**
   * Static, so the game state is shared by every instance of this class.
   */
  private static byte   m_currentGamestate;
  private static byte   m_currentSubstate;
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

  //normal enemy type images
  private Image[] m_turretImage = null;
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

  private static boolean m_levelCompleted;

  //explosions
  private Image[] m_largeExplosionImages = null;
  private byte m_numExplosionImages = 6;

  private byte[] m_smallExplosionIDs = null;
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
        m_badguy[slot][12] = g_enemyBaseAttrbiutes[7][2];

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

  private void spawnEnemy(byte enemyType, int xPos, int yPos, int initialOrientation, int firingCooldown, int groupID, byte flags)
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

      m_badguy[slot][14] = firingCooldown;
      m_badguy[slot][15] = 0;

      m_totalEnemies++;

      m_enemiesInLevel++;
    }
  }

  private void spawnEnemy(byte enemyType, int xPos, int yPos, int initialOrientation, int firingCooldown, int groupID)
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

      m_badguy[slot][14] = firingCooldown;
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

  private void exit()
  {
    // Marking the canvas as interrupted and dropping the sound and font references happen before
    // control passes to the MIDlet.
    m_interrupted = true;
    m_sound$32a3eca9 = null;
    m_font = null;
    m_app.doExit();
  }

  public final void interruptStart()
  {
    m_interrupted = true;
    m_wasInterrupted = true;

    if (m_sound$32a3eca9 != null)
    {
      m_sound$32a3eca9.stopAll();
    }

    // Only state 10 with a substate other than 1 switches to state 13. The previous state is
    // recorded so it can be resumed later.
    if ((m_currentGamestate == 10) && (m_currentSubstate != 1))
    {
      m_previousGamestate = m_currentGamestate;
      m_nextGamestate = 13;
      initGamestate$132be7();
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
      if (m_sound$32a3eca9 != null)
      {
        soundPlay$255f295(13);
      }
    }
    else if (m_currentGamestate == 12)
    {
      if (m_sound$32a3eca9 != null)
      {
        soundPlay$255f295(10);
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

  public final void keyRepeated(int i)
  { }
}
