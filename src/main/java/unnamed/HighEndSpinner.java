package unnamed;

import com.synorex.midp.CapcomCanvas;
import com.synorex.midp.CapcomFont;
import com.synorex.midp.UISpinner;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Spinner list with a smooth scroll: when there are more options than visible rows, the rows slide
 * by m_scrollOffset pixels per step and the arrow in the scroll direction lights up. Flag 32 marks
 * scrolling, flag 8 up and flag 16 down.
 */
public final class HighEndSpinner extends UISpinner implements SoundConstants
{
	private Image m_arrowUp = null;
	private Image m_arrowDown = null;
	private Image m_arrowUpHighlight = null;
	private Image m_arrowDownHighlight = null;

	/**
	 * Static, so every instance shares one scroll offset. During a step it runs from 0 toward plus
	 * or minus m_scrollDistance.
	 */
	private static int m_scrollOffset = 0;

	/**
	 * Pixels per one-option step: box height plus gap. The sum has to fit in a byte, so at most
	 * 127.
	 */
	private byte SCROLL_DISTANCE = 0;
	private byte m_scrollDistance = 0;
	/**
	 * Further steps queued by key presses during a scroll, capped at 4.
	 */
	private byte m_keyBuffer = 0;

	/**
	 * Vertical offset added to the clip, rows, selector and arrows.
	 */
	private int m_yMod = 0;

	/**
	 * Constructor for spinner class
	 */
	public HighEndSpinner()
	{	
		SCROLL_DISTANCE = (byte)(SpinnerLayout.SPINNER_BOX_HEIGHT + SpinnerLayout.SPINNER_BOX_GAP);
		m_scrollDistance = SCROLL_DISTANCE;
	}

	/**
	 * Additional Constructor for spinner class
	 * @param font the font to use for the spinner
	 */
	public HighEndSpinner(CapcomFont font, CapcomCanvas canvas)
	{
		super(font, canvas);

		SCROLL_DISTANCE = (byte)(SpinnerLayout.SPINNER_BOX_HEIGHT + SpinnerLayout.SPINNER_BOX_GAP);
		m_scrollDistance = SCROLL_DISTANCE;

		m_selectionMade = false;
	}

	public final void init(String[] optionText)
	{
		super.init(optionText);
	}

	/**
	 * Clears the spinner of previously held data.
	 */
	public final void reset()
	{
		m_selectedOption = 0;
		m_totalOptions = 0;	
		m_runCounter = 0;
		m_keyBuffer = 0;
		m_optionText = null;
		m_selectionMade = false;
		System.gc();

		m_yMod = 0;
	}	

	/**
	 * Move the spinner up or down at the correct speed
	 */
	public final void update()
	{
		m_runCounter++;

		// Flag 32: spinner is scrolling, 8: moving up, 16: moving down
		if (getFlag((byte) 32))
		{
			if (getFlag((byte) 8))
			{
				// Five pixels per update, so a distance of 25 takes five updates per option step.
				m_scrollOffset += 5;

				if (m_scrollOffset >= m_scrollDistance)
				{
					// Consume one queued step. Scrolling stops once the queue is empty, after this
					// step completes.
					m_keyBuffer--;
					
					if (m_keyBuffer < 0)
						m_keyBuffer = 0;

					if (m_keyBuffer == 0)
					{
						clearFlag((byte) 32);
						clearFlag((byte) 8);
					}					

					m_scrollOffset = 0;
					m_scrollDistance = SCROLL_DISTANCE;
					// Moving up brings the previous option to the centre, wrapping from 0 to the
					// last.
					m_selectedOption--;

					if (m_selectedOption < 0)
						m_selectedOption = (byte)(m_totalOptions-1);
				}				
			}

			if (getFlag((byte) 16))
			{
				// Mirror of the upward case: the offset goes negative and the selection moves to
				// the next option, wrapping to 0.
				m_scrollOffset -= 5;

				if (m_scrollOffset <= -m_scrollDistance)
				{
					m_keyBuffer--;
					
					if (m_keyBuffer < 0)
						m_keyBuffer = 0;

					if (m_keyBuffer == 0)
					{
						clearFlag((byte) 32);
						clearFlag((byte) 16);
					}						

					m_scrollOffset = 0;
					m_scrollDistance = SCROLL_DISTANCE;
					m_selectedOption++;

					if (m_selectedOption >= m_totalOptions)
						m_selectedOption = 0;
				}		
			}
		}		
	}

