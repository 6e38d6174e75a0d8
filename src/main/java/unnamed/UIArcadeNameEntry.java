/*
 * Lets the player spell a name of up to six letters under a score. Up and down keys cycle one
 * letter between A and Z, the select key stores it in the next slot, and the -7 key removes the
 * last stored letter. draw shows the score, the cycling letter between two arrow images, and the
 * stored letters as a centred row. init must run before draw or keyPressed because it allocates
 * the name buffer, and loadResources must run before draw because draw reads both arrow images;
 * callers then poll getSelectionMade and read getString.
 */
package unnamed;

import com.synorex.midp.CapcomCanvas;
import com.synorex.midp.CapcomFont;
import com.synorex.midp.UIElement;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UIArcadeNameEntry extends UIElement {
    private Image m_arrowUp = null;
    private Image m_arrowDown = null;
    private byte m_fontHeight = 0;
    /**
     * ASCII code of the letter on offer; keyPressed keeps it within 65..90, so 'A' to 'Z'.
     */
    private byte m_currentCharacter = 65;
    private char[] m_selectedName = null;

    /**
     * Index of the next free slot, from 0 to 6; 6 means all slots are filled.
     */
    private byte m_namePosition = 0;
    /**
     * Shown until setScore replaces it.
     */
    private long m_score = 50000L;
    /**
     * These rows are static, so the values written by init apply to every instance.
     */
    private static int SELECTABLE_CHARACTER_POS_Y = 230;
    private static int SELECTED_CHARACTERS_POS_Y = 270;
    private static int HI_SCORE_POS_Y = 170;
    private boolean m_selectionMade = false;

    public UIArcadeNameEntry() {}
    public UIArcadeNameEntry(CapcomFont font) {
        this.m_font = font;
        this.m_uiFontID = 2;
        // Cached once so draw can place the down arrow below the letter without looking it up each
        // frame.
        this.m_fontHeight = CapcomFont.fontHeight[this.m_uiFontID];
    }

    public final void init() {
        // Every slot starts as a space, so getString always returns six characters, with spaces
        // for any unused slot.
        this.m_selectedName = new char[6];

        for(byte index = 0; index < 6; ++index) {
            this.m_selectedName[index] = ' ';
        }

        SELECTABLE_CHARACTER_POS_Y = 204;
        SELECTED_CHARACTERS_POS_Y = 240;
    }

    public final void reset() { }

    public final void update() {
        // The blink in draw is driven by this counter.
        ++this.m_runCounter;
    }

    public final void loadResources() {
        this.m_arrowUp = CapcomCanvas.createImage("/CommonInterface/arrow_up.png");
        this.m_arrowDown = CapcomCanvas.createImage("/CommonInterface/arrow_down.png");
        CapcomCanvas.createImage("/CommonInterface/arrow_up_highlight.png");
        CapcomCanvas.createImage("/CommonInterface/arrow_down_highlight.png");
    }

    public final void draw(Graphics graphics) {
        int totalWidth = 0;
        CapcomCanvas.setColor(graphics, 255, 255, 255);
        this.m_font.drawString(graphics, "" + this.m_score, 0, HI_SCORE_POS_Y, 240, Graphics.HCENTER, this.m_uiFontID);
        // Centred on the 240-pixel width, with the arrow's bottom 2 px above the letter row.
        CapcomCanvas.drawImage(graphics, this.m_arrowUp, (240 - this.m_arrowUp.getWidth()) / 2, SELECTABLE_CHARACTER_POS_Y - this.m_arrowUp.getHeight() - 2);
        // The selectable character blinks; once the name is full the end marker is shown instead
        if (this.m_runCounter % 10 != 0) {
            if (this.m_namePosition < 6) {
                this.m_font.drawString(graphics, "" + (char)this.m_currentCharacter, (240 - CapcomFont.getCharWidth((char)this.m_currentCharacter, this.m_uiFontID)) / 2, SELECTABLE_CHARACTER_POS_Y, 240, Graphics.LEFT, this.m_uiFontID);
            } else {
                this.m_font.drawString(graphics, "]", (240 - CapcomFont.getCharWidth(']', this.m_uiFontID)) / 2, SELECTABLE_CHARACTER_POS_Y, 240, Graphics.LEFT, this.m_uiFontID);
            }
        }

        CapcomCanvas.drawImage(graphics, this.m_arrowDown, (240 - this.m_arrowUp.getWidth()) / 2, SELECTABLE_CHARACTER_POS_Y + this.m_fontHeight + 2);

        int index;
        // First pass: totals the width of the whole row, adding a 25 px gap before each character
        // except the first. Six 10 px characters give 10 + 5 * 35 = 185, so the row starts at (240
        // - 185) / 2 = 27.
        for(index = 0; index < 6; ++index) {
            if (this.m_selectedName[index] != '0') {
                if (index > 0) {
                    totalWidth += CapcomFont.getCharWidth(this.m_selectedName[index], this.m_uiFontID) + 25;
                } else {
                    totalWidth += CapcomFont.getCharWidth(this.m_selectedName[index], this.m_uiFontID);
                }
            }
        }

        for(index = 0; index < 6; ++index) {
            if (this.m_selectedName[index] != '0') {
                int precedingWidth = 0;
                int x;
                if (index > 0) {
                    for(int previous = 0; previous < index; ++previous) {
                        precedingWidth += CapcomFont.getCharWidth(this.m_selectedName[previous], this.m_uiFontID);
                    }

                    // Start of row, plus the widths of earlier characters, plus one gap per
                    // earlier character. With 10 px characters, index 2 lands at 27 + 20 + 50 =
                    // 97.
                    x = (240 - totalWidth) / 2 + (precedingWidth + index * 25);
                } else {
                    x = (240 - totalWidth) / 2;
                }

                this.m_font.drawString(graphics, "" + this.m_selectedName[index], x, SELECTED_CHARACTERS_POS_Y, 240, Graphics.LEFT, this.m_uiFontID);
            }
        }

    }

    public final void keyPressed(int key) {
        // Down steps back through the alphabet and wraps, so 'A' becomes 'Z'; up wraps 'Z' back to
        // 'A'.
        if (key == -2 || key == Canvas.KEY_NUM8) {
            --this.m_currentCharacter;
            if (this.m_currentCharacter < 65) {
                this.m_currentCharacter = 90;
            }
        }

        if (key == -1 || key == Canvas.KEY_NUM2) {
            ++this.m_currentCharacter;
            if (this.m_currentCharacter > 90) {
                this.m_currentCharacter = 65;
            }
        }

        // Confirming with -6 is allowed only once at least one letter has been stored.
        if (key == -6 && this.m_namePosition > 0) {
            this.m_selectionMade = true;
        }

        if (key == -7) {
            // Clears the last stored slot back to a space. At position 0 nothing is removed, but
            // the flag is still cleared.
            if (this.m_namePosition - 1 >= 0) {
                --this.m_namePosition;
                this.m_selectedName[this.m_namePosition] = ' ';
            }

            this.m_selectionMade = false;
        }

        // Only -5 or 5 continue past this point, to store a letter.
        if (key != -5 && key != Canvas.KEY_NUM5) return;
        // While fewer than six letters are stored, the key appends one and withdraws any earlier
        // confirmation. Once all six are stored, a further press confirms the name instead.
        if (this.m_namePosition + 1 <= 6) {
            this.m_selectedName[this.m_namePosition] = (char)this.m_currentCharacter;
            ++this.m_namePosition;
            this.m_selectionMade = false;
        } else {
            this.m_selectionMade = true;
        }
    }

    public final void setScore(long score) {
        this.m_score = score;
    }

    public final boolean getSelectionMade() {
        return this.m_selectionMade;
    }

    public final String getString() {
        return new String(this.m_selectedName);
    }
}
