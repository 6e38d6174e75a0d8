/*
 * Two-choice prompt: a framed message box of wrapped text, with a YES row and a NO row below it.
 * The chosen row is marked by a winged bar and its label blinks. init sets the labels and message,
 * splits the message into lines and loads the selector image; draw reads both, so init runs first.
 * keyPressed either flips the choice or marks it as made, and the caller polls getSelectionMade
 * and getSelectedOption (0 for YES, 1 for NO). All geometry is copied from SpinnerLayout.
 */
package unnamed;

import com.synorex.midp.CapcomCanvas;
import com.synorex.midp.CapcomFont;
import com.synorex.midp.UIElement;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class UIYesNoScreen extends UIElement {
    /**
     * 0 selects YES and 1 selects NO; draw marks the YES row only for 0 and the NO row only for 1.
     */
    private byte m_yesNoOption = 0;
    private boolean m_useMessageBox = false;
    /**
     * Stays -1 until the font-taking constructor or setMessageBoxFontID assigns it.
     */
    private byte m_messageBoxFontID = -1;
    private int YES_BOX_START_X;
    private int YES_BOX_START_Y;
    private int YES_NO_BOX_WIDTH;
    private int YES_NO_BOX_HEIGHT;
    private int YES_NO_BOX_FRAME_WIDTH;
    private int NO_BOX_START_X;
    private int NO_BOX_START_Y;
    /**
     * The message box geometry is static and set once in the static block below.
     */
    private static int MESSAGE_BOX_START_X;
    private static int MESSAGE_BOX_START_Y;
    private static int MESSAGE_BOX_WIDTH;
    private static int MESSAGE_BOX_HEIGHT;
    private int MESSAGE_BOX_FRAME_WIDTH;
    private static int MESSAGE_BOX_TEXT_SPAN;
    private static int MAX_MESSAGE_BOX_LINES;
    private int MESSAGE_BOX_FONT_HEIGHT;
    private int MESSAGE_BOX_LINE_SPACING;
    private int UI_FLASH_RATE;
    private String m_yesString;
    private String m_noString;
    private String m_messageString;
    private String[] m_messageBuffer;
    private int m_messageBufferLength;
    private boolean m_selectionMade;
    private Image m_wingSelector;

    /**
     * Copies the layout only; the font, font ids and message-box flag are left at their defaults.
     */
    public UIYesNoScreen() {
        this.YES_BOX_START_X = SpinnerLayout.YES_BOX_START_X;
        this.YES_BOX_START_Y = SpinnerLayout.YES_BOX_START_Y;
        this.YES_NO_BOX_WIDTH = SpinnerLayout.YES_NO_BOX_WIDTH;
        this.YES_NO_BOX_HEIGHT = SpinnerLayout.YES_NO_BOX_HEIGHT;
        this.YES_NO_BOX_FRAME_WIDTH = SpinnerLayout.YES_NO_BOX_FRAME_WIDTH;
        this.NO_BOX_START_X = this.YES_BOX_START_X;
        // The NO row sits directly below the YES row, offset by the row height plus one frame
        // width.
        this.NO_BOX_START_Y = this.YES_BOX_START_Y + this.YES_NO_BOX_HEIGHT + this.YES_NO_BOX_FRAME_WIDTH;
        this.MESSAGE_BOX_FRAME_WIDTH = 2;
        this.MESSAGE_BOX_FONT_HEIGHT = -1;
        this.MESSAGE_BOX_LINE_SPACING = 2;
        this.UI_FLASH_RATE = 10;
        this.m_yesString = "YES";
        this.m_noString = "NO";
        this.m_messageString = "MESSAGE";
        this.m_messageBuffer = null;
        this.m_messageBufferLength = -1;
        this.m_selectionMade = false;
        this.m_wingSelector = null;
    }

    /**
     * Uses font id 1 for both the buttons and the message, and looks up that font's line height.
     */
    public UIYesNoScreen(CapcomFont font, CapcomCanvas canvas) {
        super(font, 1);
        this.YES_BOX_START_X = SpinnerLayout.YES_BOX_START_X;
        this.YES_BOX_START_Y = SpinnerLayout.YES_BOX_START_Y;
        this.YES_NO_BOX_WIDTH = SpinnerLayout.YES_NO_BOX_WIDTH;
        this.YES_NO_BOX_HEIGHT = SpinnerLayout.YES_NO_BOX_HEIGHT;
        this.YES_NO_BOX_FRAME_WIDTH = SpinnerLayout.YES_NO_BOX_FRAME_WIDTH;
        this.NO_BOX_START_X = this.YES_BOX_START_X;
        this.NO_BOX_START_Y = this.YES_BOX_START_Y + this.YES_NO_BOX_HEIGHT + this.YES_NO_BOX_FRAME_WIDTH;
        this.MESSAGE_BOX_FRAME_WIDTH = 2;
        this.MESSAGE_BOX_FONT_HEIGHT = -1;
        this.MESSAGE_BOX_LINE_SPACING = 2;
        this.UI_FLASH_RATE = 10;
        this.m_yesString = "YES";
        this.m_noString = "NO";
        this.m_messageString = "MESSAGE";
        this.m_messageBuffer = null;
        this.m_messageBufferLength = -1;
        this.m_selectionMade = false;
        this.m_wingSelector = null;
        this.m_font = font;
        this.m_useMessageBox = true;
        this.m_messageBoxFontID = 1;
        this.m_uiFontID = 1;
        this.MESSAGE_BOX_FONT_HEIGHT = CapcomFont.fontHeight[this.m_messageBoxFontID];
    }

    public final void init(String yesString, String noString, String messageString) {
        // init always turns the message box on, so a prompt set up through init always shows its
        // message.
        this.m_useMessageBox = true;
        this.m_yesString = yesString;
        this.m_noString = noString;
        this.m_messageString = messageString;
        if (this.m_useMessageBox) {
            // Wraps the message to at most MAX_MESSAGE_BOX_LINES lines, each no wider than
            // MESSAGE_BOX_TEXT_SPAN.
            this.m_messageBuffer = this.m_font.splitString(this.m_messageString, MESSAGE_BOX_TEXT_SPAN, this.m_messageBoxFontID, MAX_MESSAGE_BOX_LINES);
            this.m_messageBufferLength = this.m_messageBuffer.length;
        }

        // Clears any earlier answer so a reused screen waits for a new key. The chosen option is
        // kept unless setSelectedOption is called.
        this.m_selectionMade = false;
        this.loadResources();
    }

    public final void reset() { }

    public final void update() {
        ++this.m_runCounter;
    }

    public final void loadResources() {
        this.m_wingSelector = CapcomCanvas.createImage("/Screens/Pause/wing_left.png");
    }

    // Left wing, filled middle bar, then the wing image mirrored on the right
    private void drawCentralSelector(Graphics graphics, int y) {
        CapcomCanvas.drawImage(graphics, this.m_wingSelector, this.YES_BOX_START_X, y);
        CapcomCanvas.setColor(graphics, 12693902);
        // Middle bar width is the box width minus two wing widths. With a 120 px box and 20 px
        // wings, the bar covers x + 20 to x + 100 and the mirrored wing starts at x + 100.
        CapcomCanvas.fillRect(graphics, this.YES_BOX_START_X + this.m_wingSelector.getWidth(), y, this.YES_NO_BOX_WIDTH - (this.m_wingSelector.getWidth() << 1), this.m_wingSelector.getHeight());
        CapcomCanvas.drawRegion(graphics, this.m_wingSelector, 0, 0, this.m_wingSelector.getWidth(), this.m_wingSelector.getHeight(), Sprite.TRANS_MIRROR, this.YES_BOX_START_X + this.m_wingSelector.getWidth() + (this.YES_NO_BOX_WIDTH - (this.m_wingSelector.getWidth() << 1)), y);
    }

    public final void draw(Graphics graphics) {
        int textHeight;
        int textY;
        if (this.m_useMessageBox) {
            graphics.setColor(0);
            graphics.fillRect(MESSAGE_BOX_START_X, MESSAGE_BOX_START_Y, MESSAGE_BOX_WIDTH, MESSAGE_BOX_HEIGHT);
            graphics.setColor(12693902);
            // Fills the inner area, leaving the black fill showing as a 2 px frame around it.
            graphics.fillRect(MESSAGE_BOX_START_X + this.MESSAGE_BOX_FRAME_WIDTH, MESSAGE_BOX_START_Y + this.MESSAGE_BOX_FRAME_WIDTH, MESSAGE_BOX_WIDTH - (this.MESSAGE_BOX_FRAME_WIDTH << 1), MESSAGE_BOX_HEIGHT - (this.MESSAGE_BOX_FRAME_WIDTH << 1));
            graphics.setColor(SpinnerLayout.SPINNER_SELECTED_COLOUR);
            // Height of the whole text block, used for vertical centring. Three lines in a 10 px
            // font with 2 px spacing give 36; in a 100 px box they start (100 - 36) / 2 = 32 px
            // down, plus 4 px for twice the frame width.
            textHeight = this.m_messageBufferLength * (this.MESSAGE_BOX_FONT_HEIGHT + this.MESSAGE_BOX_LINE_SPACING);
            textY = (this.MESSAGE_BOX_FRAME_WIDTH << 1) + MESSAGE_BOX_START_Y + (MESSAGE_BOX_HEIGHT - textHeight) / 2;

            for(int line = 0; line < this.m_messageBufferLength; ++line) {
                this.m_font.drawString(graphics, this.m_messageBuffer[line], MESSAGE_BOX_START_X, textY + (this.MESSAGE_BOX_FONT_HEIGHT + this.MESSAGE_BOX_LINE_SPACING) * line, MESSAGE_BOX_WIDTH, Graphics.HCENTER, this.m_messageBoxFontID);
            }
        }

        // The selected label is hidden on one frame in ten (when m_runCounter % 10 == 0), which
        // makes it blink; the other label is always drawn.
        if (this.m_yesNoOption == 0) {
            this.drawCentralSelector(graphics, this.YES_BOX_START_Y + this.YES_NO_BOX_FRAME_WIDTH);
            if (this.m_runCounter % this.UI_FLASH_RATE != 0) {
                graphics.setColor(SpinnerLayout.SPINNER_SELECTED_COLOUR);
                this.m_font.drawVString(graphics, this.m_yesString, this.YES_BOX_START_X, this.YES_BOX_START_Y, this.YES_NO_BOX_WIDTH, this.YES_NO_BOX_HEIGHT, Graphics.HCENTER, this.m_uiFontID);
            }
        } else {
            graphics.setColor(SpinnerLayout.SPINNER_SELECTED_COLOUR);
            this.m_font.drawVString(graphics, this.m_yesString, this.YES_BOX_START_X, this.YES_BOX_START_Y, this.YES_NO_BOX_WIDTH, this.YES_NO_BOX_HEIGHT, Graphics.HCENTER, this.m_uiFontID);
        }

        if (this.m_yesNoOption == 1) {
            this.drawCentralSelector(graphics, this.NO_BOX_START_Y + this.YES_NO_BOX_FRAME_WIDTH);
            // On a blink frame with NO selected, returning here skips only the NO label, since it
            // is the last thing drawn.
            if (this.m_runCounter % this.UI_FLASH_RATE == 0) {
                return;
            }
        }

        graphics.setColor(SpinnerLayout.SPINNER_SELECTED_COLOUR);
        this.m_font.drawVString(graphics, this.m_noString, this.NO_BOX_START_X, this.NO_BOX_START_Y, this.YES_NO_BOX_WIDTH, this.YES_NO_BOX_HEIGHT, Graphics.HCENTER, this.m_uiFontID);
    }

    public final void keyPressed(int key) {
        // Any of the up or down keys, or key codes 114 and 99, toggles between the two options.
        if (key == -1 || key == Canvas.KEY_NUM2 || key == 114 || key == -2 || key == Canvas.KEY_NUM8 || key == 99) {
            if (this.m_yesNoOption == 0) {
                this.m_yesNoOption = 1;
            } else {
                this.m_yesNoOption = 0;
            }
        }

        // -6 confirms whichever option is currently selected.
        if (key == -6) {
            this.m_selectionMade = true;
        }

        if (key == -7) {
            // -7 both confirms and forces NO. Any other key reaches the check below, where -5, 5
            // or 102 confirms the current option.
            this.m_selectionMade = true;
            this.m_yesNoOption = 1;
        } else {
            if (key == -5 || key == Canvas.KEY_NUM5 || key == 102) {
                this.m_selectionMade = true;
            }

        }
    }

    /**
     * No range check is done; callers pass 0 or 1.
     */
    public final void setSelectedOption(byte option) {
        this.m_yesNoOption = option;
    }

    public final void setMessageBoxFontID() {
        // Switches the message font to id 0 and refreshes its height. The message is wrapped in
        // init, so to wrap it with this font, call this before init.
        this.m_messageBoxFontID = 0;
        this.MESSAGE_BOX_FONT_HEIGHT = CapcomFont.fontHeight[this.m_messageBoxFontID];
    }

    public final byte getSelectedOption() {
        return this.m_yesNoOption;
    }

    public final boolean getSelectionMade() {
        return this.m_selectionMade;
    }

    static {
        MESSAGE_BOX_START_X = SpinnerLayout.YES_NO_MESSAGE_BOX_X;
        MESSAGE_BOX_START_Y = SpinnerLayout.YES_NO_MESSAGE_BOX_Y;
        MESSAGE_BOX_WIDTH = SpinnerLayout.YES_NO_MESSAGE_BOX_WIDTH;
        MESSAGE_BOX_HEIGHT = SpinnerLayout.YES_NO_MESSAGE_BOX_HEIGHT;
        // Text lines are wrapped to 20 px less than the box width.
        MESSAGE_BOX_TEXT_SPAN = MESSAGE_BOX_WIDTH - 20;
        // Caps how many lines splitString may return for the message.
        MAX_MESSAGE_BOX_LINES = 10;
    }
}
