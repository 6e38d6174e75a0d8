package unnamed;

/**
 * Sprite-sheet and placement tables. Offsets rows are {x, y, width, height, source x, source y}:
 * x and y place the part relative to its owner (the boss position), the last four name the
 * region of the sheet that is drawn.
 */
public interface Game1942Layout
{
	//================================ // PLAYER SHIPS ==============================================================//
    //Width and height of each ship (Lightning, Mosquito, Shinden).
    public static final byte PLAYER_SHIP_DIMENSIONS[][] =
    {
        {28, 24},
        {26, 24},
        {24, 26},
    };
    //Collision rectangle of each ship: x and y from the ship position, width, height.
    public static final byte PLAYER_SHIP_COLLISION_BOUNDARIES[][] =
    {
        {6, 4, 16, 16},
        {5, 4, 16, 16},
        {5, 5, 14, 16},
    };
    //Frames of each ship sheet: 0 banked right, 1 banked left, 2 to 7 the loop, 8 level flight.
    public static final int P38_LIGHTNING_OFFSETS[][] =
    {
        {0, 0, 24, 24, 0, 0},
        {0, 0, 24, 24, 24, 0},
        {0, 0, 28, 20, 48, 0},
        {0, 0, 28, 14, 76, 0},
        {0, 0, 28, 10, 104, 0},
        {0, 0, 28, 14, 132, 0},
        {0, 0, 28, 20, 160, 0},
        {0, 0, 28, 24, 188, 0},
        {0, 0, 28, 24, 216, 0},
    };
    public static final int MOSQUITO_OFFSETS[][] =
    {
        {0, 0, 22, 24, 0, 0},
        {0, 0, 22, 24, 22, 0},
        {0, 0, 26, 20, 44, 0},
        {0, 0, 26, 14, 70, 0},
        {0, 0, 26, 10, 96, 0},
        {0, 0, 26, 14, 122, 0},
        {0, 0, 26, 20, 148, 0},
        {0, 0, 26, 24, 174, 0},
        {0, 0, 26, 24, 200, 0},
    };
    public static final int SHINDEN_OFFSETS[][] =
    {
        {0, 0, 20, 26, 0, 0},
        {0, 0, 20, 26, 20, 0},
        {0, 0, 24, 22, 40, 0},
        {0, 0, 24, 16, 64, 0},
        {0, 0, 24, 12, 88, 0},
        {0, 0, 24, 16, 112, 0},
        {0, 0, 24, 22, 136, 0},
        {0, 0, 24, 26, 160, 0},
        {0, 0, 24, 26, 184, 0},
    };
	//================================ // POWER-UPS AND ENEMIES ==============================================================//
    //Power-up frames, one per bullet type 7 to 14.
    public static final short g_powerupOffsets[][] =
    {
        {0, 0, 16, 16, 0, 0},
        {0, 0, 16, 16, 16, 0},
        {0, 0, 16, 16, 32, 0},
        {0, 0, 16, 16, 48, 0},
        {0, 0, 16, 16, 64, 0},
        {0, 0, 16, 16, 80, 0},
        {0, 0, 16, 16, 96, 0},
        {0, 0, 16, 16, 112, 0},
    };
    //Small enemy plane: sixteen headings (0 up, 4 right, 8 down, 12 left), then 16 to 19 the
    //frames of its turn back up the screen.
    public static final short g_smallEnemyShipOffsets[][] =
    {
        {0, 0, 30, 30, 0, 0},
        {0, 0, 30, 30, 0, 30},
        {0, 0, 30, 30, 0, 60},
        {0, 0, 30, 30, 0, 90},
        {0, 0, 30, 30, 0, 120},
        {0, 0, 30, 30, 0, 150},
        {0, 0, 30, 30, 0, 180},
        {0, 0, 30, 30, 0, 210},
        {0, 0, 30, 30, 0, 240},
        {0, 0, 30, 30, 0, 270},
        {0, 0, 30, 30, 0, 300},
        {0, 0, 30, 30, 0, 330},
        {0, 0, 30, 30, 0, 360},
        {0, 0, 30, 30, 0, 390},
        {0, 0, 30, 30, 0, 420},
        {0, 0, 30, 30, 0, 450},
        {0, 0, 30, 30, 0, 480},
        {0, 0, 30, 30, 0, 510},
        {0, 0, 30, 30, 0, 540},
        {0, 0, 30, 30, 0, 570},
    };
    //Added to the enemy bullet speed, one row per level.
    public static final byte ENEMY_BULLET_SPEED_MODIFIER[][] =
    {
        {0},
        {0},
        {0},
        {1},
        {1},
        {1},
        {1},
        {2},
        {2},
        {2},
    };
	//================================ // BOSSES ==============================================================//
    //Bodan bomber, 178 x 122: 0 hull, 1 fuel tank, 2 inner wing, 3 engine wing, 4 to 6 the
    //destroyed tank, inner wing and engine wing.
    public static final short bossPlaneOffsetsQVGA[][] =
    {
        {74, 0, 15, 122, 0, 0},
        {61, 96, 14, 17, 89, 0},
        {44, 38, 30, 28, 59, 0},
        {0, 34, 44, 34, 15, 0},
        {61, 96, 14, 17, 89, 17},
        {44, 38, 30, 28, 59, 28},
        {0, 34, 44, 34, 15, 34},
    };
    //Rectangles of the boss that hurt the ship: x, y, width, height from the boss position.
    public static final short bossPlanePhysicalCollisionDimensions[][] =
    {
        {74, 0, 30, 122},
        {0, 34, 178, 34},
    };
    //Tank, 108 x 134: 0 body, 1 and 2 the two tread frames, 3 the destroyed body.
    public static final short bossTankOffsetsQVGA[][] =
    {
        {14, 0, 40, 134, 0, 0},
        {0, 4, 14, 126, 40, 0},
        {0, 4, 14, 126, 54, 0},
        {14, 0, 40, 134, 68, 0},
    };
    //Battleship, 72 x 238: 0 turret deck, 1 side rail, 2 bow, 3 midship.
    public static final short g_bossBattleshipOffsetsQVGA[][] =
    {
        {6, 10, 12, 40, 30, 60},
        {6, 50, 4, 80, 60, 0},
        {6, 0, 30, 60, 30, 0},
        {6, 60, 30, 118, 0, 0},
    };
    //The six battleship turrets: x, y from the boss position.
    public static final short g_battleShipTurretOffsets[][] =
    {
        {8, 16},
        {8, 52},
        {8, 190},
        {39, 16},
        {39, 52},
        {39, 190},
    };
    //Submarine, 96 x 256: 0 to 3 bow to stern, 4 to 7 the same parts destroyed.
    public static final short g_bossSubmarineOffsetsQVGA[][] =
    {
        {28, 0, 20, 64, 0, 0},
        {28, 64, 20, 64, 0, 64},
        {28, 128, 20, 56, 0, 128},
        {28, 184, 20, 72, 0, 184},
        {28, 0, 20, 64, 20, 0},
        {28, 64, 20, 64, 20, 64},
        {28, 128, 20, 56, 20, 128},
        {28, 184, 20, 72, 20, 184},
    };
    //Waves beside the submarine: rows 0 to 3 the first frame, 4 to 7 the second.
    public static final short g_waveOffsetsQVGA[][] =
    {
        {18, 0, 10, 40, 0, 0},
        {10, 40, 18, 70, 10, 0},
        {6, 110, 22, 80, 28, 0},
        {0, 190, 28, 66, 50, 0},
        {18, 0, 10, 40, 0, 80},
        {10, 40, 18, 70, 10, 80},
        {6, 110, 22, 80, 28, 80},
        {0, 190, 28, 66, 50, 80},
    };
    //Submarine hatches over collision rectangles 0 and 2: x, y, width, height.
    public static final short g_hatchOffsetsQVGA[][] =
    {
        {40, 20, 14, 12},
        {40, 192, 14, 12},
    };
}
