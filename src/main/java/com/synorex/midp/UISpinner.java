/*
 * Stores a set of option strings, the index of the selected option and whether a choice was
 * confirmed, plus a bit field of flags. init() runs the subclass's reset() before recording the
 * option array and count, so it must be called before any option text is replaced or read. Drawing
 * and key handling are left to subclasses.
 */
package com.synorex.midp;

/**
 * Base UI element which lets the user choose between a list of text options.
 */
public abstract class UISpinner extends UIElement
{
    public String m_optionText[] = null;
    public byte m_selectedOption = 0;
    public byte m_totalOptions = -1;
    public boolean m_selectionMade = false;
    private int m_state;
    
    public UISpinner(){}
    public UISpinner(CapcomFont font, CapcomCanvas canvas)
    {
        super(font, 0);
        m_selectedOption = 0;
        m_font = font;
    }
    public void init(String[] options)
    {
        reset();
        // The length is cast to byte, so only arrays of up to 127 options keep a correct count.
        m_totalOptions = (byte)options.length;
        m_optionText = options;
        m_selectionMade = false;
    }
    public final void setSelectionMade(){m_selectionMade = true;}
    
    public final void setSpecifiedOptionText(byte option, String text) //Replaces the text of a single option
    {
        try{m_optionText[option] = text;}
        catch(Exception e)
        {
            String message = "Error assigning option: " + e;
            message = "Option: " + option;
            message = "Text: " + text;
        }
    }
    public final byte getSelectedOption()   {return m_selectedOption;}
    public final boolean getSelectionMade() {return m_selectionMade;}
    /**
     * Flags are bit masks combined with OR: setFlag(1) then setFlag(4) leaves state 5, getFlag(4)
     * is true, and clearFlag(1) leaves 4.
     */
    public final void setFlag(byte flag){m_state |= flag;}
    public final void clearFlag(byte flag){m_state &= ~flag;}
    public final boolean getFlag(byte flag){return (m_state & flag) != 0;}
}