	/**
	 * Draws the spinner
	 * @param g the graphics object to print to
	 */
	public final void draw(Graphics g)
	{
		CapcomCanvas.setColor(g, 0xFFFFFF);
		
		// The clip's top edge: just below row 0, plus the font spacing.
		int clipTop = SpinnerLayout.SPINNER_START_Y + SpinnerLayout.SPINNER_BOX_HEIGHT + CapcomFont.fontSpacing[m_uiFontID];
		int allOptionHeight = (SpinnerLayout.NUM_VISIBLE_SPINNER_OPTIONS * (SpinnerLayout.SPINNER_BOX_HEIGHT + SpinnerLayout.SPINNER_BOX_GAP)) - CapcomFont.fontSpacing[m_uiFontID];
		
		// The clip hides row 0 above the list, so scrolled rows slide in and out. It moves down
		// with the rows by m_yMod.
		CapcomCanvas.setClip(g, 0, clipTop + m_yMod, 240, allOptionHeight);		

		CapcomCanvas.setColor(g, SpinnerLayout.SPINNER_TEXT_COLOUR);

		// If the number of options are less than or equal to the alloted spinner number, then just display text normally
		if (m_totalOptions <= SpinnerLayout.NUM_VISIBLE_SPINNER_OPTIONS)
		{
			try
			{					
				for(int optionNum = 0; optionNum < m_totalOptions; optionNum++)
				{		
					boolean printLetter = true;					

					CapcomCanvas.setColor(g, SpinnerLayout.SPINNER_TEXT_COLOUR);
					
			
					// See if the option currently being drawn corresponds to the option highlighted
					// If it does, then draw the selector behind it.
					if(optionNum == m_selectedOption)
					{
						// Rows start one pitch below SPINNER_START_Y because row 0 sits outside
						// the clip.
						int y = SpinnerLayout.SPINNER_START_Y + (optionNum + 1) * (SpinnerLayout.SPINNER_BOX_HEIGHT + SpinnerLayout.SPINNER_BOX_GAP);
						int gap = 0;
						int vStringY = CapcomFont.getVStringY(y, SpinnerLayout.SPINNER_BOX_HEIGHT, m_uiFontID);
						
						// The selector is drawn before the text so the text stays on top.
						drawCentralSelector(g, vStringY - 1);
												
						// Text flashes rapidly to indicate it is selected.				
						if(m_runCounter % 10 == 0)
							printLetter = false;
			
						CapcomCanvas.setColor(g, SpinnerLayout.SPINNER_SELECTED_COLOUR);				
					}

					if (printLetter == true)
					{
						// Use the letter boxes as the rect for the text
						m_font.drawVString(g, m_optionText[optionNum], SpinnerLayout.SPINNER_START_X, SpinnerLayout.SPINNER_START_Y + ((optionNum + 1) * (SpinnerLayout.SPINNER_BOX_HEIGHT + SpinnerLayout.SPINNER_BOX_GAP)) + m_yMod, SpinnerLayout.SPINNER_BOX_WIDTH, SpinnerLayout.SPINNER_BOX_HEIGHT, Graphics.HCENTER, m_uiFontID);
					}		
				}				
			}
			catch (Exception ex)
			{								 			
				String test = ("Spinner Exception: " + ex);				
			}		
		}

		// Else do the spinner method of animation.
		else
		{
			drawSpinner(g);
		}

		// Restore the full 240x320 clip before drawing the arrows outside the list.
		CapcomCanvas.setClip(g, 0, 0, 240, 320);

		// If there are more options than the number of options that can be displayed, then display arrows.
		if(m_totalOptions > SpinnerLayout.NUM_VISIBLE_SPINNER_OPTIONS)
		{
			// Draw the up arrow to the screen
			if (getFlag((byte) 8))
				CapcomCanvas.drawImage(g, m_arrowUpHighlight, SpinnerLayout.SPINNER_UP_ARROW_X, SpinnerLayout.SPINNER_UP_ARROW_Y + m_yMod);
			else
				CapcomCanvas.drawImage(g, m_arrowUp, SpinnerLayout.SPINNER_UP_ARROW_X, SpinnerLayout.SPINNER_UP_ARROW_Y + m_yMod);	

			// Draw the down arrow to the screen
			if (getFlag((byte) 16))
				CapcomCanvas.drawImage(g, m_arrowDownHighlight, SpinnerLayout.SPINNER_DOWN_ARROW_X, SpinnerLayout.SPINNER_DOWN_ARROW_Y + m_yMod);
			else
				CapcomCanvas.drawImage(g, m_arrowDown, SpinnerLayout.SPINNER_DOWN_ARROW_X, SpinnerLayout.SPINNER_DOWN_ARROW_Y + m_yMod);
		}
	}

