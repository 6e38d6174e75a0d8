/*
 * Holds static game tables for classes that implement this interface. These cover level
 * definitions, per-level enemy type lists, ship, enemy, boss, tank, submarine and bullet
 * statistics, and fixed-point degree and radian factors. Several tables come from static init
 * methods that run once when the interface is initialized. The fixed-point factors call MathFP
 * during that same initialization.
 */
package unnamed;

public interface Game1942Constants
{
	//================================ // LEVEL DEFINITION ARRAY ==============================================================//
    //Each row of the array represents a level.
    public static final byte g_levelDefintions[][] =
    {
                {(byte)-1, 0, 1},
                {0,        1, 1},
                {1,        0, 1},
                {4,        4, 0},
                {3,        0, 1},
                {5,        5, 1},
                {6,        0, 1},
                {2,        3, 1},
                {3,        6, 0},
                {5,        0, 1},
                {6,        2, 0},
            };
    //================================// LEVEL ENEMIES ARRAY ==============================================================//
    //The enemy types used by each level.
    public static final byte g_levelEnemyDefintions[][] =
    {
                {0, 1, 2},
                {0, 1, 6, 5, 7, 2},
                {0, 1, 6, 5, 7, 2, 8},
                {0, 1, 6, 5, 7, 2, 8},
                {0, 1, 6, 5, 7, 2, 8},
                {0, 1, 6, 5, 7, 2, 8},
                {0, 1, 6, 5, 7, 2, 8},
                {0, 1, 6, 5, 7, 2, 8},
                {0, 1, 6, 5, 7, 2, 8},
                {0, 1, 6, 5, 7, 2, 8},
            };
	//================================ // SHIP STATISTICS ===============================//
    static final byte g_shipStatistics[][] = initShipStatistics();
    /**
     * Builds the three-by-three ship table; the field keeps the single instance made at
     * initialization.
     */
    static byte[][] initShipStatistics()
    {
        //Unused table.
        final short shipAceleration[][] =
        {
            {0, 0, 0},
            {84, 6, -128},
            {20, -30, -50},
            {0, 0, 0},
            {-75, -65, -55},
            {0, 0, 0},
            {-80, -70, -60},
        };
        // This local shadows the field of the same name, so the return hands back this literal
        // rather than the field still being initialized.
        final byte g_shipStatistics[][] =
        {
            {50, 50, 50},
            {30, 80, 80},
            {100, 30, 30},
        };
        return g_shipStatistics;
    }
    //PI / 180 and 180 / PI in fixed point.
    public static final int PI_DIV_180 = initPiDiv180();
    /**
     * Computes PI / 180 in MathFP fixed point, the factor that converts degrees to radians.
     */
    static int initPiDiv180()
    {
        //Unused table.
        final byte fpTrig[][] = 
        {
            {(byte) 0x7F, (byte) 0xD8, (byte) 0x80},
            {0x5A, (byte) 0xC4, (byte) 0x88},
            {0x50, (byte) 0xBA, (byte) 0x88}
        };
        // For example, MathFP.mul(MathFP.toFP(90), PI_DIV_180) gives roughly MathFP.PI / 2.
        return MathFP.div(MathFP.PI, MathFP.toFP(180));
    }
    /**
     * The reciprocal factor, 180 / PI, converts radians to degrees: MathFP.mul(MathFP.PI, RADIAN)
     * gives roughly MathFP.toFP(180).
     */
    public static final int RADIAN = MathFP.div(MathFP.toFP(180), MathFP.PI);
    //Enemy Statistics
    static final int g_enemyBaseAttrbiutes[][] = initEnemyBaseAttrbiutes();
    static int [][] initEnemyBaseAttrbiutes()
    {
        //Unused table.
        final byte g_patternValues[][] =
        {
            {0, 0, 0},
            {70, -70, -110},
            {70, -70, -100},
            {0, 0, 0},
            {70, -70, -100},
        };
        // Nine rows of four ints, with a local name that shadows the field; row 3 is the only row
        // whose four values are all nonzero.
        final int g_enemyBaseAttrbiutes[][] =
        {
            {0, 0, 0, 0},
            {0, 0, 0, 0},
            {0, 0, 0, 0},
            {1, 20, 300, 500},
            {0, 0, 0, 0},
            {0, 0, 30, 0},
            {0, 0, 20, 0},
            {0, 0, 50, 0},
            {0, 0, 50, 0},
        };
        return g_enemyBaseAttrbiutes;
    }
    //Boss Statistics
    static final int g_bodanHPValues[][] = 
    {
        {210, 500},
        {110, 200},
        {210, 500},
        {110, 200},
        {300, 1000},
    };
    /**
     * Four rows of two bytes each.
     */
    static final byte g_bodanBossPatternValues[][] = 
    {   
        {15, 15},
        {30, 30},
        {30, 10},
        {30, 10},
    };

    static final int g_battleshipHPValues[][] = initBattleshipHPValues();
    /**
     * Returns a fresh seven-row array of two ints per row; the last row holds the largest values,
     * 2000 and 3000.
     */
    static int[][] initBattleshipHPValues()
    {
        //Unused table.
        final int g_bossAttrbiutes[][] =
        {
            {0, 0, 0},
            {-85, -45, -125},
        };
        return new int[][]
        {
            {200, 200},
            {200, 400},
            {200, 200},
            {200, 200},
            {200, 400},
            {200, 200},
            {2000, 3000},
        };
    }
    //Tank Statistics
    static final int g_tankHPValues[] = initTankHPValues();
    static int[] initTankHPValues()
    {
        //Unused table.
        final int g_tankBossAttrbiutes[][] =
        {
            {0, 0, 0},
            {-120, -90, -20},
        };
       // Five entries: four of 500 and a final 4000.
       return new int[]
        {
            500,
            500,
            500,
            500,
            4000,
        };
    }
    /**
     * Three rows, each holding a single value.
     */
    static final int g_submarineBossHP[][] =
    {
        {1000},
        {3000},
        {1000},
    };
    /**
     * Rows differ in length (three entries, then one, then one), so indexing past column 0 is
     * valid only in the first row.
     */
    static final int g_submarineBossAttributes[][] = 
    {
       {1, 2, 3},
       {600},
       {50},      
    };
    //Bullet Statistics
    static final byte g_bulletAttributes[][] = initBulletAttributes();
    static byte[][] initBulletAttributes()
    {
        //Unused table.
        final int g_weaponAttributes[][] =
        {
            {100, -100, -130},
            {100, -100, -100},
        };
        // Eight rows of two bytes; every value is at most 40, so the literals fit byte without
        // casts.
        return new byte[][]
        {
            {5, 0},
            {10, 8},
            {20, 6},
            {40, 6},
            {15, 12},
            {25, 12},
            {10, 8},
            {15, 8},
        };
    }
}
