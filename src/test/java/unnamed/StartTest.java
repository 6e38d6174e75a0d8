/*
 * Checks how the game first starts: the logo, the language screen, the sound prompt, the title
 * menu, quitting, and menus drawn by the low-end spinner. Tests that must watch steps toTitle
 * passes over start the phone themselves. A second Phone.start within one test sees what the first
 * start saved.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

/** J1-J5 and J26: start, logo, language, sound prompt, title menu, quit, low-end menus. */
public class StartTest extends PhoneTest {

    @Test
    public void firstStartShowsLogoThenLanguageThenSoundPromptThenTitle() throws Exception {
        phone = Phone.start();
        int brightest = 0;
        // While the first state lasts, the red channel of the pixel at (120, 152) is sampled on
        // each pass; a peak above 0x40 shows that something bright was drawn there.
        while (phone.state() == 0) {
            BufferedImage screen = phone.screen();
            brightest = Math.max(brightest, screen.getRGB(120, 152) >> 16 & 0xFF);
        }
        assertTrue("the logo showed in the middle of the screen", brightest > 0x40);
        phone.waitState(6, 5000);
        // Down then fire picks the second language, index 1.
        phone.press(DOWN, FIRE);
        phone.waitState(1, 5000);
        assertEquals(1, num("m_languageSelected"));
        phone.press(FIRE);
        phone.waitState(2, 5000);
        String[] menu = menu();
        // A first start offers six entries, with no resume entry yet: game text 8 first and game
        // text 44 last.
        assertEquals(6, menu.length);
        assertEquals(text(8), menu[0]);
        assertEquals(text(44), menu[5]);

        // A later start remembers the language and goes straight to the sound prompt.
        phone = Phone.start();
        phone.waitState(1, 20000);
        // The previous state is 0, so the language screen was skipped.
        assertEquals(0, num("m_previousGamestate"));
        assertEquals(1, num("m_languageSelected"));
    }

    @Test
    public void movingThroughTheLanguagesChangesTheText() throws Exception {
        phone = Phone.start();
        phone.waitState(6, 20000);
        String[][] boot = (String[][]) phone.get("m_bootText");
        assertEquals(boot[0][0], phone.get("m_headingText"));
        // Each press down shows the next language's own heading, and languages 1 to 4 must each
        // differ from language 0.
        for (int language = 1; language < 5; language++) {
            phone.press(DOWN);
            assertEquals(boot[language][0], phone.get("m_headingText"));
            assertNotEquals(boot[0][0], boot[language][0]);
        }
    }

    @Test
    public void backOnTheFirstLanguageScreenExits() throws Exception {
        phone = Phone.start();
        phone.waitState(6, 20000);
        phone.press(RIGHT_SOFT);
        assertTrue(phone.destroyed());
    }

    @Test
    public void soundPromptSetsSoundOnOrOff() throws Exception {
        toTitle();
        assertTrue((Boolean) phone.get("m_soundEnabled"));
        phone = Phone.start();
        phone.waitState(1, 20000);
        phone.press(DOWN, FIRE);
        phone.waitState(2, 5000);
        assertFalse((Boolean) phone.get("m_soundEnabled"));
    }

    @Test
    public void quitAsksAndYesExitsWhileNoReturnsToTheTitle() throws Exception {
        toTitle();
        phone.press(RIGHT_SOFT);
        phone.waitState(5, 5000);
        phone.press(FIRE);
        phone.waitState(2, 5000);
        assertFalse(phone.destroyed());
        phone.press(RIGHT_SOFT);
        phone.waitState(5, 5000);
        phone.press(UP, FIRE);
        assertTrue(phone.destroyed());
    }

    @Test
    public void lowEndSpinnerDrawsAndRunsTheMenus() throws Exception {
        // Set before the phone starts, so the game builds the low-end spinner.
        Phone.presetStatic("unnamed.Game1942Main", "SPINNER_TYPE", 1);
        toTitle();
        assertEquals("LowEndSpinner", phone.get("m_spinner").getClass().getSimpleName());
        // Quit is the last of the six entries.
        phone.press(DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
        phone.waitState(5, 5000);
    }
}
