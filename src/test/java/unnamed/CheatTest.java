package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

/** J24 and J25: cheat mode and the debug screen. */
public class CheatTest extends PhoneTest {

    private boolean red(int x) throws Exception {
        return (phone.screen().getRGB(x, 0) & 0xFFFFFF) == 0xFF0000;
    }

    @Test
    public void sequenceOnTheTitleOffersAllTenLevelsAndAgainTurnsCheatModeOff() throws Exception {
        toTitle();
        assertEquals(6, menu().length);
        assertFalse(red(0));
        phone.press(CHEAT);
        assertTrue((Boolean) phone.get("m_cheatMode"));
        assertTrue("the red mark", red(0));
        String[] menu = menu();
        assertEquals(7, menu.length);
        assertEquals(text(40), menu[1]);

        select(num("RESUME_GAME_OPT"));
        phone.waitState(32, 5000);
        for (int level = 2; level <= 10; level++) {
            phone.press(RIGHT);
            assertEquals(level, num("m_level"));
        }
        phone.press(RIGHT);
        assertEquals(1, num("m_level"));

        phone.press(RIGHT_SOFT);
        phone.waitState(2, 5000);
        phone.press(CHEAT);
        assertFalse((Boolean) phone.get("m_cheatMode"));
        assertFalse(red(0));
    }

    @Test
    public void inPlayZeroCompletesTheLevelThreeEndsTheGameSevenTogglesInvulnerability() throws Exception {
        toTitle();
        phone.press(CHEAT);
        play(0);
        phone.press(KEY7);
        assertTrue((Boolean) phone.staticField("unnamed.UIDebugScreen", "ENABLE_INVULNERABILITY"));
        assertTrue("the blue mark", (phone.screen().getRGB(239, 0) & 0xFFFFFF) == 0x0000FF);
        phone.press(KEY7);
        assertFalse((Boolean) phone.staticField("unnamed.UIDebugScreen", "ENABLE_INVULNERABILITY"));

        completeLevel();
        fly();
        assertEquals(2, num("m_level"));
        phone.press(KEY3);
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
        toTitle();
        // A later start skips the language screen and with it the message box that it leaves.
        toTitleAgain();
        phone.press(STAR);
        assertEquals(2, phone.state());
        phone.press(CHEAT);
        phone.press(STAR);
        phone.waitState(-1, 5000);

        int lives = num("m_lives");
        phone.press(DOWN, RIGHT);
        assertEquals(lives + 1, num("m_lives"));
        String english = text(0);
        phone.press(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, RIGHT);
        assertEquals(1, num("m_languageSelected"));
        assertNotEquals(english, text(0));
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
        // The wingmen row, before any game has loaded its wingmen, leaves the game running.
        phone.press(UP, UP, UP, RIGHT, LEFT);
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
        assertEquals(1, num("m_IPOption"));
    }
}