	/**
	 * Fills a bar one font height plus 2 pixels tall. Callers pass the y from getVStringY minus 1,
	 * and m_yMod is added here.
	 */
	private void drawCentralSelector(Graphics g, int y)
	{
		int gap = 2;
		CapcomCanvas.setColor(g, 0xC1B18E);		
		CapcomCanvas.fillRect(g, SpinnerLayout.SPINNER_START_X, y + m_yMod, SpinnerLayout.SPINNER_BOX_WIDTH, CapcomFont.fontHeight[m_uiFontID] + gap);
	}

	/** 
	 * Draw the spinner
	 * @param g the graphics object
	 */
	private void drawSpinner(Graphics g)
	{
		try
		{		 
			int letterPos = 0;

			// Short lists wrap on NUM_ACTUAL_SPINNER_OPTIONS - 1 rather than on the option count.
			if(m_totalOptions < SpinnerLayout.NUM_ACTUAL_SPINNER_OPTIONS)
			{
				letterPos = SpinnerLayout.NUM_ACTUAL_SPINNER_OPTIONS - 4 + m_selectedOption;

				if(letterPos >= SpinnerLayout.NUM_ACTUAL_SPINNER_OPTIONS - 1)
				{
					letterPos -= (SpinnerLayout.NUM_ACTUAL_SPINNER_OPTIONS - 1);
				}
			}
			
			// If the number of options is at least the actual spinner number of options, then wrap on the option count.
			else
			{
				// The first drawn row holds the option three before the selection, wrapped. For
				// example, 10 options with selection 1 start at 8.
				letterPos = m_totalOptions - 3 + m_selectedOption;

				if(letterPos >= m_totalOptions)
					letterPos -= m_totalOptions;						
			}						

			int index = 0;

			// Draw the text options, with the selector on the central one.
			for(int optionNum = 0; optionNum < SpinnerLayout.NUM_ACTUAL_SPINNER_OPTIONS; optionNum++)
			{		
				boolean printLetter = true;					

				CapcomCanvas.setColor(g, SpinnerLayout.SPINNER_TEXT_COLOUR);			

				// If this is the central option, draw the selector behind it.
				if(index == SpinnerLayout.SPINNER_CENTRE_OPTION)
				{
					// The selector ignores m_scrollOffset, so it stays fixed while the text slides past
					// it.
					int y = SpinnerLayout.SPINNER_START_Y + index * (SpinnerLayout.SPINNER_BOX_HEIGHT + SpinnerLayout.SPINNER_BOX_GAP);
					int gap = 0;
					int vStringY = CapcomFont.getVStringY(y, SpinnerLayout.SPINNER_BOX_HEIGHT, m_uiFontID);

					drawCentralSelector(g, vStringY - 1);

					// Text flashes rapidly to indicate it is selected.				
					if(m_runCounter % 10 == 0)
						printLetter = false;
			
					CapcomCanvas.setColor(g, SpinnerLayout.SPINNER_SELECTED_COLOUR);		
				}

				if (printLetter == true)
				{
					// Use the letter boxes as the rect for the text
					m_font.drawVString(g, m_optionText[letterPos], SpinnerLayout.SPINNER_START_X, SpinnerLayout.SPINNER_START_Y + (index * (SpinnerLayout.SPINNER_BOX_HEIGHT + SpinnerLayout.SPINNER_BOX_GAP)) + m_scrollOffset + m_yMod, SpinnerLayout.SPINNER_BOX_WIDTH, SpinnerLayout.SPINNER_BOX_HEIGHT, Graphics.HCENTER, m_uiFontID);
				}

				letterPos++;

				// If the number of options is less than the actual spinner number of options, wrap early.
				if(m_totalOptions < SpinnerLayout.NUM_ACTUAL_SPINNER_OPTIONS)
				{
					if(letterPos >= SpinnerLayout.NUM_ACTUAL_SPINNER_OPTIONS-1)
						letterPos = 0;
				}

				// Otherwise compare the letterPos with totalOptions instead.
				else
				{
					// If the letterPos is greater than m_totalOptions, then wrap around				
					if(letterPos >= m_totalOptions)
						letterPos -= m_totalOptions;
				}	

				index++;
			}				
		}
		catch (Exception ex)
		{								 			
			System.out.println("Spinner Exception: " + ex);
		}		
	}

