package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** J13-J15, J17, J18: name entry, high scores, resume game, settings, clear data. */
public class RecordsTest {

    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    static final String[] DEFAULT_NAMES = {"HOLT", "MARSH", "DANVERS", "KEEL", "ORWIN", "TALBOT"};
    static final String[] DEFAULT_SCORES = {"100000", "50000", "40000", "30000", "20000", "5000"};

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

    static String text(Phone phone, int index) throws Exception {
        return ((String[]) phone.get("m_gameText"))[index];
    }

    static String[] menu(Phone phone) throws Exception {
        return (String[]) phone.staticField("unnamed.Game1942Main", "m_optionText");
    }

    static int selected(Phone phone) throws Exception {
        Object spinner = phone.get("m_spinner");
        return ((Number) spinner.getClass().getField("m_selectedOption").get(spinner)).intValue();
    }

    /** Moves the menu down to the entry that starts with the game text given, and selects it. */
    static void choose(Phone phone, int textIndex) throws Exception {
        String label = text(phone, textIndex);
        int target = 0;
        while (!menu(phone)[target].startsWith(label)) {
            target++;
        }
        select(phone, target);
    }

    /** Moves the menu down to the entry given and selects it. */
    static void select(Phone phone, int target) throws Exception {
        for (int steps = 0; selected(phone) != target && steps < 10; steps++) {
            int before = selected(phone);
            phone.press(DOWN);
            for (int i = 0; selected(phone) == before && i < 50; i++) {
                phone.frames(1);
            }
        }
        phone.press(FIRE);
    }

    /** From the title: a new game with the first ship, until the ship answers the keys. */
    static void play(Phone phone) throws Exception {
        choose(phone, 8);
        phone.waitState(27, 5000);
        phone.press(FIRE);
        phone.waitState(24, 5000);
        phone.press(FIRE);
        phone.waitState(10, 5000);
        for (int i = 0; ((Number) phone.get("m_shipState")).intValue() != 0 && i < 200; i++) {
            phone.frames(1);
        }
    }

    static final int[] CHEAT = {50, 54, 57, 50, 57};

    /** In play: cheat mode on, 0 completes the level, then the tally is skipped up to the next intro. */
    static void completeLevel(Phone phone) throws Exception {
        phone.press(CHEAT);
        phone.press('0');
        phone.waitState(12, 10000);
        phone.press(FIRE);
        phone.press(FIRE);
        phone.waitState(24, 5000);
    }

    /** In play with cheat mode on: 3 ends the game with this score; no to continue. */
    static void gameOver(Phone phone, long score) throws Exception {
        // No key path reaches a high score in reasonable time: the score is set directly.
        phone.set("m_score", score);
        phone.press('3');
        phone.waitState(11, 10000);
        for (int i = 0; ((Number) phone.get("m_gameOverState")).intValue() != 2 && i < 300; i++) {
            phone.frames(1);
        }
        phone.press(DOWN, FIRE);
    }

    static String[] names(Phone phone) throws Exception {
        return (String[]) phone.get("m_hiScoreStrings");
    }

    static String[] scores(Phone phone) throws Exception {
        return (String[]) phone.get("m_hiScoreValues");
    }

    @Test
    public void newHighScoreIsEnteredShownAndKeptAfterARestart() throws Exception {
        phone = StartTest.toTitle(Phone.start());
        play(phone);
        phone.press(CHEAT);
        gameOver(phone, 60000);
        phone.waitState(25, 5000);
        // Letters: A chosen, up to B chosen; the left soft key confirms.
        phone.press(FIRE, UP, FIRE, LEFT_SOFT);
        phone.waitState(26, 5000);
        assertEquals("AB    ", names(phone)[1]);
        assertEquals("60000", scores(phone)[1]);
        assertEquals("MARSH", names(phone)[2]);
        assertEquals("50000", scores(phone)[2]);

        phone = Phone.start();
        phone.waitState(1, 20000);
        phone.press(FIRE);
        phone.waitState(2, 5000);
        choose(phone, 17);
        phone.waitState(26, 5000);
        assertEquals(Arrays.asList("HOLT", "AB    ", "MARSH", "DANVERS", "KEEL", "ORWIN"), Arrays.asList(names(phone)));
        assertEquals(Arrays.asList("100000", "60000", "50000", "40000", "30000", "20000"), Arrays.asList(scores(phone)));
    }

