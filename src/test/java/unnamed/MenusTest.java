package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.RecordsTest.choose;
import static unnamed.RecordsTest.menu;
import static unnamed.RecordsTest.select;
import static unnamed.RecordsTest.text;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** J19-J22: help, credits, more games, sound; settings and help opened from the pause menu. */
public class MenusTest {

    static final int RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, FIRE = -5;
    static final String[] LINK = {"CAPCOM-GMG-Display", "true", "CAPCOM-GMG-Name", "More-Games-Link",
        "More-Games-Link", "http://127.0.0.1/more"};

    private Phone phone;

    @Before
    public void newPhone() {
        Phone.wipe();
        Phone.linkRefusal = null;
        Phone.requestedLinks.clear();
    }

    @After
    public void stop() throws Exception {
        Phone.linkRefusal = null;
        if (phone != null) {
            phone.stopGame();
        }
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void eachHelpPageOpensAndBackReturnsToTheHelpList() throws Exception {
        phone = StartTest.toTitle(Phone.start());
        choose(phone, 42);
        phone.waitState(8, 5000);
        int[] pages = {23, 18, 19, 20, 21, 22};
        for (int i = 0; i < pages.length; i++) {
            select(phone, i);
            phone.waitState(pages[i], 5000);
            if (pages[i] == 21) {
                int[] bullet = ((int[][]) phone.get("m_helpBullet"))[0].clone();
                phone.frames(3);
                assertFalse("the smart bomb's shots move", Arrays.equals(bullet, ((int[][]) phone.get("m_helpBullet"))[0]));
            }
            phone.press(RIGHT_SOFT);
            phone.waitState(8, 5000);
        }
        phone.press(RIGHT_SOFT);
        phone.waitState(2, 5000);
    }

    @Test
    public void inAGameSettingsOfferNoClearDataAndHelpReturnsToThePause() throws Exception {
        phone = StartTest.toTitle(Phone.start());
        RecordsTest.play(phone);
        phone.press(RIGHT_SOFT);
        phone.waitState(13, 5000);
        while (((Number) phone.get("m_brownBackgroundPosY")).intValue() != 0) {
            phone.frames(1);
        }
        choose(phone, 13);
        phone.waitState(9, 5000);
        assertEquals(Arrays.asList(text(phone, 34), text(phone, 36) + " " + text(phone, 32), text(phone, 37),
                text(phone, 123)), Arrays.asList(menu(phone)));
        phone.press(RIGHT_SOFT);
        phone.waitState(13, 5000);
        choose(phone, 42);
        phone.waitState(8, 5000);
        select(phone, 0);
        phone.waitState(23, 5000);
        phone.press(RIGHT_SOFT);
        phone.waitState(8, 5000);
        phone.press(RIGHT_SOFT);
        phone.waitState(13, 5000);
    }

    @Test
    public void creditsShowTheDescriptorsNameAndVersionAndTheCopyrightLogo() throws Exception {
        phone = StartTest.toTitle(Phone.start("MIDlet-Version", "2.3.4"));
        choose(phone, 49);
        phone.waitState(7, 5000);
        List<String> lines = Arrays.asList((String[]) field(phone.get("m_UIMessageBox"), "m_messageBuffer"));
        assertTrue(lines.toString(), lines.contains("1942"));
        assertTrue(lines.toString(), lines.contains(text(phone, 60) + " 2.3.4"));
        BufferedImage logo = ImageIO.read(new File("src/main/resources/Logo/capcom_2009.png"));
        assertEquals(logo.getRGB(80, 7) & 0xFFFFFF, phone.screen().getRGB(120, 227) & 0xFFFFFF);
        phone.press(RIGHT_SOFT);
        phone.waitState(2, 5000);
    }

    @Test
    public void moreGamesIsOfferedWhenTheDescriptorNamesALinkAndOpensItThenExits() throws Exception {
        phone = StartTest.toTitle(Phone.start());
        assertFalse(Arrays.asList(menu(phone)).contains(text(phone, 51)));
        phone = Phone.start(Arrays.copyOf(LINK, 4));
        phone.waitState(1, 20000);
        phone.press(FIRE);
        phone.waitState(2, 5000);
        assertFalse("no entry when the named property is missing", Arrays.asList(menu(phone)).contains(text(phone, 51)));

        phone = Phone.start(LINK);
        phone.waitState(1, 20000);
        phone.press(FIRE);
        phone.waitState(2, 5000);
        List<String> entries = Arrays.asList(menu(phone));
        assertEquals(entries.size() - 2, entries.indexOf(text(phone, 51)));
        choose(phone, 51);
        assertEquals(Arrays.asList("http://127.0.0.1/more"), Phone.requestedLinks);
        assertTrue(phone.destroyed());
    }

    @Test
    public void moreGamesShowsAMessageWhenThePlatformRefusesTheLink() throws Exception {
        Phone.linkRefusal = new SecurityException("refused");
        phone = StartTest.toTitle(Phone.start(LINK));
        choose(phone, 51);
        phone.waitState(-3, 5000);
        assertFalse(phone.destroyed());
        assertEquals(Arrays.asList("http://127.0.0.1/more"), Phone.requestedLinks);
        phone.press(RIGHT_SOFT);
        phone.waitState(2, 5000);
    }

    @Test
    public void cuedSoundsGoToTheHostsPlayersAtTheVolumeSetAndStopOnAnInterruption() throws Exception {
        phone = StartTest.toTitle(Phone.start());
        choose(phone, 13);
        phone.waitState(9, 5000);
        choose(phone, 34);
        phone.waitState(15, 5000);
        phone.press(DOWN, LEFT, LEFT, LEFT, RIGHT_SOFT);
        phone.waitState(9, 5000);
        phone.press(RIGHT_SOFT);
        phone.waitState(2, 5000);
        choose(phone, 17);
        phone.waitState(26, 5000);

        // The high scores cue their music (13): CapcomMMSound opens /Sound/high_scores.mid as
        // audio/midi on the player the sound is mapped to, at 100 * the master volume 70 / 100.
        Object sound = phone.get("m_sound$32a3eca9");
        assertEquals("high_scores", ((String[]) field(sound, "soundStringMap"))[13]);
        assertEquals(0, ((byte[]) field(sound, "protocol"))[13]);
        assertEquals(70, ((Number) field(sound, "masterVolume")).intValue());
        assertEquals(100, ((byte[]) field(sound, "volume"))[13]);
        Player[] players = (Player[]) field(sound, "player");
        Player player = players[((byte[]) field(sound, "playerMap"))[13]];
        Field hostPlayers = Class.forName("org.microemu.MIDletBridge").getDeclaredField("players");
        hostPlayers.setAccessible(true);
        assertTrue("the host knows the player", ((List<?>) hostPlayers.get(null)).contains(player));
        assertEquals("audio/midi", player.getContentType());
        assertEquals(Player.STARTED, player.getState());

        Object canvas = phone.get("m_canvas");
        Method hide = canvas.getClass().getDeclaredMethod("hideNotify");
        hide.setAccessible(true);
        hide.invoke(canvas);
        assertNotEquals(Player.STARTED, player.getState());
        Method show = canvas.getClass().getDeclaredMethod("showNotify");
        show.setAccessible(true);
        show.invoke(canvas);
        phone.frames(3);
        assertEquals(Player.STARTED, players[((byte[]) field(sound, "playerMap"))[13]].getState());
    }
}
