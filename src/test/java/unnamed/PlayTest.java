/*
 * Drives the game in the emulator to check ship select, the level intro, play, bosses, level
 * completion, the ending, game over, pause and vibration. Each test reaches the title through the
 * shared helpers and moves on by key presses, touches and frame steps. It reads the game's fields
 * by name to check outcomes, and writes them to set up cases that no key path reaches quickly.
 * Before each test the emulator's device is wrapped in a proxy that counts vibrate calls, and the
 * saved device is put back afterwards, so the count belongs to a single test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

/** J6-J12, J16 and J23: select ship, level intro, play, bosses, level complete, ending, game over, pause, vibration. */
public class PlayTest extends PhoneTest {

    /**
     * The device the emulator had before the test; the proxy passes every call on to it, and
     * restoreDevice reinstates it.
     */
    private Device device;
    /**
     * Volatile because it is written by whichever thread calls the device and read by the test
     * thread.
     */
    private volatile int vibrations;

    @Before
    public void countVibrations() {
        // The emulator's device does nothing on vibrate: a stand-in counts what Display.vibrate asks.
        device = DeviceFactory.getDevice();
        // Every call, vibrate included, goes to the saved device with the same arguments, and its
        // result is returned, so the emulator behaves as before apart from the count.
        DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(),
                new Class<?>[] {Device.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                        if (m.getName().equals("vibrate")) {
                            vibrations++;
                        }
                        return m.invoke(device, args);
                    }
                }));
    }

    /**
     * Runs even when a test fails, so the next test never starts with an earlier test's proxy in
     * place.
     */
    @After
    public void restoreDevice() {
        DeviceFactory.setDevice(device);
    }

    /** Cheat key # jumps near the map end; fire after the boss's message; back once it fights. */
    private void toBoss() throws Exception {
        phone.press(POUND);
        // Substate 1 follows the jump; 25 frames let the boss's message show before fire dismisses
        // it, and substate 3 is then awaited.
        waitFor("m_currentSubstate", 1);
        phone.frames(25);
        phone.press(FIRE);
        waitFor("m_currentSubstate", 3);
    }

    @Test
    public void choosingAShipMovesTheStatBarsAndStartsItsFirstLevel() throws Exception {
        toTitle();
        select(0);
        phone.waitState(27, 5000);
        // One press down moves the selection to the second ship; 15 frames let the bars settle, so
        // each of the three must equal row 1 of g_shipStatistics.
        phone.press(DOWN);
        phone.frames(15);
        byte[][] stats = (byte[][]) phone.staticField("unnamed.Game1942Constants", "g_shipStatistics");
        for (int i = 0; i < 3; i++) {
            assertEquals(stats[1][i], ((byte[]) phone.get("m_currentShipSelectPercentage"))[i]);
        }
        // The right soft key backs out to the title; back in ship select, two presses down pick
        // the third ship, which the game records as id 2, and level 1 starts.
        phone.press(RIGHT_SOFT);
        phone.waitState(2, 5000);
        phone.press(FIRE);
        phone.waitState(27, 5000);
        phone.press(DOWN, DOWN, FIRE);
        phone.waitState(24, 5000);
        assertEquals(2, num("m_shipUID"));
        assertEquals(1, num("m_level"));
    }

    @Test
    public void levelIntroShowsTheLevelNameTextAndShipThenPlays() throws Exception {
        toTitle();
        select(0);
        phone.waitState(27, 5000);
        phone.press(FIRE);
        phone.waitState(24, 5000);
        assertEquals(text(59) + " 1: " + text(154), phone.get("m_headingText"));
        assertEquals(text(139), phone.get("m_tempText"));
        // The pixel 12 right and 12 below the ship's position is sampled on the intro screen and
        // again once the ship answers the keys; the colours must match, so the ship is drawn the
        // same in both.
        int shipX = num("m_shipPosX") + 12, shipY = num("m_shipPosY") + 12;
        int introShip = phone.screen().getRGB(shipX, shipY);
        phone.press(FIRE);
        phone.waitState(10, 5000);
        assertEquals("the ship flies in", 3, num("m_shipState"));
        waitFor("m_shipState", 0);
        assertEquals(introShip, phone.screen().getRGB(num("m_shipPosX") + 12, num("m_shipPosY") + 12));
    }

    @Test
    public void eventsSpawnEnemiesThatTheShipShootsForScore() throws Exception {
        toTitle();
        play(0);
        // Allows up to 1000 frames for the first kill; both the score and the count of destroyed
        // enemies must have risen from 0.
        for (int i = 0; i < 1000 && num("m_score") == 0; i++) {
            phone.frames(1);
        }
        assertTrue(num("m_score") > 0);
        assertTrue(num("m_numEnemiesDestroyed") > 0);
        int x = num("m_shipPosX");
        phone.hold(LEFT);
        phone.frames(5);
        phone.release(LEFT);
        assertTrue("the ship moves", num("m_shipPosX") < x);
        // A touch on the left of the screen moves it too, until the touch ends.
        x = num("m_shipPosX");
        // A touch at (40, 150) must move the ship left; two frames after release let the game see
        // the release, and five more frames without movement show the touch has stopped steering.
        canvas("pointerPressed", 40, 150);
        phone.frames(5);
        canvas("pointerReleased", 40, 150);
        phone.frames(2);
        int touched = num("m_shipPosX");
        phone.frames(5);
        assertTrue("the touch moves the ship", touched < x);
        assertEquals("and stops with it", touched, num("m_shipPosX"));
        // Wingmen come only from the debug screen: set here. They fire shots of their own (type 15).
        ((int[][]) phone.get("m_wingmen"))[0][0] = 0;
        boolean wingmanShot = false;
        // A row counts as the wingman's when its column 12 is above -1 and its column 13 is 15;
        // the loop stops at the first such row, or after 30 frames.
        for (int i = 0; i < 30 && !wingmanShot; i++) {
            phone.frames(1);
            for (int[] bullet : (int[][]) phone.get("m_playerBullets")) {
                wingmanShot |= bullet[12] > -1 && bullet[13] == 15;
            }
        }
        assertTrue(wingmanShot);
        // The count is read straight after the press, with no frames run in between.
        phone.press(LEFT_SOFT);
        assertEquals("a smart bomb dropped", 2, num("m_smartBombs"));
    }

    @Test
    public void aDestroyedTankOrABouncingPowerUpHoldsUpNoSlotAfterIt() throws Exception {
        toTitle();
        // Pressed on the title, so cheat mode is already on when play starts.
        phone.press(CHEAT);
        play(0);
        // Invulnerable, so that no shot puts the ship out of reach of collisions.
        phone.press(KEY7);
        // A tank's slot keeps its type once the tank is destroyed; a plane in a later slot that
        // reaches the ship still crashes into it. (The count of enemies is kept at its top, so
        // that no new one takes the tank's slot meanwhile.)
        int[][] enemies = (int[][]) phone.get("m_badguy");
        // Each frame rescans the 32 slots. Tank is the first slot whose column 8 is -1, and plane
        // is the first later slot with column 8 above -1 and column 13 at 0. Tank is reset on
        // every pass, so it always refers to the current frame.
        int tank = -1, plane = -1;
        for (int i = 0; i < 500 && plane < 0; i++) {
            phone.frames(1);
            tank = -1;
            for (int s = 0; s < 32 && plane < 0; s++) {
                if (enemies[s][8] == -1 && tank < 0) {
                    tank = s;
                } else if (enemies[s][8] > -1 && tank > -1 && enemies[s][13] == 0) {
                    plane = s;
                }
            }
        }
        for (int i = 0; i < 20 && enemies[plane][8] > -1; i++) {
            for (int s = tank; s < plane; s++) {
                if (enemies[s][8] == -1) {
                    enemies[s][13] = 8;
                }
            }
            // Holding the count at 31 keeps any spawn from reusing the slots between the tank and
            // the plane.
            phone.set("m_totalEnemies", (byte) 31);
            enemies[plane][12] = 1000;
            // Columns 2 and 3 are moved onto the ship's x and y every frame, so the plane overlaps
            // the ship whenever a frame checks collisions.
            enemies[plane][2] = num("m_shipPosX");
            enemies[plane][3] = num("m_shipPosY");
            phone.frames(1);
        }
        assertEquals("the plane crashes", -1, enemies[plane][8]);

        // A power-up bouncing off the bottom edge, and an enemy bullet in a later slot that moves on.
        int[][] bullets = (int[][]) phone.get("m_bulletEnemy");
        // Rows 30 and 31 are zeroed first, so nothing left from play affects them.
        int powerUp = 30, bullet = 31;
        for (int[] b : new int[][] {bullets[powerUp], bullets[bullet]}) {
            Arrays.fill(b, 0);
        }
        // Coordinates are 16.16 fixed point: 10 << 16 is x 10 and 300 << 16 is y 300, near the
        // bottom edge. The bullet starts at y 100 with column 3 at 1 << 16, that is 1.0.
        bullets[powerUp][0] = 10 << 16;
        bullets[powerUp][1] = 300 << 16;
        bullets[powerUp][13] = 7;
        bullets[bullet][0] = 10 << 16;
        bullets[bullet][1] = 100 << 16;
        bullets[bullet][3] = 1 << 16;
        bullets[bullet][13] = -1;
        bullets[bullet][12] = bullet;
        bullets[powerUp][12] = powerUp;
        phone.frames(5);
        // After five frames the power-up's column 3 has turned negative, and the bullet's column 5
        // has grown above 0, so the later slot was still processed.
        assertTrue("the power-up bounces", bullets[powerUp][3] < 0);
        assertTrue("the bullet moves", bullets[bullet][5] > 0);
    }

    @Test
    public void bossLevelEndsWithItsBossAndCompletingItSavesTheLevelReached() throws Exception {
        toTitle();
        phone.press(CHEAT);
        play(0);
        toBoss();
        assertTrue("the weak point has health", ((int[][]) phone.get("m_bossColRect"))[4][4] > 0);
        // With cheat mode on, key 1 moves the fight on to substate 4, and the tally state follows
        // within ten seconds.
        phone.press(KEY1);
        waitFor("m_currentSubstate", 4);
        phone.waitState(12, 10000);
        // Fifteen frames let the tally fill in. The bonus must equal the sum of its five parts,
        // and the first fire adds it to the score at once.
        phone.frames(15);
        int score = num("m_score"), bonus = num("m_scoreBonus");
        assertEquals(num("m_shootDownBonus") + num("m_timeBonus") + num("m_bombBonus") + num("m_livesBonus")
                + num("m_totalDestroyBonus"), bonus);
        phone.press(FIRE);
        assertEquals(score + bonus, num("m_score"));
        phone.press(FIRE);
        phone.waitState(24, 5000);
        assertEquals(2, num("m_level"));

        // Level 2 has no boss: at the map end the ship loops and flies off.
        fly();
        // In level 2, # jumps to the map end. Every frame still in play must show a negative
        // substate, because no boss fight begins, and the tally state must follow within a second.
        phone.press(POUND);
        while (phone.state() == 10) {
            assertTrue(num("m_currentSubstate") < 0);
            phone.frames(1);
        }
        phone.waitState(12, 1000);

        // A fresh start reads the saved progress: the highest level reached is 2, and the title's
        // second entry becomes game text 40, the resume entry.
        toTitleAgain();
        assertEquals(2, num("m_highestLevelReached"));
        assertEquals(text(40), menu()[1]);
    }

    @Test
    public void clearingLevelTenShowsTheEndingThenNameEntry() throws Exception {
        toTitle();
        phone.press(CHEAT);
        // With cheat mode on, the second title entry leads to the level picker; left from the
        // first level gives level 10, which is checked after ship select.
        select(1);
        phone.waitState(32, 5000);
        phone.press(LEFT, FIRE);
        phone.waitState(27, 5000);
        phone.press(DOWN, DOWN, FIRE);
        phone.waitState(24, 5000);
        assertEquals(10, num("m_level"));
        fly();
        // Key 0 completes level 10 and two fires pass the tally. The ending then holds three
        // images, and game texts 21 and 22 show on successive fires before name entry.
        phone.press(KEY0);
        phone.waitState(12, 5000);
        phone.press(FIRE, FIRE);
        phone.waitState(28, 5000);
        assertEquals(3, ((Object[]) phone.get("m_endingImage")).length);
        assertEquals(text(20), phone.get("m_headingText"));
        assertEquals(text(21), phone.get("m_tempText"));
        phone.press(FIRE);
        assertEquals(text(22), phone.get("m_tempText"));
        phone.press(FIRE);
        phone.waitState(25, 5000);
    }

    @Test
    public void losingTheLastLifeEndsTheGameWhereYesContinuesAndNoShowsTheScores() throws Exception {
        toTitle();
        phone.press(CHEAT);
        play(2);
        toBoss();
        // Flying into the bomber costs a life each time.
        phone.hold(UP);
        phone.waitState(11, 30000);
        phone.release(UP);
        assertEquals(-1, num("m_lives"));
        waitFor("m_gameOverState", 2);
        assertEquals(text(55), phone.get("m_headingText"));
        // Fire answers yes: play resumes with two lives and the event counter below 5, so the
        // level does not go on from the boss.
        phone.press(FIRE);
        phone.waitState(10, 5000);
        assertEquals(2, num("m_lives"));
        assertTrue(num("m_currentEvent") < 5);
        waitFor("m_shipState", 0);
        endGame();
        phone.waitState(26, 5000);
    }

    @Test
    public void noAfterAHighScoreGameOverLeadsToNameEntry() throws Exception {
        toTitle();
        phone.press(CHEAT);
        play(0);
        // Completing a level with the cheat raises the score enough for a table entry, so
        // answering no leads to name entry, state 25, rather than the table.
        completeLevel();
        fly();
        endGame();
        phone.waitState(25, 5000);
    }

    @Test
    public void rightSoftKeyOrAnInterruptionPausesAndResumeSlidesBack() throws Exception {
        toTitle();
        play(0);
        // Twenty frames into play, so the event counter is above 0 when the game pauses.
        phone.frames(20);
        phone.press(RIGHT_SOFT);
        phone.waitState(13, 5000);
        // Read as soon as the pause state is reached, the panel offset is still above 0 and then
        // slides to 0; the right soft key resumes, which starts the slide back out.
        assertTrue("slides in", num("m_brownBackgroundPosY") > 0);
        waitFor("m_brownBackgroundPosY", 0);
        int event = num("m_currentEvent");
        phone.press(RIGHT_SOFT);
        assertTrue("slides out", num("m_brownBackgroundPosY") > 0);
        phone.waitState(10, 5000);
        // The event counter may advance by at most one during the slide out, so the level carries
        // on rather than restarting.
        assertTrue("the level goes on", event > 0 && num("m_currentEvent") - event < 2);

        // hideNotify is what the phone calls when the game is hidden. After 100 ms for it to take
        // hold, the run counter must not move for 300 ms more. showNotify then opens the pause
        // menu already slid in, and fire resumes play.
        canvas("hideNotify");
        Thread.sleep(100);
        int frame = num("m_runCounter");
        Thread.sleep(300);
        assertEquals("no frames while interrupted", frame, num("m_runCounter"));
        canvas("showNotify");
        phone.waitState(13, 5000);
        assertEquals(0, num("m_brownBackgroundPosY"));
        phone.press(FIRE);
        phone.waitState(10, 5000);
    }

    @Test
    public void pauseMenuLeadsToOptionsHelpMainMenuAndQuit() throws Exception {
        toTitle();
        play(0);
        pause();
        // Down and fire on the pause menu open the options; in a game they show four entries,
        // where the title's options show five.
        phone.press(DOWN, FIRE);
        phone.waitState(9, 5000);
        assertEquals("no clear data in a game", Arrays.asList(text(34), text(36) + " " + text(32), text(37),
                text(123)), Arrays.asList(menu()));
        // The pause menu keeps its cursor between visits, so each down moves one entry further:
        // options, then help, then main menu, then quit.
        phone.press(RIGHT_SOFT);
        phone.waitState(13, 5000);
        phone.press(DOWN, FIRE);
        phone.waitState(8, 5000);
        phone.press(RIGHT_SOFT);
        phone.waitState(13, 5000);
        phone.press(DOWN, FIRE);
        phone.waitState(14, 5000);
        // Fire on a prompt takes its first choice and returns to the pause menu; up then fire
        // takes the other choice, which for the main menu prompt leads to the title.
        phone.press(FIRE);
        phone.waitState(13, 5000);
        phone.press(DOWN, FIRE);
        phone.waitState(5, 5000);
        phone.press(FIRE);
        phone.waitState(13, 5000);
        phone.press(UP, FIRE);
        phone.waitState(14, 5000);
        phone.press(UP, FIRE);
        phone.waitState(2, 5000);
    }

    @Test
    public void aHitVibratesWhenVibrationIsOnAndNotWhenOff() throws Exception {
        // The mosquito takes three hits from the bomber before it is lost.
        toTitle();
        phone.press(CHEAT);
        play(1);
        toBoss();
        // Holding up until the ship state turns 1 gives one hit; with vibration on, exactly one
        // vibrate call is counted and m_vibrate is false afterwards.
        phone.hold(UP);
        waitFor("m_shipState", 1);
        phone.release(UP);
        assertEquals(1, vibrations);
        assertFalse((Boolean) phone.get("m_vibrate"));

        pause();
        // In the options, down and fire turn vibration off, and the right soft key goes back to
        // the pause menu.
        phone.press(DOWN, FIRE);
        phone.waitState(9, 5000);
        phone.press(DOWN, FIRE, RIGHT_SOFT);
        phone.waitState(13, 5000);
        assertFalse((Boolean) phone.get("m_vibrationEnabled"));
        phone.press(RIGHT_SOFT);
        phone.waitState(10, 5000);
        waitFor("m_shipState", 0);
        phone.hold(UP);
        waitFor("m_shipState", 1);
        phone.release(UP);
        // A second hit leaves the count at 1 while m_vibrate stays true.
        assertEquals(1, vibrations);
        assertTrue("asked for, not done", (Boolean) phone.get("m_vibrate"));
    }
}