    @Test
    public void highScoresShowTheDefaultsWhenNoStoreExistsAndSlideIn() throws Exception {
        phone = StartTest.toTitle(Phone.start());
        choose(phone, 17);
        phone.waitState(26, 5000);
        assertArrayEquals(DEFAULT_NAMES, names(phone));
        assertArrayEquals(DEFAULT_SCORES, scores(phone));
        int[] target = (int[]) phone.get("m_scorePositions");
        int[] now = (int[]) phone.get("m_scoreCurrentPositions");
        assertTrue("the top row is still sliding in", now[0] < target[0]);
        phone.frames(100);
        assertArrayEquals(target, (int[]) phone.get("m_scoreCurrentPositions"));
        phone.press(RIGHT_SOFT);
        phone.waitState(2, 5000);
    }

    @Test
    public void resumeOffersTheLevelsUpToTheHighestReached() throws Exception {
        phone = StartTest.toTitle(Phone.start());
        assertFalse(Arrays.asList(menu(phone)).contains(text(phone, 40)));
        play(phone);
        completeLevel(phone);

        phone = Phone.start();
        phone.waitState(1, 20000);
        phone.press(FIRE);
        phone.waitState(2, 5000);
        choose(phone, 40);
        phone.waitState(32, 5000);
        assertEquals(1, ((Number) phone.get("m_level")).intValue());
        phone.press(RIGHT);
        assertEquals(2, ((Number) phone.get("m_level")).intValue());
        phone.press(RIGHT);
        assertEquals(1, ((Number) phone.get("m_level")).intValue());
        phone.press(LEFT);
        assertEquals(2, ((Number) phone.get("m_level")).intValue());
        phone.press(FIRE);
        phone.waitState(27, 5000);
        phone.press(FIRE);
        phone.waitState(24, 5000);
        assertEquals(2, ((Number) phone.get("m_level")).intValue());
    }

    @Test
    public void settingsAreSavedAndReadBackAtTheNextStart() throws Exception {
        phone = StartTest.toTitle(Phone.start());
        choose(phone, 13);
        phone.waitState(9, 5000);
        assertEquals(5, menu(phone).length);
        choose(phone, 34);
        phone.waitState(15, 5000);
        phone.press(FIRE, DOWN, LEFT, LEFT, LEFT);
        assertFalse((Boolean) phone.get("m_soundEnabled"));
        assertEquals(7, ((Number) phone.get("m_soundVolume")).intValue());
        phone.press(RIGHT_SOFT);
        phone.waitState(9, 5000);
        choose(phone, 36);
        assertFalse((Boolean) phone.get("m_vibrationEnabled"));
        choose(phone, 37);
        phone.waitState(6, 5000);
        select(phone, 1);
        phone.waitState(9, 5000);
        String french = text(phone, 13);
        phone.press(RIGHT_SOFT);
        phone.waitState(2, 5000);

        phone = Phone.start();
        phone.waitState(1, 20000);
        assertFalse((Boolean) phone.get("m_soundEnabled"));
        assertEquals(7, ((Number) phone.get("m_soundVolume")).intValue());
        assertFalse((Boolean) phone.get("m_vibrationEnabled"));
        assertEquals(1, ((Number) phone.staticField("unnamed.Game1942Main", "m_languageSelected")).intValue());
        assertEquals(french, text(phone, 13));
    }

    @Test
    public void clearDataResetsSettingsNamesScoresAndLevelProgress() throws Exception {
        phone = StartTest.toTitle(Phone.start());
        play(phone);
        completeLevel(phone);
        phone.press(FIRE);
        phone.waitState(10, 5000);
        for (int i = 0; ((Number) phone.get("m_shipState")).intValue() != 0 && i < 200; i++) {
            phone.frames(1);
        }
        gameOver(phone, 60000);
        phone.waitState(25, 5000);
        phone.press(FIRE, LEFT_SOFT);
        phone.waitState(26, 5000);
        phone.press(RIGHT_SOFT);
        phone.waitState(2, 5000);
        choose(phone, 13);
        phone.waitState(9, 5000);
        choose(phone, 36);
        choose(phone, 34);
        phone.waitState(15, 5000);
        phone.press(DOWN, LEFT, RIGHT_SOFT);
        phone.waitState(9, 5000);
        assertFalse((Boolean) phone.get("m_vibrationEnabled"));
        assertEquals(9, ((Number) phone.get("m_soundVolume")).intValue());

        choose(phone, 38);
        phone.waitState(17, 5000);
        phone.press(UP, FIRE);
        phone.waitState(9, 5000);

        phone = Phone.start();
        phone.waitState(1, 20000);
        assertTrue((Boolean) phone.get("m_vibrationEnabled"));
        assertEquals(10, ((Number) phone.get("m_soundVolume")).intValue());
        phone.press(FIRE);
        phone.waitState(2, 5000);
        assertFalse(Arrays.asList(menu(phone)).contains(text(phone, 40)));
        choose(phone, 17);
        phone.waitState(26, 5000);
        assertArrayEquals(DEFAULT_NAMES, names(phone));
        assertArrayEquals(DEFAULT_SCORES, scores(phone));
    }
}
