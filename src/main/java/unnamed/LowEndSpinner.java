package unnamed;

import com.synorex.midp.CapcomCanvas;
import com.synorex.midp.CapcomFont;
import com.synorex.midp.UISpinner;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Spinner without scroll animation: the selection jumps one option per key press, and the visible
 * rows are redrawn around it.
 */
public final class LowEndSpinner extends UISpinner
{
	private Image m_arrowUp = null;
	private Image m_arrowDown = null;

	/**
	 * Constructor for spinner class
	 */
	public LowEndSpinner()
	{	
		m_selectionMade = false;
	}

	/**
	 * Additional Constructor for spinner class
	 * @param font the font to use for the spinner
	 */
	public LowEndSpinner(CapcomFont font, CapcomCanvas canvas)
	{
		super(font, canvas);
		m_runCounter = 0;
	}
	
	/**
	 * Clears the spinner of previously held data.
	 */
	public final void reset()
	{
		m_selectedOption = 0;
		m_totalOptions = 0;
		m_runCounter = 0;
		m_optionText = null;
		m_selectionMade = false;
		System.gc();
	}	

	public final void init(String[] optionText)
	{
		super.init(optionText);

		// Needs loadResources first, since it reads the arrow height. The up arrow's bottom sits
		// one pixel above the first visible row and the down arrow just below the last. These are
		// static layout fields, so every spinner reading them sees the new positions.
		SpinnerLayout.SPINNER_UP_ARROW_Y = SpinnerLayout.SPINNER_START_Y + SpinnerLayout.SPINNER_BOX_HEIGHT - m_arrowUp.getHeight() - 1;
		SpinnerLayout.SPINNER_DOWN_ARROW_Y = SpinnerLayout.SPINNER_UP_ARROW_Y + m_arrowUp.getHeight() + 2 + (SpinnerLayout.NUM_VISIBLE_SPINNER_OPTIONS * (SpinnerLayout.SPINNER_BOX_HEIGHT + SpinnerLayout.SPINNER_BOX_GAP));
	}

	/**
	 * Advances the counter used to flash the selected option
	 */
	public final void update()
	{
		m_runCounter++;
	}

