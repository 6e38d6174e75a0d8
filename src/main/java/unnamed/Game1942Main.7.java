package unnamed;

import com.synorex.midp.CapcomCanvas;
import com.synorex.midp.CapcomFont;
import com.synorex.midp.UISpinner;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Game1942Main extends Canvas
implements Game1942Constants, Game1942Layout, SoundConstants {	
    private CapcomFont m_font;
    private boolean m_cheatMode = false;
    private Image m_capcomLogo = null;
    private Image m_copyrightLogo = null;
    private Image m_gameOverScreenImage = null;
    private Image[] m_mainMenuLogo = null;
    private int m_brownBackgroundPosY = 0;
    private byte m_pauseScreenScrollState = 0;
    private Image m_pauseScreenSeperator = null;
    /**
     * This is static, so the film-roll clip height is shared by all instances.
     */
    private static byte m_filRollClipOffset;
    private Image m_bossSectionImage = null;
    private Image[] m_endingImage = null;
    private byte m_endingState = 0;
    private byte m_shipUID = 0;
    private long m_score = 0;
    public static byte m_lives;
    public static byte m_level;
    private byte m_smartBombs = 3;
    private int m_shootDownPercentage = 0;
    private byte m_timeTakenMinutes = 0;
    private byte m_timeTakenSeconds = 0;
    private int m_accumulateShootDownBonus = 0;
    private int m_accumulateTimeBonus = 0;
    private int m_accumulateBombBonus = 0;
    private int m_accumulateLivesBonus = 0;
    private int m_totalDestroyBonus = 0;
    private int m_accumulateTotalDestroyBonus = 0;
    private int m_scoreBonus = 0;
    private int m_enemyGlobalTimer = 0;
    private String[] m_hiScoreStrings;
    private String[] m_hiScoreValues;
    private int[] m_scorePositions;
    private int[] m_scoreCurrentPositions;
    private int m_gameOverTimer;
    private byte m_gameOverState;
    private String[] m_gameText;
    private String[][]m_bootText;
    private String m_tempText;
    private byte m_helpState;
    private boolean m_soundEnabled;
    private byte m_soundVolume;
    private byte m_soundSettingState;
    /**
     * The blink effects test this counter modulo 10.
     */
    public static int m_runCounter;
    private static int m_scrollStringSpeed;
    public static byte m_languageSelected;
    private boolean m_interrupted;
    private static byte m_currentGamestate;
    private static byte m_currentSubstate;
    private static byte m_previousGamestate;
    private UISpinner m_spinner;
    private UIYesNoScreen m_UIYesNoScreen;
    private HighEndMessageBox m_UIMessageBox;
    private UIArcadeNameEntry m_UINameEntry;
    private byte m_soundScreenOption;
    private int []m_rawInt;
    private int m_alpha;
    
    public final void paint(Graphics aGraphics) {
    	// Nothing at all is painted while interrupted, including softkeys and cheat markers.
    	if (m_interrupted) return;
    	
        boolean handled = false;

        if (getWidth() == 0)
	    {
	        CapcomCanvas.setClip(aGraphics, 0, 0, 0, 0);
			CapcomCanvas.setColor(aGraphics, 0x000000);
			CapcomCanvas.fillRect(aGraphics, 0, 0, 0, 0);
			CapcomCanvas.setColor(aGraphics, 0xFFFFFF);
			
			String bootText = m_bootText[m_languageSelected][7];
			int textWidth = getWidth() - 20;
			// The line count uses the same width as the wrapping below, so the vertical offset
			// matches the lines actually drawn.
			int lineCount = m_font.splitString(bootText, textWidth, 0, 128).length;
			// The block is centred around 0 using a line step of font height plus 4. For example,
			// 3 lines of height 12 give (0 - 48) / 2 = -24.
			int textY = (0 - (lineCount * CapcomFont.fontHeight[0] + 4)) / 2;
			int lineHeight = CapcomFont.fontHeight[0] + 4;
			
			// wrap the text over several lines only when it does not fit on one
			if (m_font.stringWidth(bootText, 0) >= textWidth)
			{
				String[] lines = m_font.splitString(bootText, textWidth, 0, 128);
				for (int line = 0; line < lines.length; line++)
				{
					m_font.drawString(aGraphics, lines[line], 10, textY + line * lineHeight, textWidth, 1, 0);
				}
			}
			else
			{
				m_font.drawString(aGraphics, bootText, 10, textY, textWidth, 1, 0);
			}
	        // Setting this skips the state switch, but the cheat markers and softkey icons below
	        // are still painted.
	        handled = true;
	    }
	    
	    // The sound-error screen replaces every game state and returns early, so neither the cheat
	    // markers nor the softkey icons are painted over it.
	    if (!handled){
			// sound is screwed
			if (m_soundSettingState == -1)
			{
				CapcomCanvas.setColor(aGraphics, 0);
				CapcomCanvas.fillRect(aGraphics, 0, 0, 240, 304);
				// write error
				m_font.drawStringScrolled(
								aGraphics,
								"SOUND SETTINGS ERROR",
								5,
								m_brownBackgroundPosY + 10,
								240 - 10,
								1,
								2,
								m_scrollStringSpeed,
								60,
								20);
				return;
			}        	
			else{
			    // The clip is reset to the full 240x304 area before every state, because states 24
			    // and 26 narrow it while drawing.
			    CapcomCanvas.setClip(aGraphics, 0, 0, 240, 304);
			        	
			    switch(m_currentGamestate){
			    case -3:
			
			    	// paint screen confirmation
			        paintBrownBackground(aGraphics);
			    	paintHeadingWithSeperator(aGraphics);
			    		
			    	if (m_UIMessageBox != null)
			    	{	
			    		m_UIMessageBox.draw(aGraphics);
			    	}
			    	break;
			   
			    case -2:
			        CapcomCanvas.setColor(aGraphics, 0x0, 0x0, 0x00);
			        // This fill is 320 rows high, but the clip set above limits it to the top 304.
			        CapcomCanvas.fillRect(aGraphics, 0, 0, 240, 320);
			    	// Until the boss image is loaded this state shows only the black fill.
			    	if (m_bossSectionImage != null){
				    	// boss section paint
			    		paintBoss(aGraphics);
			    		paintBossCollisionRectangles(aGraphics);
			    	}
			        break;
			    case 0:
		            CapcomCanvas.setColor(aGraphics, 0x000000);
		            CapcomCanvas.fillRect(aGraphics, 0, 0, 240, 304);
		
		            // The collection runs before that per-frame allocation so the image from the
		            // previous frame can be reclaimed first.
		            System.gc();
		            CapcomCanvas.blend(m_rawInt, m_alpha);
		            // A new RGB image is built from m_rawInt on every frame, so m_rawInt must hold
		            // at least logo width times logo height pixels. The true flag keeps per-pixel
		            // alpha, and the image is centred, e.g. a 100-wide logo lands at x 70.
		            CapcomCanvas.drawImage$1592e432(aGraphics, Image.createRGBImage(m_rawInt, m_capcomLogo.getWidth(), m_capcomLogo.getHeight(), true), (240 - m_capcomLogo.getWidth())/2, (304 - m_capcomLogo.getHeight())/2);
		            break;
			    case 1:
			    	if (m_UIYesNoScreen != null){
			    		paintBrownBackground(aGraphics);
			    		paintHeading(aGraphics);
			    		m_UIYesNoScreen.draw(aGraphics);
			    	}
			    	break;
			        	
			    case 2:
			    	paintBrownBackground(aGraphics);
			    	// Unlike state 6, this state draws m_spinner and m_copyrightLogo without a
			    	// null check, so both must be loaded first.
			    	CapcomCanvas.drawImage$1592e432(aGraphics, m_mainMenuLogo[0], 0, 0);
			    	m_spinner.draw(aGraphics);
		    		CapcomCanvas.drawImage$1592e432(aGraphics, m_copyrightLogo, (240 - m_copyrightLogo.getWidth())/2, 304 - m_copyrightLogo.getHeight() - 1);
			    	break;
			    case 5:
			    	if (m_UIYesNoScreen != null){
			    		paintBrownBackground(aGraphics);
			    		paintHeading(aGraphics);
			    		m_UIYesNoScreen.draw(aGraphics);
			    	}
			    	break;
			    case 6:
			        paintBrownBackground(aGraphics);
			        paintHeading(aGraphics);
			        if (m_UIMessageBox != null){
			        	m_UIMessageBox.draw(aGraphics);
			        }
			        
			        if (m_spinner != null){
			        	m_spinner.draw(aGraphics);
			        }
			        break;
			    case 7:
			    	paintBrownBackground(aGraphics);
			    	paintHeadingWithSeperator(aGraphics);
			    	if (m_UIMessageBox != null){
			    		m_UIMessageBox.draw(aGraphics);
			    	}
			    	CapcomCanvas.drawImage$1592e432(aGraphics, m_copyrightLogo, (240 - m_copyrightLogo.getWidth()) / 2, 220);
			    	break;
			    case 8:
			        paintBrownBackground(aGraphics);
			        paintHeadingWithSeperator(aGraphics);
			        m_spinner.draw(aGraphics);
			        break;
			    case 9:
			        paintBrownBackground(aGraphics);
			        paintHeadingWithSeperator(aGraphics);
			        m_spinner.draw(aGraphics);
			        break;
			    case 10:
			        paintGame(aGraphics);
			        break;
			    case 11:
			        // This centres a line of font 2 on the game-over image drawn at y 55. For
			        // example, an image 100 high with font height 16 gives (100 - 16) / 2 + 55 =
			        // 97.
			        int startPos = (m_gameOverScreenImage.getHeight() - CapcomFont.fontHeight[2]) / 2 + 55;

			        // Game-over states are 0 while the bars animate, 1 for the static screen and 2
			        // for the yes/no prompt. Other values draw nothing here.
			        switch (m_gameOverState)
			        {
			        case 0:
			            // animate
			            paintBrownBackground(aGraphics);
			            CapcomCanvas.drawImage$1592e432(aGraphics, m_gameOverScreenImage, 38,55);
			            m_font.drawStringScrolled(
			            		aGraphics,
			            		m_gameText[52],
			            		38,
			            		startPos,
			            		m_gameOverScreenImage.getWidth(),
			            		1,
			            		2,
			            		m_scrollStringSpeed,
			            		20,
			            		10);
			            paintFilmRoll(aGraphics);
			            CapcomCanvas.setColor(aGraphics, 0);
			            // The black bars grow 5 pixels per timer tick from the top and bottom
			            // edges. At m_gameOverTimer 31 each bar is 155 rows, so together they
			            // cover all 304 rows.
			            CapcomCanvas.fillRect(  aGraphics, 
			            						0,
			            						0,
			            						240, 
			            						m_gameOverTimer * 5 );
			            CapcomCanvas.fillRect( 	aGraphics, 
			            						0,
			            						304 - (m_gameOverTimer * 5),
			            						240, 
			            						m_gameOverTimer * 5 );
			            break;
			            
			        case 1:
			            // paint static stuff
			        	paintBrownBackground(aGraphics);
				    	CapcomCanvas.drawImage$1592e432(aGraphics, m_gameOverScreenImage, 38,55);
				    	m_font.drawStringScrolled(
					    		aGraphics,
					    		m_gameText[52],
					    		38,
					    		startPos,
					    		m_gameOverScreenImage.getWidth(),
					    		1,
					    		2,
					    		m_scrollStringSpeed,
				    			20,
				    			10);
			            paintFilmRoll(aGraphics);
			            break;
			            
			        case 2:
			        	paintBrownBackground(aGraphics);
			            paintHeading(aGraphics);
			            // Unlike states 1, 5 and 14, this draws m_UIYesNoScreen with no null
			            // check.
			            m_UIYesNoScreen.draw(aGraphics);
			            break;
			        }
			        break;
			    case 12:
			        paintBrownBackground(aGraphics);
			        paintHeadingWithSeperator(aGraphics);
			        //final score strings
			        int xpos = 0;
			        int ypos = 92;
			        int ydiff = CapcomFont.fontHeight[0] + 1;
			        //draw separator
			        aGraphics.setColor(0, 0, 0);
			        // The separator is a black 200x4 bar with a white 198x2 bar inset one pixel,
			        // 16 pixels above the first results row.
			        aGraphics.fillRect(xpos + 20, ypos - 16, 200, 4);
			        aGraphics.setColor(255, 255, 255);
			        aGraphics.fillRect(xpos + 21, ypos - 15, 198, 2);
			        
			        //shoot down
			        m_font.drawStringScrolled(
			        		aGraphics,
			        		m_gameText[124] + ":",
			        		xpos + 20,
			        		ypos,
			        		90,
			        		4,
			        		0,
			        		m_scrollStringSpeed,
			        		20,
			        		10);
			        // The results appear step by step as m_currentSubstate rises. Each row's value
			        // shows from one substate and its bonus from the next, e.g. shoot-down value
			        // at 5 and bonus at 6.
			        if (m_currentSubstate >= 5)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_shootDownPercentage,
			            		xpos + 110 + 20,
			            		ypos,
			            		240,
			            		4,
			            		0);
			        if (m_currentSubstate >= 6)
			            	m_font.drawString(
			            		aGraphics, 
			            		"" + m_accumulateShootDownBonus, 
			            		xpos + 170 + 20,
			            		ypos,
			            		20,
			            		8,
			            		0);
			
			        //time
			        ypos += ydiff;
			        m_font.drawStringScrolled(
			        		aGraphics, 
			        		m_gameText[125] + ":", 
			        		xpos + 20, 
			        		ypos,
			        		90,
			        		4,
			        		0,
			        		m_scrollStringSpeed,
			        		20,
			        		10);
			        // At substate 8 only the minutes are shown. From 9 the seconds are added, and
			        // from 10 the time bonus.
			        if (m_currentSubstate >= 9)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_timeTakenMinutes + "M " + m_timeTakenSeconds + "S", 
			            		xpos + 110 + 20, 
			            		ypos,
			            		240,
			            		4,
			            		0);
			        else if (m_currentSubstate == 8)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_timeTakenMinutes + "M " , 
			            		xpos + 110 + 20, 
			            		ypos,
			            		240,
			            		4,
			            		0);
			        if (m_currentSubstate >= 10)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_accumulateTimeBonus, 
			            		xpos + 170 + 20, 
			            		ypos,
			            		20,
			            		8,
			            		0);
			
			        //bombs
			        ypos += ydiff;
			        m_font.drawStringScrolled(
			        		aGraphics, 
			        		m_gameText[126] + ":", 
			        		xpos + 20, 
			        		ypos,
			        		90,
			        		4,
			        		0,
			        		m_scrollStringSpeed,
			        		20,
			        		10);
			        if (m_currentSubstate >= 12)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_smartBombs, 
			            		xpos + 110 + 20, 
			            		ypos,
			            		240,
			            		4,
			            		0);
			        if (m_currentSubstate >= 13)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_accumulateBombBonus, 
			            		xpos + 170 + 20, 
			            		ypos,
			            		20,
			            		8,
			            		0);
			
			        //lives
			        ypos += ydiff;
			        m_font.drawStringScrolled(
			        		aGraphics, 
			        		m_gameText[129] + ":", 
			        		xpos + 20, 
			        		ypos,
			        		90,
			        		4,
			        		0,
			        		m_scrollStringSpeed,
			        		20,
			        		10);
			        if (m_currentSubstate >= 15)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_lives, 
			            		xpos + 110 + 20, 
			            		ypos,
			            		240,
			            		4,
			            		0);
			        if (m_currentSubstate >= 16)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_accumulateLivesBonus, 
			            		xpos + 170 + 20, 
			            		ypos,
			            		20,
			            		8,
			            		0);
			
			        //total destroy
			        ypos += ydiff;
			        m_font.drawStringScrolled(
			        		aGraphics, 
			        		m_gameText[128] + ":", 
			        		xpos + 20, 
			        		ypos,
			        		90,
			        		4,
			        		0,
			        		m_scrollStringSpeed,
			        		20,
			        		10);
			        if (m_currentSubstate >= 17)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_totalDestroyBonus, 
			            		xpos + 110 + 20, 
			            		ypos,
			            		240,
			            		4,
			            		0);
			        if (m_currentSubstate >= 18)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_accumulateTotalDestroyBonus, 
			            		xpos + 170 + 20, 
			            		ypos,
			            		20,
			            		8,
			            		0);
			
			        //draw score bonus
			        ypos += ydiff;
			        m_font.drawStringScrolled(
			        		aGraphics, 
			        		m_gameText[127] + ":", 
			        		xpos + 20, 
			        		ypos,
			        		90,
			        		4,
			        		0,
			        		m_scrollStringSpeed,
			        		20,
			        		10);
			        // The score-bonus row has only a bonus column, from substate 21. The player's
			        // score three rows below is drawn at every substate.
			        if (m_currentSubstate >= 21)
			            m_font.drawString(
			            		aGraphics, 
			            		"" + m_scoreBonus, 
			            		xpos + 170 + 20, 
			            		ypos,
			            		20,
			            		8,
			            		0);
			
			        //draw players score always
			        m_font.drawString(
			        		aGraphics, 
			        		m_gameText[131] + ": " + m_score, 
			        		xpos,
			        		ypos + (ydiff * 3),
			        		240,
			        		1,
			        		0);
			        break;
			    case 13:
			        // The game is painted underneath only while the pause screen is in scroll
			        // state 1. The brown background and menu are then drawn over it.
			        if (m_pauseScreenScrollState == 1)
			        {
			            paintGame(aGraphics);
			        }
			        paintBrownBackground(aGraphics);
			        paintHeadingWithSeperator(aGraphics);
			        m_spinner.draw(aGraphics);
			        break;
			        
			    case 14:
			    	if (m_UIYesNoScreen != null){
			    		paintBrownBackground(aGraphics);
			    		paintHeading(aGraphics);
			    		m_UIYesNoScreen.draw(aGraphics);
			    	}
			    	break;
			    case 15:
			        paintBrownBackground(aGraphics);
			        paintHeading(aGraphics);
			
			        //draw sound options
			        //sound enable disable
			        if (m_soundScreenOption == 0)
			            CapcomCanvas.setColor(aGraphics, 255, 0, 0);
			        else
			            CapcomCanvas.setColor(aGraphics, 255, 255, 255);
			        
			        m_font.drawString(
			        		aGraphics,
			        		m_gameText[34],
			        		10,
			        		50,
			        		240,
			        		4,
			        		1);
			        String soundState = null;
			        if (m_soundEnabled){
			            soundState = m_gameText[32];
			        }else{
			        	soundState = m_gameText[33];
			        }
			        
			        // Both right-hand values are placed using the width of m_gameText[33], not of
			        // the string drawn, so they line up in one column. A width of 30 puts them at
			        // x 190.
			        m_font.drawString(
			        		aGraphics,
			        		soundState,
			        		220 - m_font.stringWidth(m_gameText[33], 1),
			        		50,
			        		10,
			        		4,
			        		1);
			
			        //sound volume
			        if (m_soundScreenOption == 1)
			            CapcomCanvas.setColor(aGraphics, 255, 0, 0);
			        else
			            CapcomCanvas.setColor(aGraphics, 255, 255, 255);
			
			        m_font.drawString(
			        		aGraphics,
			        		m_gameText[35],
			        		10,
			        		70,
			        		240,
			        		4,
			        		1);
			        m_font.drawString(
			        		aGraphics,
			        		"" + m_soundVolume,
			        		220 - m_font.stringWidth(m_gameText[33], 1),
			        		70,
			        		10,
			        		4,
			        		1);
			        break;
			    case 17:
			        paintBrownBackground(aGraphics);
			        paintHeading(aGraphics);
			        m_UIYesNoScreen.draw(aGraphics);

			        break;
			        
			    case 18:
			        paintBrownBackground(aGraphics);
			        paintHeading(aGraphics);
			        // States 18, 24, 25, 28 and 32 draw m_UIMessageBox unchecked, unlike states
			        // -3, 6, 7 and 30.
			        m_UIMessageBox.draw(aGraphics);
			        break;
			        
			    case 19:
			        paintHelpPowerupsWeapons(aGraphics);
			        break;
			    case 20:
			        paintHelpPowerupsOthers(aGraphics);
			        break;
			    case 21:
			        paintHelpSmartbombs(aGraphics);
			        break;
			    case 22:
			        paintHelpBosses(aGraphics);
			        break;
			    case 23:
			        paintHelpObjective(aGraphics);
			        break;
			        
			    case 24:
			        paintBrownBackground(aGraphics);
			        paintHeading(aGraphics);
			
			        paintFilmRoll(aGraphics);
			        // The clip limits the tiled background and ship to the film-roll window. It is
			        // put back to the full screen before the message box is drawn, so the box is
			        // not cut off.
			        CapcomCanvas.setClip(aGraphics, 38,55,164,149 + m_filRollClipOffset);
			
			        // Substates 0 to 2 draw the same content. Any other substate shows only the
			        // film roll and the message box.
			        switch (m_currentSubstate)
			        {
			        case 0: 
			        	paintUITiledBackground(aGraphics);
			        	paintPlayerShip(aGraphics);
			            break;
			        case 1:
			        	paintUITiledBackground(aGraphics);
			        	paintPlayerShip(aGraphics);
			            break;
			        case 2:
			        	paintUITiledBackground(aGraphics);
			        	paintPlayerShip(aGraphics);
			            break;
			        }
			
			        CapcomCanvas.setClip(aGraphics, 0, 0, 240, 304);
			
			        m_UIMessageBox.draw(aGraphics);
			        break;
			        
			    case 25:
			        paintBrownBackground(aGraphics);
			        paintHeading(aGraphics);
			        m_UIMessageBox.draw(aGraphics);
			        // The name entry is drawn after the message box so it sits on top of it.
			        m_UINameEntry.draw(aGraphics);
			        m_font.drawStringScrolled(
			        		aGraphics, 
			        		m_tempText, 
			        		5,
			        		140,
			        		240 - 10,
			        		1,
			        		0,
			        		m_scrollStringSpeed,
			        		60,
			        		20);
			        break;
			    case 26:
			        paintBrownBackground(aGraphics);
			        paintHeadingWithSeperator(aGraphics);
			
			        CapcomCanvas.setColor(aGraphics, 255, 255, 255);
			        // The clip starts just below the heading separator, so entries still scrolling
			        // in from above stay hidden until they pass it.
			        CapcomCanvas.setClip(aGraphics, 0, 40 + m_pauseScreenSeperator.getHeight(), 240, 304);
			
			        // Six rows are drawn, so m_hiScoreStrings, m_hiScoreValues and
			        // m_scoreCurrentPositions need at least six entries each.
			        for (int count = 0; count < 6; count++)
			        {
			            boolean draw = false;
			            CapcomCanvas.setColor(aGraphics, 255, 255, 255);
			
			            // the top entry flashes while it is in place
			            if (count == 0)
			            {
			                CapcomCanvas.setColor(aGraphics, 255, 0, 0);
			
			                // The top high-score entry blinks, hidden on one frame in ten. While
			                // it is still moving toward its target position it is drawn on every
			                // frame.
			                if (m_runCounter % 10 != 0)
			                    draw = true;
			
			                if (m_scoreCurrentPositions[0] != m_scorePositions[0])
			                    draw = true;
			            }
			            else
			            {
			                draw = true;
			            }
			
			            if (draw)
			            {
			                m_font.drawString(
			                		aGraphics,
			                		"" + (count + 1) + ".",
			                		10,
			                		m_scoreCurrentPositions[count],
			                		224,
			                		4,
			                		1);
			                
			                m_font.drawString(
			                		aGraphics,
			                		m_hiScoreStrings[count],
			                		60,
			                		m_scoreCurrentPositions[count],
			                		224,
			                		4,
			                		1);
			                
			                m_font.drawString(
			                		aGraphics,
			                		m_hiScoreValues[count],
			                		180,
			                		m_scoreCurrentPositions[count],
			                		30,
			                		8,
			                		1);
			            }
			        }
			
			        CapcomCanvas.setClip(aGraphics, 0, 0, 240, 304);
			        break;
			    case 27:
			    	paintSelectShip(aGraphics);
			        break;
			        
			    case 28:
			        paintBrownBackground(aGraphics);
			        paintHeading(aGraphics);
			        paintFilmRoll(aGraphics);
			
			        // Ending states 0 and 1 show the first picture, and 2 and 3 the second. Any
			        // other value draws no ending picture.
			        switch (m_endingState)
			        {
			        	case 0:
			        	case 1:
			        		CapcomCanvas.drawImage$1592e432(aGraphics, m_endingImage[0], 38, 55);
			        		break;
			        	case 2:
			        	case 3:
			        		CapcomCanvas.drawImage$1592e432(aGraphics, m_endingImage[1], 38, 55);
			        		// Ships 0 and 2 get an extra overlay image on top of the second ending
			        		// picture.
			        		if ((m_shipUID == 0) || (m_shipUID == 2))
			        		{
			        			CapcomCanvas.drawImage$1592e432(aGraphics, m_endingImage[2], 38, 55);
			        		}
			        		break;
			        }
			
			        m_UIMessageBox.draw(aGraphics);
			        break;
			    case 29:
			        paintBrownBackground(aGraphics);
			        paintHeadingWithSeperator(aGraphics);

			        paintStringBuffer(aGraphics);
			        break;
			    case 30:
			    	paintBrownBackground(aGraphics);
			        paintHeadingWithSeperator(aGraphics);

			        if (m_UIMessageBox != null)
			        {	
			        	m_UIMessageBox.draw(aGraphics);
			        }

			        m_spinner.draw(aGraphics);
			        break;
			    case 31:
			    	paintImagePreviewer(aGraphics);
			    	break;
			    	
			    case 32:
			    	paintBrownBackground(aGraphics);
			    	paintHeadingWithSeperator(aGraphics);
			    	
			    	m_UIMessageBox.draw(aGraphics);
			    	
			    	int offsetY = 0;
			    	
			        // An exception from drawing the level caption is caught, so the rest of this
			        // screen is still drawn.
			        try
			        {
			            m_font.drawString(
			            		aGraphics,
			            		"< " + m_gameText[59] + ": " + "" + m_level + " \u2019", 
			            		0,
			            		170,
			            		240,
			            		1,
			            		2);
			        }
			        catch (Exception e)
			        {
			        	String err = ("Error: " + e);
			        }
			        
			        // The description row is drawn at offsetY - 20, i.e. 212 plus font 1's height.
			        // With a font height of 14 that is 226, below the label at 210.
			        offsetY += 230 + CapcomFont.fontHeight[1] + 2;
			        
			        m_font.drawString(
			        		aGraphics,
			        		m_gameText[27] + ": ",
			        		10, 
			        		210,
			        		240,
			        		4,
			        		1);
			        
			        // Level descriptions start at text entry 154 for level 1, so m_level must be
			        // at least 1 here.
			        m_font.drawStringScrolled(
			        		aGraphics,
			        		m_gameText[154 + (m_level - 1)],
			        		10,
			        		offsetY - 20,
			        		220,
			        		4,
			        		1,
			        		m_scrollStringSpeed,
			        		20,
			        		10);
			        
			    	break;
			    case 33:
			    	paintBrownBackground(aGraphics);
			        paintHeadingWithSeperator(aGraphics);
			        CapcomCanvas.drawImage$1592e432(aGraphics, m_capcomLogo, (240 - m_capcomLogo.getWidth())/2, (304 - m_capcomLogo.getHeight())/2);
			        break;
			    }
	    }
	    
	    // In cheat mode a red 2x2 marker is drawn top left, and a blue one top right when
	    // invulnerability is on. They are drawn over every state.
	    if (m_cheatMode)
	    {
	        CapcomCanvas.setColor(aGraphics, 0xFF0000);
	        CapcomCanvas.fillRect(aGraphics, 0, 0, 2, 2);
	    	if (UIDebugScreen.ENABLE_INVULNERABILITY)
	    	{
	    		CapcomCanvas.setColor(aGraphics, 0x0000FF);
		        CapcomCanvas.fillRect(aGraphics, 240 - 2, 0, 2, 2);
	    	}
	    }        
	
	    // softkey icons for the current state
	    switch(m_currentGamestate)
	    {
		    default:
		        break;
		        
		    case 1:
		    case 2:
		    	paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 0 );
		    	paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 2 );
		        break;
		        
		    case 3:
		        break;
		        
		    case 5:
		    case 9:
		    case 13:
		    case 14:
		    case 15:
		    case 17:
		    case 27:
		    case 32:
		    	paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 0 );
		    	paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 1 );
		        break;
		        
		    case 6:
		        // The icon pair on this screen depends on whether the previous state was -1.
		        if (m_previousGamestate == -1)
		        {
		        	paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 0 );
		        	paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 2 );
		        }
		        else
		        {
		        	paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 0 );
		        	paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 1 );
		        }
		        break;
		        
		    case 7:
		    	paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 1 );
		        break;
		        
		    case 8:
			    paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 0 ); 
			    paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 1 );
	            break;
		        
		    case 10:
		        // In game substate 1, icon 0 appears only after the enemy timer passes 20. Every
		        // other substate shows icon 6.
		        if (m_currentSubstate == 1)
		        {
		            if (m_enemyGlobalTimer > 20)
		            {
				    	paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 0 );
		            }
		        }
		        else
		            paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 6 );
		        break;
		        
		    case 11:
		        if (m_gameOverState == 2)
		        {
		            // This uses the same one-frame-in-ten blink as the high-score entry.
		            if (m_runCounter % 10 != 0)
		            {
		            	paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 0 );
		            }
		        }
		        break;
		        
		    case 12:
		    	paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 0 );
		        break;
		        
		    case 18:
		        // Help states 1, 3, 5 and 7 blink icon 0. Icon 1 is drawn in every help state.
		        switch (m_helpState)
		        {
		        case 1:
		        case 3:
		        case 5:
		        case 7:
		            if (m_runCounter % 10 != 0)
		            	paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 0 );
		            break;
		        }
		        paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 1 );
		        break;
		        
		    case 19:
		    case 20:
		    case 21:
		    case 22:
		    case 23:
		    case 29:
		    case 30:
		    	// When these screens were opened from state 10 they show a blinking icon 0 in
		    	// place of icon 1.
		    	if (m_previousGamestate != 10)
		    	{
		    		paintUICSoftkeysIconImage$11c119be(aGraphics, (byte) 1);
		    	}
		    	else
		    	{
			    	if (m_runCounter % 10 != 0)
			    		paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 0 );
		    	}
		        break;
		        
		    case 24:
		        paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 0 );
		        paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 1 );
		        break;
		        
		    case 25:
		        paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 0 );
		        paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 7 );
		        break;
	
		    case 26:
		    	paintUICSoftkeysIconImage$11c119be( aGraphics, (byte) 1 );
		        break;
		        
		    case 28:
		    	paintUICSoftkeysIconImage$11c119be(aGraphics, (byte) 0);
		        break;
	    }
  	}
} // end paint
}
