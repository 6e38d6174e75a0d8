package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;

/** What the game's tests share: the keys, a phone started anew for each test, and the ways through the menus. */
public abstract class PhoneTest {

    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    static final int KEY0 = 48, KEY1 = 49, KEY3 = 51, KEY7 = 55, STAR = 42, POUND = 35;
    /** Keys 2 6 9 2 9: cheat mode on or off. */
    static final int[] CHEAT = {50, 54, 57, 50, 57};

    Phone phone;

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

    /** From a first start: the logo, English chosen, sound on, up to the title menu. */
    void toTitle(String... extraProperties) throws Exception {
        phone = Phone.start(extraProperties);
        phone.waitState(6, 20000);
        phone.press(FIRE);
        phone.waitState(1, 5000);
        phone.press(FIRE);
        phone.waitState(2, 5000);
    }

    /** From a later start, which remembers the language: sound on, up to the title menu. */
    void toTitleAgain(String... extraProperties) throws Exception {
        phone = Phone.start(extraProperties);
        phone.waitState(1, 20000);
        phone.press(FIRE);
        phone.waitState(2, 5000);
    }

    /** A field of any object, declared by its class or a class above it. */
    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass();; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    /** Calls a method of the game's canvas as the phone does (hideNotify, pointerPressed, ...). */
    void canvas(String method, int... args) throws Exception {
        Object canvas = phone.get("m_canvas");
        Class<?>[] types = new Class<?>[args.length];
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = int.class;
            values[i] = args[i];
        }
        Method m = canvas.getClass().getDeclaredMethod(method, types);
        m.setAccessible(true);
        m.invoke(canvas, values);
    }

    /** An int field of the game, static or not. */
    int num(String field) throws Exception {
        return ((Number) phone.get(field)).intValue();
    }

    /** Runs frames until the game's int field has the value given, and fails if it doesn't come. */
    void waitFor(String field, int value) throws Exception {
        for (int i = 0; i < 500 && num(field) != value; i++) {
            phone.frames(1);
        }
        assertEquals(field, value, num(field));
    }

    String text(int index) throws Exception {
        return ((String[]) phone.get("m_gameText"))[index];
    }

    String[] menu() throws Exception {
        return (String[]) phone.get("m_optionText");
    }

    int selected() throws Exception {
        return ((Number) field(phone.get("m_spinner"), "m_selectedOption")).intValue();
    }

    /** Once a scroll under way has ended (keys 2 and 8 scroll too), moves the menu down to the entry given and selects it. */
    void select(int target) throws Exception {
        phone.frames(10);
        for (int steps = 0; selected() != target && steps < 10; steps++) {
            int before = selected();
            phone.press(DOWN);
            for (int i = 0; selected() == before && i < 50; i++) {
                phone.frames(1);
            }
        }
        phone.press(FIRE);
    }

    /** Moves the menu down to the entry that starts with the game text given, and selects it. */
    void choose(int textIndex) throws Exception {
        String label = text(textIndex);
        int target = 0;
        while (!menu()[target].startsWith(label)) {
            target++;
        }
        select(target);
    }

    /** From the title: a new game with the ship given (0 the first), until the ship answers the keys. */
    void play(int ship) throws Exception {
        select(0);
        phone.waitState(27, 5000);
        for (int i = 0; i < ship; i++) {
            phone.press(DOWN);
        }
        phone.press(FIRE);
        fly();
    }

    /** From a level's intro: play, until the ship answers the keys. */
    void fly() throws Exception {
        phone.waitState(24, 30000);
        phone.press(FIRE);
        phone.waitState(10, 30000);
        waitFor("m_shipState", 0);
    }

    /** In play with cheat mode on: 0 completes the level, then the tally is skipped up to the next intro. */
    void completeLevel() throws Exception {
        phone.press(KEY0);
        phone.waitState(12, 10000);
        phone.press(FIRE, FIRE);
        phone.waitState(24, 5000);
    }

    /** In play with cheat mode on: 3 ends the game; no to continue. */
    void endGame() throws Exception {
        phone.press(KEY3);
        phone.waitState(11, 10000);
        waitFor("m_gameOverState", 2);
        phone.press(DOWN, FIRE);
    }

    /** In play: the right soft key pauses, until the pause menu has slid in. */
    void pause() throws Exception {
        phone.press(RIGHT_SOFT);
        phone.waitState(13, 5000);
        waitFor("m_brownBackgroundPosY", 0);
    }
}
