package com.synorex.midp;

import javax.microedition.lcdui.Graphics;

/*
 * Abstract class for all UI elements.
 */
public abstract class UIElement
{
    /**
     * Stays null unless the font constructor is used.
     */
    public CapcomFont m_font = null;
    /**
     * Stays -1 when no font ID was given.
     */
    public int m_uiFontID = -1;
    public int m_runCounter = 0;
    
    public abstract void loadResources();
    public abstract void reset();
    public abstract void update();
    public abstract void draw(Graphics g);
    public abstract void keyPressed(int key);

    public UIElement(){}
    //Constructor for a UIElement with a font and a UI font ID.
    public UIElement(CapcomFont font, int UIFontID)
    {
        m_font = font;
        m_uiFontID = UIFontID;
    }
}
