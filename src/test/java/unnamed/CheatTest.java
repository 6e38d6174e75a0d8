package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** J24 and J25: cheat mode and the debug screen. */
public class CheatTest {

    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, DOWN = -2, LEFT = -3, RIGHT = -4,
            FIRE = -5, STAR = 42;
    static final int[] CHEAT = {50, 54, 57, 50, 57};

    private Phone phone;

    @Before
    public void newPhone() {
        Phone.wipe();
    }

    @After
    public void stop() throws Exception {
        if (phone != null) {
            phone.stopGame();
        }
    }

    private int staticInt(String name) throws Exception {
        return ((Number) phone.staticField("unnamed.Game1942Main", name)).intValue();
    }

    /** Moves the title menu's cursor to the option given and chooses it. */
    private void choose(int option) throws Exception {
        Object spinner = phone.get("m_spinner");
        Field selected = spinner.getClass().getSuperclass().getDeclaredField("m_selectedOption");
        selected.setAccessible(true);
        phone.frames(10);
        while (((Number) selected.get(spinner)).intValue() != option) {
            phone.press(DOWN);
            phone.frames(10);
        }
        phone.press(FIRE);
    }

    private boolean red(int x) throws Exception {
        return (phone.screen().getRGB(x, 0) & 0xFFFFFF) == 0xFF0000;
    }

    @Test
    public void sequenceOnTheTitleOffersAllTenLevelsAndAgainTurnsCheatModeOff() throws Exception {
        phone = StartTest.toTitle(Phone.start());
        assertEquals(6, ((String[]) phone.staticField("unnamed.Game1942Main", "m_optionText")).length);
        assertFalse(red(0));
        phone.press(CHEAT);
        assertTrue((Boolean) phone.get("m_cheatMode"));
        assertTrue("the red mark", red(0));
        String[] menu = (String[]) phone.staticField("unnamed.Game1942Main", "m_optionText");
        assertEquals(7, menu.length);
        assertEquals(((String[]) phone.get("m_gameText"))[40], menu[1]);

        choose(staticInt("RESUME_GAME_OPT"));
        phone.waitState(32, 5000);
        for (int level = 2; level <= 10; level++) {
            phone.press(RIGHT);
            assertEquals(level, staticInt("m_level"));
        }
        phone.press(RIGHT);
        assertEquals(1, staticInt("m_level"));

        phone.press(RIGHT_SOFT);
        phone.waitState(2, 5000);
        phone.press(CHEAT);
        assertFalse((Boolean) phone.get("m_cheatMode"));
        assertFalse(red(0));
    }

    /** Waits until the level is in play with the ship under control. */
    private void play() throws Exception {
        phone.waitState(24, 30000);
        phone.press(FIRE);
        phone.waitState(10, 30000);
        while (((Number) phone.get("m_shipState")).intValue() != 0) {
            phone.frames(1);
        }
    }

    @Test
    public void inPlayZeroCompletesTheLevelThreeEndsTheGameSevenTogglesInvulnerability() throws Exception {
        phone = StartTest.toTitle(Phone.start());
        phone.press(CHEAT);
        choose(0);
        phone.waitState(27, 5000);
        phone.press(FIRE);
        play();
        phone.press(55);
        assertTrue((Boolean) phone.staticField("unnamed.UIDebugScreen", "ENABLE_INVULNERABILITY"));
        assertTrue("the blue mark", (phone.screen().getRGB(239, 0) & 0xFFFFFF) == 0x0000FF);
        phone.press(55);
        assertFalse((Boolean) phone.staticField("unnamed.UIDebugScreen", "ENABLE_INVULNERABILITY"));

        phone.press(48);
        phone.waitState(12, 10000);
        phone.press(FIRE, FIRE);
        play();
        assertEquals(2, staticInt("m_level"));
        phone.press(51);
        phone.waitState(11, 10000);
    }

    /** Moves the debug screen's skip-to entry by the steps given and jumps to that state. */
    private void skipTo(int steps, int state) throws Exception {
        phone.press(STAR);
        phone.waitState(-1, 5000);
        for (int i = 0; i < Math.abs(steps); i++) {
            phone.press(steps > 0 ? RIGHT : LEFT);
        }
        phone.press(FIRE);
        phone.waitState(state, 5000);
    }

    @Test
    public void debugScreenOpensWithStarInCheatModeSetsLivesAndLanguageAndSkipsToScreens() throws Exception {
        StartTest.toTitle(Phone.start());
        // A later start skips the language screen and with it the message box that it leaves.
        phone = Phone.start();
        phone.waitState(1, 20000);
        phone.press(FIRE);
        phone.waitState(2, 5000);
        phone.press(STAR);
        assertEquals(2, phone.state());
        phone.press(CHEAT);
        phone.press(STAR);
        phone.waitState(-1, 5000);

        int lives = staticInt("m_lives");
        phone.press(DOWN, RIGHT);
        assertEquals(lives + 1, staticInt("m_lives"));
        String english = ((String[]) phone.get("m_gameText"))[0];
        phone.press(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, RIGHT);
        assertEquals(1, staticInt("m_languageSelected"));
        assertNotEquals(english, ((String[]) phone.get("m_gameText"))[0]);
        // The highlighted last row is drawn below the seventh, not over the first rows.
        BufferedImage screen = phone.screen();
        int top = 320;
        for (int y = 0; y < 320; y++) {
            for (int x = 0; x < 240; x++) {
                if ((screen.getRGB(x, y) & 0xFFFFFF) == 0xFAFC00) {
                    top = Math.min(top, y);
                }
            }
        }
        int height = ((byte[]) phone.staticField("com.synorex.midp.CapcomFont", "fontHeight"))[0];
        assertTrue("last row at " + top, top >= 50 + 6 * (height + 2) && top < 304);
        phone.press(RIGHT_SOFT);
        phone.waitState(2, 5000);

        skipTo(29, 29);
        phone.press(LEFT_SOFT);
        phone.waitState(30, 5000);
        phone.press(RIGHT_SOFT);
        phone.waitState(29, 5000);
        phone.press(RIGHT_SOFT);
        phone.waitState(2, 5000);

        skipTo(-1, 33);
        phone.waitState(26, 5000);
        phone.press(RIGHT_SOFT);
        phone.waitState(2, 5000);

        skipTo(-3, 31);
        phone.press(RIGHT);
        assertEquals(1, ((Number) phone.get("m_IPOption")).intValue());
    }
}
