/*
 * Debug menu with eight rows, one per label in m_debugStrings. Up and down keys move the
 * highlight; left and right change the value on the highlighted row. Most rows read and write
 * Game1942Main static fields or call its methods (initGamestate, setCoolDownRate, acquireWingmen,
 * disableWingmen, loadText), so a change takes effect as soon as the key is handled. The collision
 * and invulnerability flags are static booleans held on this class. draw repaints the full 240x320
 * area on every call, and reset, update and loadResources do nothing.
 */
package unnamed;

import com.synorex.midp.CapcomFont;
import com.synorex.midp.UIElement;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class UIDebugScreen extends UIElement {
    /**
     * Set in the constructor from the font's height table; each row is drawn FONT_HEIGHT + 2 px
     * below the previous one.
     */
    private int FONT_HEIGHT = -1;
    private int m_debugScreenOption = 0;
    /**
     * This class only toggles and displays this flag.
     */
    private static boolean RENDER_COLLISION_RECTANGLES = false;
    /**
     * Public so other code can read it; row 5 toggles it.
     */
    public static boolean ENABLE_INVULNERABILITY = false;
    private static String[] m_debugStrings;
    private static String[] m_languageStrings;
    /**
     * When the first row is confirmed, the index of the chosen entry becomes
     * Game1942Main.m_nextGamestate. The order of the entries is therefore what pairs each label
     * with a state number.
     */
    private String[] m_skipToScreenString = new String[]{"GAMESTATE CAPCOM LOGO", "GAMESTATE SOUND POP UP", "GAMESTATE MAIN MENU", "GAMESTATE LOAD", "GAMESTATE OPTIONS", "GAMESTATE QUIT", "GAMESTATE LANGUAGE SELECT", "GAMESTATE ABOUT", "GAMESTATE HELP", "GAMESTATE SETTINGS", "GAMESTATE GAME", "GAMESTATE GAME OVER", "GAMESTATE LEVEL COMPLETE", "GAMESTATE PAUSED", "GAMESTATE PAUSED MAIN MENU PROMPT", "GAMESTATE SOUND SETTINGS", "GAMESTATE SETTINGS PAUSED", "GAMESTATE CLEAR DATA", "GAMESTATE HELP HOW TO PLAY", "GAMESTATE HELP POWERUPS WEAPONS", "GAMESTATE HELP POWERUPS OTHERS", "GAMESTATE HELP SMARTBOMBS", "GAMESTATE HELP BOSSES", "GAMESTATE HELP OBJECTIVE", "GAMESTATE LEVEL INTRO", "GAMESTATE NAME ENTRY", "GAMESTATE HIGH SCORES", "GAMESTATE SELECT SHIP", "GAMESTATE CONGRATULATIONS", "GAMESTATE ACADEMY", "GAMESTATE ACADEMY MISSION SELECT", "GAMESTATE IMAGE PREVIEWER", "GAMESTATE RESUME GAME", "GAMESTATE THANK YOU"};
    /**
     * Index 0 means wingmen are off and index 1 means both are on; m_wingmanOption indexes this
     * array.
     */
    private String[] m_wingmanString = new String[]{"NO WINGMEN", "BOTH WINGMEN"};
    /**
     * A byte is enough for the 34 entries in m_skipToScreenString.
     */
    private byte m_skipToOption = 0;
    private int m_wingmanOption = 0;

    public UIDebugScreen(CapcomFont font, int fontID) {
        super(font, fontID);
        FONT_HEIGHT = CapcomFont.fontHeight[fontID];
    }

    public final void reset() {}

    public final void update() {}

    public final void loadResources() {}

    public final void draw(Graphics graphics) {
        int row = 0;
        graphics.setColor(0, 0, 0);
        // Paints over the whole screen first, so nothing from the previous state shows through.
        graphics.fillRect(0, 0, 240, 320);
        graphics.setColor(16777215);
        this.m_font.drawString(graphics, "DEBUG SCREEN", 0, 10, 240, Graphics.HCENTER, this.m_uiFontID);
        // Each row is drawn yellow when it matches m_debugScreenOption and white (0xFFFFFF)
        // otherwise. Its y is 50 + (FONT_HEIGHT + 2) * row; with a 12 px font the rows sit at 50,
        // 64, 78 and so on.
        if (this.m_debugScreenOption == 0) {
            graphics.setColor(250, 252, 0);
        } else {
            graphics.setColor(16777215);
        }

        this.m_font.drawString(graphics, m_debugStrings[0] + ": " + this.m_skipToScreenString[this.m_skipToOption], 10, 50 + (this.FONT_HEIGHT + 2) * row++, 240, Graphics.LEFT, this.m_uiFontID);
        if (this.m_debugScreenOption == 1) {
            graphics.setColor(250, 252, 0);
        } else {
            graphics.setColor(16777215);
        }

        this.m_font.drawString(graphics, m_debugStrings[1] + ": " + Game1942Main.m_lives, 10, 50 + (this.FONT_HEIGHT + 2) * row++, 240, Graphics.LEFT, this.m_uiFontID);
        String weaponName = "";
        if (this.m_debugScreenOption == 2) {
            graphics.setColor(250, 252, 0);
        } else {
            graphics.setColor(16777215);
        }

        // Weapon ids run from -15 to -9. Any other value leaves the name as an empty string, so
        // only the label is shown.
        switch(Game1942Main.m_playerWeapon) {
            case -15:
                weaponName = "DEFAULT";
                break;
            case -14:
                weaponName = "BLUE LV1";
                break;
            case -13:
                weaponName = "BLUE LV2";
                break;
            case -12:
                weaponName = "RED LV1";
                break;
            case -11:
                weaponName = "RED LV2";
                break;
            case -10:
                weaponName = "GREEN LV1";
                break;
            case -9:
                weaponName = "GREEN LV2";
        }

        this.m_font.drawString(graphics, m_debugStrings[2] + ": " + weaponName, 10, 50 + (this.FONT_HEIGHT + 2) * row++, 240, Graphics.LEFT, this.m_uiFontID);
        if (this.m_debugScreenOption == 3) {
            graphics.setColor(250, 252, 0);
        } else {
            graphics.setColor(16777215);
        }

        // Joining a boolean to an empty string gives "true" or "false", which is then shown as
        // TRUE or FALSE.
        String collisionText = RENDER_COLLISION_RECTANGLES + "";
        collisionText = collisionText.toUpperCase();
        this.m_font.drawString(graphics, m_debugStrings[3] + ": " + collisionText, 10, 50 + (this.FONT_HEIGHT + 2) * row++, 240, Graphics.LEFT, this.m_uiFontID);
        if (this.m_debugScreenOption == 4) {
            graphics.setColor(250, 252, 0);
        } else {
            graphics.setColor(16777215);
        }

        this.m_font.drawString(graphics, m_debugStrings[4] + ": " + this.m_wingmanString[this.m_wingmanOption], 10, 50 + (this.FONT_HEIGHT + 2) * row++, 240, Graphics.LEFT, this.m_uiFontID);
        if (this.m_debugScreenOption == 5) {
            graphics.setColor(250, 252, 0);
        } else {
            graphics.setColor(16777215);
        }

        String invulnerabilityText = ENABLE_INVULNERABILITY + "";
        invulnerabilityText = invulnerabilityText.toUpperCase();
        this.m_font.drawString(graphics, m_debugStrings[5] + ": " + invulnerabilityText, 10, 50 + (this.FONT_HEIGHT + 2) * row++, 240, Graphics.LEFT, this.m_uiFontID);
        if (this.m_debugScreenOption == 6) {
            graphics.setColor(250, 252, 0);
        } else {
            graphics.setColor(16777215);
        }

        // This row has no value, and keyPressed ignores left and right while it is highlighted.
        this.m_font.drawString(graphics, m_debugStrings[6], 10, 50 + (this.FONT_HEIGHT + 2) * row++, 240, Graphics.LEFT, this.m_uiFontID);
        if (this.m_debugScreenOption == 7) {
            graphics.setColor(250, 252, 0);
        } else {
            graphics.setColor(16777215);
        }

        // The language index also indexes m_languageStrings, whose five entries cover values 0..4.
        this.m_font.drawString(graphics, m_debugStrings[7] + ": " + m_languageStrings[Game1942Main.m_languageSelected], 10, 50 + (this.FONT_HEIGHT + 2) * row++, 240, Graphics.LEFT, this.m_uiFontID);
    }

    public final void keyPressed(int key) {
        // The left/right action for the current row runs before the up/down move below. Up and
        // down share no keys with any row action, so a single key press never does both.
        switch(this.m_debugScreenOption) {
            case 0:
                // Wraps in both directions across all 34 entries.
                if (key == -3 || key == Canvas.KEY_NUM4) {
                    --this.m_skipToOption;
                    if (this.m_skipToOption < 0) {
                        this.m_skipToOption = (byte)(this.m_skipToScreenString.length - 1);
                    }
                }

                if (key == -4 || key == Canvas.KEY_NUM6) {
                    ++this.m_skipToOption;
                    if (this.m_skipToOption >= this.m_skipToScreenString.length) {
                        this.m_skipToOption = 0;
                    }
                }

                // Only -5 jumps to the chosen state; the 5 key does not.
                if (key == -5) {
                    Game1942Main.m_nextGamestate = this.m_skipToOption;
                    Game1942Main.initGamestate();
                }
                break;
            case 1:
                if (key == -4 || key == Canvas.KEY_NUM6) {
                    // Going up, reaching 9 resets lives to 1, so pressing right cycles 1..8. Going
                    // down, 1 wraps to 9, so 9 can only be reached by pressing left from 1.
                    ++Game1942Main.m_lives;
                    if (Game1942Main.m_lives >= 9) {
                        Game1942Main.m_lives = 1;
                    }
                }

                if (key == -3 || key == Canvas.KEY_NUM4) {
                    --Game1942Main.m_lives;
                    if (Game1942Main.m_lives < 1) {
                        Game1942Main.m_lives = 9;
                    }
                }
                break;
            case 2:
                if (key == -4 || key == Canvas.KEY_NUM6) {
                    // Cycles through the seven weapon ids in both directions. setCoolDownRate is
                    // called after every change, whichever way the change went.
                    ++Game1942Main.m_playerWeapon;
                    if (Game1942Main.m_playerWeapon > -9) {
                        Game1942Main.m_playerWeapon = -15;
                    }

                    Game1942Main.m_game.setCoolDownRate();
                }

                if (key == -3 || key == Canvas.KEY_NUM4) {
                    --Game1942Main.m_playerWeapon;
                    if (Game1942Main.m_playerWeapon < -15) {
                        Game1942Main.m_playerWeapon = -9;
                    }

                    Game1942Main.m_game.setCoolDownRate();
                }
                break;
            case 3:
                // Either left or right flips the flag.
                if (key == -3 || key == Canvas.KEY_NUM4 || key == -4 || key == Canvas.KEY_NUM6) {
                    RENDER_COLLISION_RECTANGLES = !RENDER_COLLISION_RECTANGLES;
                }
                break;
            case 4:
                // With two options, either key alternates between them and applies the change to
                // the game at once.
                if (key == -3 || key == Canvas.KEY_NUM4) {
                    --this.m_wingmanOption;
                    if (this.m_wingmanOption < 0) {
                        this.m_wingmanOption = this.m_wingmanString.length - 1;
                        // Pressing left from option 1 gives 0 and calls disableWingmen. Pressing
                        // left from 0 wraps to 1 and calls acquireWingmen. Pressing right from 0
                        // gives 1 and acquires; pressing right from 1 wraps to 0 and disables.
                        Game1942Main.acquireWingmen();
                    } else {
                        Game1942Main.disableWingmen();
                    }
                }

                if (key == -4 || key == Canvas.KEY_NUM6) {
                    ++this.m_wingmanOption;
                    if (this.m_wingmanOption >= this.m_wingmanString.length) {
                        this.m_wingmanOption = 0;
                        Game1942Main.disableWingmen();
                    } else {
                        Game1942Main.acquireWingmen();
                    }
                }
                break;
            case 5:
                if (key == -3 || key == Canvas.KEY_NUM4 || key == -4 || key == Canvas.KEY_NUM6) {
                    ENABLE_INVULNERABILITY = !ENABLE_INVULNERABILITY;
                }
                break;
            // Row 6 shares the no-op with default; case 7, placed after default, is still reached
            // through its own label.
            case 6:
            default:
                break;
            case 7:
                if (key == -3 || key == Canvas.KEY_NUM4) {
                    // Wraps across five languages (0..4). loadText runs after each change, so the
                    // screen text uses the newly selected language.
                    --Game1942Main.m_languageSelected;
                    if (Game1942Main.m_languageSelected < 0) {
                        Game1942Main.m_languageSelected = 4;
                    }

                    Game1942Main.loadText();
                }

                if (key == -4 || key == Canvas.KEY_NUM6) {
                    ++Game1942Main.m_languageSelected;
                    if (Game1942Main.m_languageSelected > 4) {
                        Game1942Main.m_languageSelected = 0;
                    }

                    Game1942Main.loadText();
                }
        }

        if (key == -2 || key == Canvas.KEY_NUM8) {
            // Moving down stops at the last row (7) rather than wrapping; moving up stops at row
            // 0.
            ++this.m_debugScreenOption;
            if (this.m_debugScreenOption > m_debugStrings.length - 1) {
                this.m_debugScreenOption = m_debugStrings.length - 1;
            }
        }

        if (key == -1 || key == Canvas.KEY_NUM2) {
            --this.m_debugScreenOption;
            if (this.m_debugScreenOption < 0) {
                this.m_debugScreenOption = 0;
            }
        }

    }

    static {
        // Listed in row order; the length of this array sets the lowest row the highlight can
        // reach.
        m_debugStrings = new String[]{"SKIP TO SCREEN", "NUM LIVES", "SET WEAPONS", "RENDER COLLISION RECTANGLES", "WINGMEN", "ENABLE INVULNERABILITY", "IMAGE PREVIEWER", "CURRENT LANGUAGE"};
        m_languageStrings = new String[]{"ENGLISH", "FRENCH", "ITALIAN", "GERMAN", "SPANISH"};
    }
}
