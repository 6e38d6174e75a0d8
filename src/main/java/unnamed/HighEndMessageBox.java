/*
 * Draws a framed, scrollable text box on a 240-pixel-wide screen and moves it one page at a time.
 * init splits the message into lines and derives the page height and the scroll limit. keyPressed
 * sets a pixel scroll target, and update moves m_scrollOffset towards that target each frame. draw
 * renders the frame, clips the text to the inner area, and shows blinking arrows while more pages
 * lie above or below. The position and size fields that are static are shared by every instance,
 * and init reads MAX_DISPLAYABLE_LINES and MESSAGE_BOX_TEXT_START_X, so setMaxLines and setStartX
 * must run before init to take effect.
 */
package unnamed;

import com.synorex.midp.CapcomCanvas;
import com.synorex.midp.CapcomFont;
import com.synorex.midp.UIElement;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HighEndMessageBox extends UIElement
{
	
	private boolean 	m_centreText = true;
	
	private int INNER_FRAME_COLOUR = 0xC1B18E;
	private int	TEXT_RENDER_COLOUR = SpinnerLayout.SPINNER_SELECTED_COLOUR;

	/**
	 * Static, so setStartX, setWidth and setStartY change these values for every instance.
	 */
	private static int MESSAGE_BOX_START_X = 20;
	private static int MESSAGE_BOX_START_Y = 40;
	private static int MESSAGE_BOX_WIDTH = 200;
	private static int MESSAGE_BOX_HEIGHT = 106;
	private static int MESSAGE_BOX_TEXT_START_X = 30;
	private int MESSAGE_BOX_FRAME_WIDTH = 2;
	/**
	 * Starts at 190; init replaces it with 240 minus twice MESSAGE_BOX_TEXT_START_X, which is 180
	 * with the default start of 30.
	 */
	private static int MESSAGE_BOX_TEXT_SPAN = MESSAGE_BOX_WIDTH-10;
	/**
	 * Stays -1 unless the font constructor runs.
	 */
	private int MESSAGE_BOX_FONT_HEIGHT = -1;
	
	// how many lines to display
	private int MAX_DISPLAYABLE_LINES = 5;
	
	private int ARROW_HEIGHT = 8;
	private int UP_ARROW_POS_X = -1;
	/**
	 * These are 32 and 148 with the defaults, so the arrows sit just outside the box; setStartY
	 * recomputes both, and setMaxLines moves only the down arrow.
	 */
	private int UP_ARROW_POS_Y = MESSAGE_BOX_START_Y - ARROW_HEIGHT;
	private int DOWN_ARROW_POS_X = -1;
	private int DOWN_ARROW_POS_Y = MESSAGE_BOX_START_Y + MESSAGE_BOX_HEIGHT+2;
	
	private boolean	m_downKeyHasBeenPressed = false;
	private boolean	m_upKeyHasBeenPressed = false;
	private int		m_scrollOffset = 0;
	private int		m_scrollTarget = 0;
	
	/**
	 * Pixel height of one page of lines; it is zero until init, so a key pressed before init
	 * scrolls nothing.
	 */
	private int BOX_SCROLL_DISTANCE = 0;
	private int BOX_SCROLL_RATE = 5;
	private int	MAX_SCROLL_DISTANCE = 0;
	
	private byte	m_numPages = 0;

	private String[]	m_messageBuffer = null;
	private int	m_messageBufferLength = -1;
	
	private Image	m_arrowUp = null;
	private Image	m_arrowDown = null;
	
	public HighEndMessageBox()
	{
		
	}
	
	public HighEndMessageBox( CapcomFont font, byte fontID )
	{
		m_font = font;
		m_uiFontID = fontID;
		MESSAGE_BOX_FONT_HEIGHT = CapcomFont.fontHeight[m_uiFontID];

		loadResources();
	}
	
	public final void init( String string, boolean centreText )
	{
		// screen width minus the text start pos on both sides
		MESSAGE_BOX_TEXT_SPAN = ((240-(MESSAGE_BOX_TEXT_START_X<<1)));

		m_messageBuffer = m_font.splitString( string, MESSAGE_BOX_TEXT_SPAN, m_uiFontID, 200 );
		m_messageBufferLength = m_messageBuffer.length;
		m_centreText = centreText;
		
		BOX_SCROLL_DISTANCE = (MAX_DISPLAYABLE_LINES * (MESSAGE_BOX_FONT_HEIGHT+CapcomFont.fontSpacing[m_uiFontID]));
		
		// Counts the pages beyond the first: 12 lines at 5 per page gives 11/5 = 2, and 1 to 5
		// lines give 0; an empty buffer gives -1/5, which Java truncates to 0.
		m_numPages = (byte)( (m_messageBufferLength - 1) / MAX_DISPLAYABLE_LINES);
		
		MAX_SCROLL_DISTANCE = m_numPages * BOX_SCROLL_DISTANCE;
		
		m_downKeyHasBeenPressed = false;
		m_upKeyHasBeenPressed = false;
		m_scrollOffset = 0;
		m_scrollTarget = 0;

		m_runCounter = 0;
	}

	public final void reset()
	{
	}
	
	public final void update()
	{
		m_runCounter = Game1942Main.m_runCounter;
		
		if ( m_downKeyHasBeenPressed )
		{
			// m_scrollOffset is in pixels. It moves BOX_SCROLL_RATE per update
			// towards m_scrollTarget and snaps onto it rather than overshooting.
			if ( m_scrollOffset >= m_scrollTarget )
			{
				// Already at or past the target, as when down is pressed on the last page, so only
				// the flag is cleared.
				m_downKeyHasBeenPressed = false;
				return;
			}
			m_scrollOffset += BOX_SCROLL_RATE;
			if ( m_scrollOffset >= m_scrollTarget )
			{
				m_scrollOffset = m_scrollTarget;
				m_downKeyHasBeenPressed = false;
				return;
			}
		}
		else if ( m_upKeyHasBeenPressed )
		{
			// Up scrolling steps only while the offset is above the target, then snaps onto it and
			// clears the flag.
			if ( m_scrollOffset > m_scrollTarget )
			{
				m_scrollOffset -= BOX_SCROLL_RATE;
				if ( m_scrollOffset > m_scrollTarget )
				{
					return;
				}
				m_scrollOffset = m_scrollTarget;
			}
			m_upKeyHasBeenPressed = false;
		}
	}
	
	// Load the scroll arrow images and centre them horizontally
    public final void loadResources() 
    {
        m_arrowUp = CapcomCanvas.createImage( "/CommonInterface/arrow_up.png" );
        m_arrowDown = CapcomCanvas.createImage( "/CommonInterface/arrow_down.png" );

        // Centres on a fixed 240-pixel width, the same screen width that init and setStartX
        // assume.
        UP_ARROW_POS_X = (240 - (m_arrowUp.getWidth())) / 2;
        
        DOWN_ARROW_POS_X = (240 - (m_arrowDown.getWidth())) / 2;

    }

    public final void draw( Graphics g )
    {
    	int oldClipX = g.getClipX();
    	int oldClipY = g.getClipY();
    	int oldClipWidth = g.getClipWidth();
    	int oldClipHeight = g.getClipHeight();
    	
    	
    	// draw border
		g.setColor(0);
		g.fillRect(MESSAGE_BOX_START_X, MESSAGE_BOX_START_Y, MESSAGE_BOX_WIDTH, MESSAGE_BOX_HEIGHT);
		// Clips the text vertically to inside the frame but keeps the full box width, so scrolled
		// lines disappear at the inner edges.
		g.setClip(MESSAGE_BOX_START_X, MESSAGE_BOX_START_Y+MESSAGE_BOX_FRAME_WIDTH, MESSAGE_BOX_WIDTH, MESSAGE_BOX_HEIGHT-(MESSAGE_BOX_FRAME_WIDTH<<1));
		
		// draw frame subtracting border width
		g.setColor(INNER_FRAME_COLOUR);
		g.fillRect( MESSAGE_BOX_START_X+MESSAGE_BOX_FRAME_WIDTH, MESSAGE_BOX_START_Y+MESSAGE_BOX_FRAME_WIDTH, MESSAGE_BOX_WIDTH-(MESSAGE_BOX_FRAME_WIDTH<<1), MESSAGE_BOX_HEIGHT-(MESSAGE_BOX_FRAME_WIDTH<<1) );
		
	   // get the height of all our text then subtract half the frame from the position and add half the difference in text height to the text y pos
       g.setColor(TEXT_RENDER_COLOUR);

        int textHeight = (m_messageBufferLength * (MESSAGE_BOX_FONT_HEIGHT+CapcomFont.fontSpacing[m_uiFontID]));
        
        // Text shorter than a page is centred vertically; with an assumed line pitch of 14 and 3
        // lines, the text starts at 40 + 4 + (106 - 42) / 2 = 76.
        int textPosY = (MESSAGE_BOX_START_Y + (MESSAGE_BOX_FRAME_WIDTH<<1) + ( (MESSAGE_BOX_HEIGHT-textHeight) / 2 ) );

        if (m_messageBufferLength >= MAX_DISPLAYABLE_LINES)
        {
        	textPosY = (MESSAGE_BOX_START_Y + MESSAGE_BOX_FRAME_WIDTH + CapcomFont.fontSpacing[m_uiFontID] + 1);
        }
        
        // lines are offset by the scroll position
        for (int i = 0;i < m_messageBufferLength;i++)
        {
        	if (m_centreText)
        		m_font.drawString(g, m_messageBuffer[i], MESSAGE_BOX_START_X, textPosY+((MESSAGE_BOX_FONT_HEIGHT+CapcomFont.fontSpacing[m_uiFontID])* i)-m_scrollOffset, MESSAGE_BOX_WIDTH, Graphics.HCENTER, m_uiFontID);
        	else
        		m_font.drawString(g, m_messageBuffer[i], MESSAGE_BOX_TEXT_START_X, textPosY+((MESSAGE_BOX_FONT_HEIGHT+CapcomFont.fontSpacing[m_uiFontID])* i)-m_scrollOffset, MESSAGE_BOX_WIDTH, Graphics.LEFT, m_uiFontID);
        }
        
        // Restored before the arrows are drawn, because the arrows lie outside the box and would
        // otherwise be clipped.
        g.setClip( oldClipX, oldClipY, oldClipWidth, oldClipHeight );
        
        // arrows blink, hidden every tenth frame
        if ( (m_runCounter % 10 != 0) )
        {
        	// if there is a page before, draw arrow
        	if (m_scrollTarget > 0)
        		g.drawImage(m_arrowUp, UP_ARROW_POS_X, UP_ARROW_POS_Y, Graphics.TOP | Graphics.LEFT);
	        // if there is a page after, draw arrow
	        if (m_scrollTarget < MAX_SCROLL_DISTANCE)
	        	g.drawImage(m_arrowDown, DOWN_ARROW_POS_X, DOWN_ARROW_POS_Y, Graphics.TOP | Graphics.LEFT);
        }
    }
	
    // -1 and -2 are the device's raw up and down key codes
    public final void keyPressed( int keyCode )
    {
    	// Up is ignored while an up scroll is running, or when the offset is 1 or less, that is,
    	// already at the top.
    	if (keyCode == -1 || keyCode == Canvas.KEY_NUM2)
    	{
    		if (m_upKeyHasBeenPressed) return;
    		if (m_scrollOffset-1 <= 0) return;
    		m_upKeyHasBeenPressed = true;
    		m_downKeyHasBeenPressed = false;
			m_scrollTarget = m_scrollOffset - BOX_SCROLL_DISTANCE;
			if (m_scrollTarget < 0) m_scrollTarget = 0;
    	}
    	if (keyCode == -2 || keyCode == Canvas.KEY_NUM8)
    	{
    		if (m_downKeyHasBeenPressed) return;
			m_downKeyHasBeenPressed = true;
			m_upKeyHasBeenPressed = false;
			// The target is measured from the current offset, so a down press that interrupts an
			// up scroll moves one page from wherever the text is.
			m_scrollTarget = m_scrollOffset + BOX_SCROLL_DISTANCE;
			if (m_scrollTarget > MAX_SCROLL_DISTANCE) m_scrollTarget = MAX_SCROLL_DISTANCE;
    	}	
    }
	
    public static void setWidth()
    {
    	MESSAGE_BOX_WIDTH = 200;
    }
    
    public final void setStartX()
    {
		MESSAGE_BOX_START_X = 20;
		
		// Each listed font ID gives the same text start, 24 with the defaults; any other ID keeps
		// the previous value.
		switch( m_uiFontID )
		{
			case 0:
			{
				MESSAGE_BOX_TEXT_START_X = ( MESSAGE_BOX_START_X + MESSAGE_BOX_FRAME_WIDTH + 2 );
				break;
			}
			
			case 1:
			{
				MESSAGE_BOX_TEXT_START_X = ( MESSAGE_BOX_START_X + MESSAGE_BOX_FRAME_WIDTH + 2 );
				break;
			}
			
			case 2:
			{
				MESSAGE_BOX_TEXT_START_X = ( MESSAGE_BOX_START_X + MESSAGE_BOX_FRAME_WIDTH + 2 );
				break;
			}
		}
		
		// The width becomes 240 minus both margins, which is 200, and the span becomes 190; init
		// later recomputes the span from the text start.
		MESSAGE_BOX_TEXT_SPAN = (MESSAGE_BOX_WIDTH = ((240 - (MESSAGE_BOX_START_X << 1)))) - 10;
	}
	
    public final void setStartY( int y )
	{
		MESSAGE_BOX_START_Y = y;
		UP_ARROW_POS_Y = MESSAGE_BOX_START_Y - ARROW_HEIGHT;
		DOWN_ARROW_POS_Y = MESSAGE_BOX_START_Y + MESSAGE_BOX_HEIGHT+2;
	}
	
    public final void setMaxLines( int maxLines )
	{
    	MAX_DISPLAYABLE_LINES = maxLines;
    	 
        // The height fits the lines, one spacing above and below, and the frame on both sides;
        // with 5 lines, a pitch of 14, spacing 2 and frame 2, that is 70 + 4 + 4 = 78.
        MESSAGE_BOX_HEIGHT = ( (MAX_DISPLAYABLE_LINES * (CapcomFont.fontHeight[m_uiFontID]+CapcomFont.fontSpacing[m_uiFontID]) ) );
       	MESSAGE_BOX_HEIGHT += (((CapcomFont.fontSpacing[m_uiFontID]<<1)+(MESSAGE_BOX_FRAME_WIDTH<<1)));
    	
        // Places the down arrow right at the bottom of the box; a later setStartY call adds a
        // 2-pixel gap.
        DOWN_ARROW_POS_Y = MESSAGE_BOX_START_Y + MESSAGE_BOX_HEIGHT;
	}

}
