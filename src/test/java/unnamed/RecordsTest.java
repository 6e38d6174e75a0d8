/*
 * Checks name entry, the high score table, resuming from a level already reached, the settings
 * screens and clearing stored data, usually across a restart. A restart is a new Phone.start
 * without a wipe, so the second start sees what the first one saved; the base class wipes before
 * every test. A game over with a chosen score comes from writing m_score and then using the cheat
 * key that ends the game.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** J13-J15, J17, J18: name entry, high scores, resume game, settings, clear data. */
public class RecordsTest extends PhoneTest {

    /**
     * The table shown when nothing is stored, best first; names and scores pair by index.
     */
    static final String[] DEFAULT_NAMES = {"HOLT", "MARSH", "DANVERS", "KEEL", "ORWIN", "TALBOT"};
    static final String[] DEFAULT_SCORES = {"100000", "50000", "40000", "30000", "20000", "5000"};

    /** In play with cheat mode on: 3 ends the game with this score; no to continue. */
    private void gameOver(long score) throws Exception {
        // No key path reaches a high score in reasonable time: the score is set directly.
        phone.set("m_score", score);
        endGame();
    }

    private String[] names() throws Exception {
        return (String[]) phone.get("m_hiScoreStrings");
    }

    private String[] scores() throws Exception {
        return (String[]) phone.get("m_hiScoreValues");
    }

    @Test
    public void newHighScoreIsEnteredShownAndKeptAfterARestart() throws Exception {
        toTitle();
        play(0);
        phone.press(CHEAT);
        // 60000 lies between the defaults 100000 and 50000, so it takes row 1; MARSH and the rows
        // below move down one, and TALBOT drops off.
        gameOver(60000);
        phone.waitState(25, 5000);
        // Letters: A chosen, up to B chosen; the left soft key confirms.
        phone.press(FIRE, UP, FIRE, LEFT_SOFT);
        phone.waitState(26, 5000);
        // The name entered is padded with spaces to six characters.
        assertEquals("AB    ", names()[1]);
        assertEquals("60000", scores()[1]);
        assertEquals("MARSH", names()[2]);
        assertEquals("50000", scores()[2]);

        toTitleAgain();
        // Game text 17 is the title entry for high scores; after the restart the table is read
        // back from the store.
        choose(17);
        phone.waitState(26, 5000);
        assertEquals(Arrays.asList("HOLT", "AB    ", "MARSH", "DANVERS", "KEEL", "ORWIN"), Arrays.asList(names()));
        assertEquals(Arrays.asList("100000", "60000", "50000", "40000", "30000", "20000"), Arrays.asList(scores()));
    }

    @Test
    public void highScoresShowTheDefaultsWhenNoStoreExistsAndSlideIn() throws Exception {
        toTitle();
        choose(17);
        phone.waitState(26, 5000);
        assertArrayEquals(DEFAULT_NAMES, names());
        assertArrayEquals(DEFAULT_SCORES, scores());
        int[] target = (int[]) phone.get("m_scorePositions");
        int[] now = (int[]) phone.get("m_scoreCurrentPositions");
        // The positions are read as soon as the table opens, while the top row is still short of
        // its target; 100 frames later every row has reached its own.
        assertTrue("the top row is still sliding in", now[0] < target[0]);
        phone.frames(100);
        assertArrayEquals(target, (int[]) phone.get("m_scoreCurrentPositions"));
        phone.press(RIGHT_SOFT);
        phone.waitState(2, 5000);
    }

    @Test
    public void resumeOffersTheLevelsUpToTheHighestReached() throws Exception {
        toTitle();
        // With nothing stored, the title offers no resume entry.
        assertFalse(Arrays.asList(menu()).contains(text(40)));
        play(0);
        phone.press(CHEAT);
        completeLevel();

        toTitleAgain();
        choose(40);
        phone.waitState(32, 5000);
        // The level picker starts at 1; right and left step between 1 and 2 and wrap at the
        // highest level reached, which is 2 here.
        assertEquals(1, num("m_level"));
        phone.press(RIGHT);
        assertEquals(2, num("m_level"));
        phone.press(RIGHT);
        assertEquals(1, num("m_level"));
        phone.press(LEFT);
        assertEquals(2, num("m_level"));
        phone.press(FIRE);
        phone.waitState(27, 5000);
        phone.press(FIRE);
        phone.waitState(24, 5000);
        assertEquals(2, num("m_level"));
    }

    @Test
    public void settingsAreSavedAndReadBackAtTheNextStart() throws Exception {
        toTitle();
        choose(13);
        phone.waitState(9, 5000);
        assertEquals(5, menu().length);
        choose(34);
        phone.waitState(15, 5000);
        // Fire turns sound off, down moves to the volume, and three lefts lower it from 10 to 7.
        phone.press(FIRE, DOWN, LEFT, LEFT, LEFT);
        assertFalse((Boolean) phone.get("m_soundEnabled"));
        assertEquals(7, num("m_soundVolume"));
        phone.press(RIGHT_SOFT);
        phone.waitState(9, 5000);
        choose(36);
        assertFalse((Boolean) phone.get("m_vibrationEnabled"));
        // Game text 37 opens the language screen; picking entry 1 changes game text 13, which is
        // kept to compare after the restart.
        choose(37);
        phone.waitState(6, 5000);
        select(1);
        phone.waitState(9, 5000);
        String french = text(13);
        phone.press(RIGHT_SOFT);
        phone.waitState(2, 5000);

        // The new start reads all four settings back, and the saved language also decides which
        // text is loaded.
        phone = Phone.start();
        phone.waitState(1, 20000);
        assertFalse((Boolean) phone.get("m_soundEnabled"));
        assertEquals(7, num("m_soundVolume"));
        assertFalse((Boolean) phone.get("m_vibrationEnabled"));
        assertEquals(1, num("m_languageSelected"));
        assertEquals(french, text(13));
    }

    @Test
    public void clearDataResetsSettingsNamesScoresAndLevelProgress() throws Exception {
        toTitle();
        play(0);
        phone.press(CHEAT);
        completeLevel();
        fly();
        gameOver(60000);
        phone.waitState(25, 5000);
        // Fire picks A and the left soft key confirms it.
        phone.press(FIRE, LEFT_SOFT);
        phone.waitState(26, 5000);
        phone.press(RIGHT_SOFT);
        phone.waitState(2, 5000);
        choose(13);
        phone.waitState(9, 5000);
        choose(36);
        choose(34);
        phone.waitState(15, 5000);
        // Down moves to the volume, and one left lowers it from 10 to 9.
        phone.press(DOWN, LEFT, RIGHT_SOFT);
        phone.waitState(9, 5000);
        assertFalse((Boolean) phone.get("m_vibrationEnabled"));
        assertEquals(9, num("m_soundVolume"));

        // Game text 38 asks to clear the data; up then fire answers yes.
        choose(38);
        phone.waitState(17, 5000);
        phone.press(UP, FIRE);
        phone.waitState(9, 5000);

        // After the restart every stored value is back to its default: vibration on, volume 10, no
        // resume entry and the default table.
        phone = Phone.start();
        phone.waitState(1, 20000);
        assertTrue((Boolean) phone.get("m_vibrationEnabled"));
        assertEquals(10, num("m_soundVolume"));
        phone.press(FIRE);
        phone.waitState(2, 5000);
        assertFalse(Arrays.asList(menu()).contains(text(40)));
        choose(17);
        phone.waitState(26, 5000);
        assertArrayEquals(DEFAULT_NAMES, names());
        assertArrayEquals(DEFAULT_SCORES, scores());
    }
}
