package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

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

/** J19-J22: help, credits, more games, sound. */
public class MenusTest extends PhoneTest {

    static final String[] LINK = {"CAPCOM-GMG-Display", "true", "CAPCOM-GMG-Name", "More-Games-Link",
        "More-Games-Link", "http://127.0.0.1/more"};

    @Before
    public void acceptLinks() {
        Phone.linkRefusal = null;
        Phone.requestedLinks.clear();
    }

    @After
    public void stopRefusingLinks() {
        Phone.linkRefusal = null;
    }

    @Test
    public void eachHelpPageOpensAndBackReturnsToTheHelpList() throws Exception {
        toTitle();
        choose(42);
        phone.waitState(8, 5000);
        int[] pages = {23, 18, 19, 20, 21, 22};
        for (int i = 0; i < pages.length; i++) {
            select(i);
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
    public void creditsShowTheDescriptorsNameAndVersionAndTheCopyrightLogo() throws Exception {
        toTitle("MIDlet-Version", "2.3.4");
        choose(49);
        phone.waitState(7, 5000);
        List<String> lines = Arrays.asList((String[]) field(phone.get("m_UIMessageBox"), "m_messageBuffer"));
        assertTrue(lines.toString(), lines.contains("1942"));
        assertTrue(lines.toString(), lines.contains(text(60) + " 2.3.4"));
        BufferedImage logo = ImageIO.read(new File("src/main/resources/Logo/capcom_2009.png"));
        assertEquals(logo.getRGB(80, 7) & 0xFFFFFF, phone.screen().getRGB(120, 227) & 0xFFFFFF);
        phone.press(RIGHT_SOFT);
        phone.waitState(2, 5000);

        // In French the last line, the owners', is the widest: it too is wrapped to the box.
        choose(13);
        phone.waitState(9, 5000);
        choose(37);
        phone.waitState(6, 5000);
        select(1);
        phone.waitState(9, 5000);
        phone.press(RIGHT_SOFT);
        phone.waitState(2, 5000);
        choose(49);
        phone.waitState(7, 5000);
        Object box = phone.get("m_UIMessageBox");
        int span = ((Number) field(box, "MESSAGE_BOX_TEXT_SPAN")).intValue();
        Object font = phone.get("m_font");
        Method width = font.getClass().getMethod("stringWidth", String.class, int.class);
        for (String line : (String[]) field(box, "m_messageBuffer")) {
            assertTrue(line, ((Number) width.invoke(font, line, 0)).intValue() < span);
        }
    }

    @Test
    public void moreGamesIsOfferedWhenTheDescriptorNamesALinkAndOpensItThenExits() throws Exception {
        toTitle();
        assertFalse(Arrays.asList(menu()).contains(text(51)));
        toTitleAgain(Arrays.copyOf(LINK, 4));
        assertFalse("no entry when the named property is missing", Arrays.asList(menu()).contains(text(51)));

        toTitleAgain(LINK);
        List<String> entries = Arrays.asList(menu());
        assertEquals(entries.size() - 2, entries.indexOf(text(51)));
        choose(51);
        assertEquals(Arrays.asList("http://127.0.0.1/more"), Phone.requestedLinks);
        assertTrue(phone.destroyed());
    }

    @Test
    public void moreGamesShowsAMessageWhenThePlatformRefusesTheLink() throws Exception {
        Phone.linkRefusal = new SecurityException("refused");
        toTitle(LINK);
        choose(51);
        phone.waitState(-3, 5000);
        assertFalse(phone.destroyed());
        assertEquals(Arrays.asList("http://127.0.0.1/more"), Phone.requestedLinks);
        phone.press(RIGHT_SOFT);
        phone.waitState(2, 5000);
    }

    @Test
    public void cuedSoundsGoToTheHostsPlayersAtTheVolumeSetAndStopOnAnInterruption() throws Exception {
        toTitle();
        choose(13);
        phone.waitState(9, 5000);
        choose(34);
        phone.waitState(15, 5000);
        phone.press(DOWN, LEFT, LEFT, LEFT, RIGHT_SOFT);
        phone.waitState(9, 5000);
        phone.press(RIGHT_SOFT);
        phone.waitState(2, 5000);
        choose(17);
        phone.waitState(26, 5000);

        // The high scores cue their music (13): CapcomMMSound opens /Sound/high_scores.mid as
        // audio/midi on the player the sound is mapped to, at 100 * the master volume 70 / 100.
        Object sound = phone.get("m_sound");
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

        canvas("hideNotify");
        assertNotEquals(Player.STARTED, player.getState());
        canvas("showNotify");
        phone.frames(3);
        assertEquals(Player.STARTED, players[((byte[]) field(sound, "playerMap"))[13]].getState());
    }
}