	/**
	 * Draws the spinner
	 * @param g the graphics object to print to
	 */
	public final void draw(Graphics g)
	{
		CapcomCanvas.setColor(g, 0xC1B18E);
		// The clip shows only rows 1 to NUM_VISIBLE_SPINNER_OPTIONS; row 0 sits above it.
		CapcomCanvas.setClip(g, 0, SpinnerLayout.SPINNER_START_Y + SpinnerLayout.SPINNER_BOX_HEIGHT, 240, SpinnerLayout.NUM_VISIBLE_SPINNER_OPTIONS * (SpinnerLayout.SPINNER_BOX_HEIGHT + SpinnerLayout.SPINNER_BOX_GAP));

		// If the number of options are less than or equal to the alloted spinner number, then just display text normally
		if (m_totalOptions <= SpinnerLayout.NUM_VISIBLE_SPINNER_OPTIONS)
		{
			// Draw the boxes where the options can be displayed			
			for(int optionNum = 0; optionNum <= m_totalOptions; optionNum++)
			{		
				// The loop includes m_totalOptions, so with row 0 clipped every option still gets
				// a box in rows 1 to m_totalOptions.
				CapcomCanvas.fillRect(g, SpinnerLayout.SPINNER_START_X, SpinnerLayout.SPINNER_START_Y + (optionNum * (SpinnerLayout.SPINNER_BOX_HEIGHT + SpinnerLayout.SPINNER_BOX_GAP)), SpinnerLayout.SPINNER_BOX_WIDTH, SpinnerLayout.SPINNER_BOX_HEIGHT);				
			}

			CapcomCanvas.setColor(g, SpinnerLayout.SPINNER_TEXT_COLOUR);

			try
			{					
				for(int optionNum = 0; optionNum < m_totalOptions; optionNum++)
				{		
					boolean printLetter = true;					

					CapcomCanvas.setColor(g, SpinnerLayout.SPINNER_TEXT_COLOUR);
					
					// See if the option currently being drawn corresponds to the option highlighted
					// If it does, then draw it in the highlight colour.
					if(optionNum == m_selectedOption)
					{										
						// Text flashes rapidly to indicate it is selected.				
						if(m_runCounter % 10 == 0)
							printLetter = false;

						CapcomCanvas.setColor(g, 0xFF0000);				
		
					}

					if (printLetter == true)
					{
						// Use the letter boxes as the rect for the text
						m_font.drawVString(g, m_optionText[optionNum], SpinnerLayout.SPINNER_START_X, SpinnerLayout.SPINNER_START_Y + ((optionNum + 1) * (SpinnerLayout.SPINNER_BOX_HEIGHT + SpinnerLayout.SPINNER_BOX_GAP)), SpinnerLayout.SPINNER_BOX_WIDTH, SpinnerLayout.SPINNER_BOX_HEIGHT, Graphics.HCENTER, m_uiFontID);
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
			for(int optionNum = 0; optionNum < SpinnerLayout.NUM_ACTUAL_SPINNER_OPTIONS; optionNum++)
			{
				// Boxes fill rows 0 to NUM_ACTUAL_SPINNER_OPTIONS - 1; only those inside the clip
				// show.
				CapcomCanvas.fillRect(g, SpinnerLayout.SPINNER_START_X, SpinnerLayout.SPINNER_START_Y + (optionNum * (SpinnerLayout.SPINNER_BOX_HEIGHT + SpinnerLayout.SPINNER_BOX_GAP)), SpinnerLayout.SPINNER_BOX_WIDTH, SpinnerLayout.SPINNER_BOX_HEIGHT);
			}

			CapcomCanvas.setColor(g, SpinnerLayout.SPINNER_TEXT_COLOUR);

			try
			{		 
				int letterPos = 0;

				// Start from the option shown in the first row, so the selected option lands in the centre
				if (SpinnerLayout.NUM_VISIBLE_SPINNER_OPTIONS == 3)
				{
					// Start one option before the selection so it lands in the centre row.
					// Selection 0 wraps to m_totalOptions - SPINNER_CENTRE_OPTION.
					letterPos = m_selectedOption - 1;

					if(letterPos < 0)
						letterPos = m_totalOptions - SpinnerLayout.SPINNER_CENTRE_OPTION;
				}

				else if (SpinnerLayout.NUM_VISIBLE_SPINNER_OPTIONS == 5)
				{
					// With a centre row of 2, 8 options and selection 0 give 6, so the rows show
					// 6, 7, 0, 1, 2. Other visible counts start from option 0.
					letterPos = m_selectedOption - 2;

					if(letterPos < 0)
						letterPos = m_totalOptions - (SpinnerLayout.SPINNER_CENTRE_OPTION - m_selectedOption);
				}

				int index = 0;

				// Draw the visible text options, with the central one highlighted.
				for(int optionNum = 0; optionNum < SpinnerLayout.NUM_VISIBLE_SPINNER_OPTIONS; optionNum++)
				{		
					boolean printLetter = true;					

					CapcomCanvas.setColor(g, SpinnerLayout.SPINNER_TEXT_COLOUR);			

					// If this is the central option, draw it in the highlight colour.
					if(index == SpinnerLayout.SPINNER_CENTRE_OPTION)
					{					
						// Text flashes rapidly to indicate it is selected.				
						if(m_runCounter % 10 == 0)
							printLetter = false;
			
						CapcomCanvas.setColor(g, 0xFF0000);		
					}

					if (printLetter == true)
					{
						// Use the letter boxes as the rect for the text
						m_font.drawVString(g, m_optionText[letterPos], SpinnerLayout.SPINNER_START_X, SpinnerLayout.SPINNER_START_Y + ((optionNum + 1) * (SpinnerLayout.SPINNER_BOX_HEIGHT + SpinnerLayout.SPINNER_BOX_GAP)), SpinnerLayout.SPINNER_BOX_WIDTH, SpinnerLayout.SPINNER_BOX_HEIGHT, Graphics.HCENTER, m_uiFontID);
					}

					// Wraps past the last option back to 0.
					letterPos++;

					// If the letterPos is greater than m_totalOptions, then reset back to zero				
					if(letterPos >= m_totalOptions)
						letterPos = 0;

					index++;
				}				
			}
			catch (Exception ex)
			{								 			
				String test = ("Spinner Exception: " + ex);
			}		
		}

		// Restore the full 240x320 clip so the arrows outside the list can be drawn.
		CapcomCanvas.setClip(g, 0, 0, 240, 320);

		// If there are more options than the number of options that can be displayed, then display arrows.
		if(m_totalOptions > SpinnerLayout.NUM_VISIBLE_SPINNER_OPTIONS)
		{
			// Draw the up arrow to the screen
			CapcomCanvas.drawImage(g, m_arrowUp, SpinnerLayout.SPINNER_UP_ARROW_X, SpinnerLayout.SPINNER_UP_ARROW_Y);	

			// Draw the down arrow to the screen
			CapcomCanvas.drawImage(g, m_arrowDown, SpinnerLayout.SPINNER_DOWN_ARROW_X, SpinnerLayout.SPINNER_DOWN_ARROW_Y);	
		}
	}

	/**
	 * Must run before init, which reads m_arrowUp's height.
	 */
	public final void loadResources()
	{
		// Load the up and down arrows
		m_arrowUp = CapcomCanvas.createImage("/CommonInterface/arrow_up.png");
		m_arrowDown = CapcomCanvas.createImage("/CommonInterface/arrow_down.png");		
	}
	
	/**
	 * Called when a key is pressed
	 * @param key key that was pressed
	 */
	public final void keyPressed(int key)
	{		
		// The selection wraps at both ends.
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
	}
}