	/**
	 * Must run before draw shows the arrows, since draw uses these images.
	 */
	public final void loadResources()
	{
		// Load the up and down arrows
		m_arrowUp = CapcomCanvas.createImage("/CommonInterface/arrow_up.png");
		m_arrowDown = CapcomCanvas.createImage("/CommonInterface/arrow_down.png");
		m_arrowUpHighlight = CapcomCanvas.createImage("/CommonInterface/arrow_up_highlight.png");
		m_arrowDownHighlight = CapcomCanvas.createImage("/CommonInterface/arrow_down_highlight.png");

		// Load the decorative spinner surrounds
		Image image = CapcomCanvas.createImage("/Screens/Pause/wing_left.png");
	}
	
	/**
	 * Called when a key is pressed
	 * @param key key that was pressed
	 */
	public final void keyPressed(int key)
	{		
		// If the number of options are less than or equal to the alloted spinner number, then just display text normally
		if(m_totalOptions <= SpinnerLayout.NUM_VISIBLE_SPINNER_OPTIONS)
		{
			// The keypad digits 2, 8 and 5 act as up, down and select.
			if(key == -1 || key == Canvas.KEY_NUM2)
			{
				m_selectedOption--;
					
				if (m_selectedOption < 0)
				{
					m_selectedOption = (byte)(m_totalOptions - 1);
				}
			}
			else if(key == -2 || key == Canvas.KEY_NUM8)
			{
				m_selectedOption++;
					
				if (m_selectedOption >= m_totalOptions)
				{
					m_selectedOption = 0;
				}
			}	
			else if(key == -5 || key == Canvas.KEY_NUM5)
			{
				m_selectionMade = true;				
			}		

			if(key == -5 || key == Canvas.KEY_NUM5)
			{
				m_selectionMade = true;
			}			
		}
		else
		{
			if(key == -1 || key == Canvas.KEY_NUM2)
			{
				// The first press starts a scroll in this direction with one step queued.
				if(!getFlag((byte) 32))
				{					
					setFlag((byte) 32);
					setFlag((byte) 8);					
					m_scrollOffset = 0;
					m_keyBuffer++;
				}
				else
				{					
					// A press during a scroll queues another step, up to 4. A press against the
					// current direction clears the queue, so the scroll stops after the current
					// step.
					if(m_keyBuffer + 1 < 5)
						m_keyBuffer++;
					
					if (getFlag((byte) 16) == true)
					{
						m_keyBuffer = 0;
					}
				}												
			}
			else if(key == -2 || key == Canvas.KEY_NUM8)
			{
				if(!getFlag((byte) 32))
				{					
					setFlag((byte) 32);
					setFlag((byte) 16);	
					m_scrollOffset = 0;
					m_keyBuffer++;
				}
				else
				{									
					if(m_keyBuffer + 1 < 5)
						m_keyBuffer++;
					
					if (getFlag((byte) 8)  == true)
					{															
						m_keyBuffer = 0;
					}
				}													
			}
			else if(key == -5 || key == Canvas.KEY_NUM5)
			{
				// Selection is ignored mid-scroll, so it only lands on a settled option.
				if (getFlag((byte) 32) == false)
					m_selectionMade = true;
			}
		}
	}

	public final void setYModifier(int yMod)
	{
		m_yMod = yMod;
	}
}
