package unnamed;

/**
 * Shared placement of the menu spinners and the yes/no prompt. setSpinnerLayout in Game1942Main
 * rewrites the spinner box and arrow fields for each menu; the rest keep these values.
 */
public final class SpinnerLayout
{
    public static int SPINNER_START_X = 20;
    public static int SPINNER_START_Y = 100;
    public static int SPINNER_BOX_WIDTH = 200;
    public static int SPINNER_BOX_HEIGHT = 23;
    public static int SPINNER_BOX_GAP = 2;
    public static int SPINNER_UP_ARROW_X;
    public static int SPINNER_UP_ARROW_Y;
    public static int SPINNER_DOWN_ARROW_X;
    public static int SPINNER_DOWN_ARROW_Y;
    public static int SPINNER_ARROW_WIDTH = 16;
    public static int SPINNER_ARROW_HEIGHT = 8;
    // Rows shown between the arrows; the scrolling spinner draws one more row above and below.
    public static int NUM_VISIBLE_SPINNER_OPTIONS = 5;
    public static int NUM_ACTUAL_SPINNER_OPTIONS = 7;
    public static int SPINNER_CENTRE_OPTION = 3;
    public static int SPINNER_TEXT_COLOUR = 0xFFFFFF;
    public static int SPINNER_SELECTED_COLOUR = 0x000000;

    public static int YES_BOX_START_X = 20;
    public static int YES_BOX_START_Y = 200;
    public static int YES_NO_BOX_WIDTH = 200;
    public static int YES_NO_BOX_HEIGHT = 23;
    public static int YES_NO_BOX_FRAME_WIDTH = 2;
    public static int YES_NO_MESSAGE_BOX_X = 20;
    public static int YES_NO_MESSAGE_BOX_Y = 60;
    public static int YES_NO_MESSAGE_BOX_WIDTH = 200;
    public static int YES_NO_MESSAGE_BOX_HEIGHT = 120;
}
