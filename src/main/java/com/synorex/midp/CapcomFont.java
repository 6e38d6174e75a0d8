package com.synorex.midp;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws text in up to three fonts (ids 0 to 2). A font is either a bitmap sprite (style 0) or a
 * table of filled rectangles (style 1), and both use the character map and widths from a .bmf
 * file.
 */
final public class CapcomFont {

	private static Image []fontImage; //the sprite characters of the font

	//font description files
	private static byte [][]fonFillRectDef;

	private static String []fontCharMap;
	private static byte [][]fontCharWidths;
	private static short [][]fontCharX;

	/**
	 * the spacing between this font's characters
	 */
	public static byte []fontSpacing;

	/**
	 * the width of a space character in this font
	 */
	private static byte []fontSpace;

	/**
	 * the maximum height of the characters in this font
	 */
	public static byte []fontHeight;

	//the width of each row of characters in this font's sprite, used to work out
	//which 'row' the character needed is on in the sprite
	private static short []fontRowWidth;

	//the types of font
	private static byte []fontType;

	/**
	 * The tables are static, so creating another CapcomFont discards every font added before.
	 */
	public CapcomFont() {

		try {
			fontImage = new Image[3];
			fonFillRectDef = new byte[3][];
			fontCharMap = new String[3];
			fontCharWidths = new byte[3][];

			fontCharX = new short[3][];

			fontSpacing = new byte[3];
			fontSpace = new byte[3];
			fontHeight = new byte[3];

			fontRowWidth = new short[3];
			fontType = new byte[3];
		} catch (Exception e) {
		}
	}

	public final void addFont(int id, String font, byte spacing, byte space, byte height,
				  short rowWidth, byte style) {
		try {
			// If loading the image or table throws, the rest of this method is skipped and the
			// metrics for this id stay unset.
			if (style == 0) { //bitmap font
				fontImage[id] = Image.createImage("/" + font + ".png");
			} else if (style == 1) { //vector font
				fonFillRectDef[id] = getFileAsBytes("/" + font + ".bin");
			}

			fontSpacing[id] = spacing;
			fontSpace[id] = space;
			fontHeight[id] = height;

			fontRowWidth[id] = rowWidth;
			fontType[id] = style;

			//BMF: character map and character widths
			addBMF(id, font);
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the character map and widths of a font from its .bmf file.
	 *
	 * @param id font number
	 * @param bmf font name, without extension
	 */
	private void addBMF(int id, String bmf) {
		try {
			//read the font description file
			DataInputStream in = new DataInputStream(getClass().getResourceAsStream("/" + bmf + ".bmf"));

			//read in and parse the font description file
			fontCharMap[id] = in.readUTF(); //the keys for each char
			// The order of characters in this map gives each character's index into the width and
			// position tables.
			int nChars = fontCharMap[id].length(); //how many chars there are

			fontCharWidths[id] = new byte[nChars];
			fontCharX[id] = new short[nChars];

			//where the current x position is in the sprite
			short x = 0;
			//loop through all the characters and get their widths,
			//and their start positions
			for (int i = 0; i < nChars; i++) {
				fontCharWidths[id][i] = in.readByte();

				// Each character starts where the previous one ends. With widths 5, 3 and 6 the
				// positions are 0, 5 and 8. x is a short, so the widths must add up to less than
				// 32768.
				fontCharX[id][i] = x;
				x += fontCharWidths[id][i];
			}

			try {
				in.close();
			} catch (IOException e) {
			}
		} catch (Exception e) {
		}
	}

	//id: draw text in different fonts
	//x,y: top-left coordinates of the text
	//w: maximum width of the text
	//align: text alignment
	public final void drawString(Graphics g, String text, int x, int y, int w, int align,
				     int id) {
		try {
			//get the x position at which to start the text
			if (align == Graphics.HCENTER
			    || // centre
				align == Graphics.RIGHT) { // right

				int textW = stringWidth(text, id);

				//fix x
				if (align == Graphics.HCENTER) //centre
					x += (w / 2) - (textW / 2);
				else if (align == Graphics.RIGHT) //right
					x += w - textW;
			}

			//cycle through all the characters in 'text', and draw the appropriate
			//portion of the font sprite
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);

				if (fontType[id] == 0)
					x += drawCharBitmap(g, c, x, y, id);
				else if (fontType[id] == 1)
					x += drawCharFillRect(g, c, x, y, id);
			}
		} catch (Exception e) {
		}
	}

	//returns the y-coord for drawVString
	public static int getVStringY(int y, int width, int id) {
		// Centres the font height in width and adds 1 for odd heights. With y 0, width 20 and
		// height 11, the result is 4 + 1 = 5.
		return y + ((width - fontHeight[id]) / 2) + ((fontHeight[id] % 2) > 0 ? 1 : 0);
	}

	//draws a string centred horizontally in w and vertically in h
	public final void drawVString(Graphics g, String str, int x, int y, int w, int h,
				      int align, int id) {
		//fix y
		y = getVStringY(y, h, id);

		try {
			//get the x position at which to start the text
			int textW = stringWidth(str, id);
			x += ((w / 2) - (textW / 2));

			//cycle through all the characters in 'text', and draw the
			//appropriate
			//portion of the font sprite
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);

				if (fontType[id] == 0)
					x += drawCharBitmap(g, c, x, y, id);
				else if (fontType[id] == 1)
					x += drawCharFillRect(g, c, x, y, id);
			}
		} catch (Exception e) {
		}
	}

	public final void drawStringScrolled(Graphics g, String str, int x, int y, int w, int align,
					     int id, int time, int gap, int startOffset) {
		int textW = stringWidth(str, id);

		//save the current clip
		int clipX = g.getClipX();
		int clipY = g.getClipY();

		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();

		//if the string width is greater than the default width, scroll it,
		//else centre or right it
		if (textW >= w) {
			g.setClip(x, y, w, fontHeight[id]);

			//where to draw
			if (time > 0) { //draw the string scrolled
				//insert a set gap between the end of str and the start of
				//itself
				int txt_length = textW + gap;

				//fix x
				for (int i = 0; i < 2; i++) //draw twice, tiling
					drawString(g, str, x + startOffset - (time % txt_length)
						   + (txt_length * i), y, w,
						   Graphics.LEFT, id);
			} else //draw the string, positioned at x + startOffset
				drawString(g, str, x + startOffset, y, w, Graphics.LEFT, id);
		} else
			drawString(g, str, x, y, w, align, id);

		//reset the clip
		g.setClip(clipX, clipY, clipW, clipH);
	}

	/**
	 * Draws one character from the font sprite.
	 *
	 * @return the horizontal advance after the character
	 */
	private int drawCharBitmap(Graphics g, char c, int x, int y, int fontID)
			throws Exception {
		//spaces are not stored in the font!
		if (isSpace(c)) {
			return (fontSpace[fontID]);
		}

		//work out which index the character is at
		int index = fontCharMap[fontID].indexOf(c);

		// Characters not in the map draw nothing and do not move x.
		if (index >= 0) {
			// The sprite is made of rows that are fontRowWidth pixels wide. A character whose
			// start position is 250, with row width 100 and height 12, is read from x 50, y 24.
			g.drawRegion(
				fontImage[fontID],
				fontCharX[fontID][index]
				% fontRowWidth[fontID],
				0 + ((fontCharX[fontID][index]
				      / fontRowWidth[fontID]) * fontHeight[fontID]),
				fontCharWidths[fontID][index],
				fontHeight[fontID], 0, x, y,
				Graphics.TOP | Graphics.LEFT);

			return (fontCharWidths[fontID][index]
				+ fontSpacing[fontID]);
		}
		return 0;
	}

	//=========================================================================

	/**
	 * Draws one character as a set of filled rectangles.
	 *
	 * @return the horizontal advance after the character
	 */
	private int drawCharFillRect(Graphics g, char c, int x, int y, int fontID)
			throws Exception {
		//spaces are not stored in the font!
		if (isSpace(c)) {
			return (fontSpace[fontID]);
		}

		//work out which index the character is at
		int index = fontCharMap[fontID].indexOf(c);

		if (index >= 0) {
			// The table begins with a two-byte start position for each character index. The bytes
			// are signed, so the low byte must stay below 128.
			int start = index << 1;

			// For example, bytes 1 and 10 give position 138. The byte at that position is the
			// rectangle count, and the rectangles themselves start two bytes later.
			for (int posn = (fonFillRectDef[fontID][start] << 7)
					     + fonFillRectDef[fontID][start + 1], // Start position of the character's rects
				     length = fonFillRectDef[fontID][posn], // Number of fill rects in set
				     i = 0, offs = 0, w = 0, h = 0; // Count across, width/height
				     i < length; i++) {

				offs = posn + (i << 1) + 2; // Offset from posn to read rect
				w = fonFillRectDef[fontID][offs] & 0xF;
				h = fonFillRectDef[fontID][offs + 1] & 0xF;

				// Each rectangle takes two bytes: the high nibbles are the x and y offsets and the
				// low nibbles the width and height. A first byte of 0x23 means x offset 2 and
				// width 3.
				g.fillRect((fonFillRectDef[fontID][offs] >> 4 & 0xF) + x,
							(fonFillRectDef[fontID][offs + 1] >> 4 & 0xF) + y,
							w, h);
			}

			return (fontCharWidths[fontID][index]
				+ fontSpacing[fontID]);
		}

		return 0;
	}

	//=========================================================================

	/**
	 * Returns the width of a character in a Capcom font.
	 *
	 * @param ch Character, which must be present in the font.
	 * @return Width of the character in pts.
	 */
	public static int getCharWidth(char ch, int fontNum) {
		// A character that is not in the map makes indexOf return -1, and the array access throws.
		return fontCharWidths[fontNum][fontCharMap[fontNum].indexOf(ch)];
	}

	public final int stringWidth(String text, int id) {

		int width = 0, i = 0, index = 0;
		try {
			for (; i < text.length(); i++) {
				char c = text.charAt(i);

				//spaces are not stored in the font!
				if (isSpace(c))
					width += fontSpace[id];
				else {
					//work out which index the character is at
					index = fontCharMap[id].indexOf(c);

					//add to the width using the char width & spacing
					// Characters not in the map add nothing, as they draw nothing.
					if (index >= 0)
						width += fontCharWidths[id][index]
							 + fontSpacing[id];
				}
			}
			// An empty string therefore gives minus the spacing.
			width -= fontSpacing[id]; //dont leave a gap at the end
		} catch (Exception e) {
		}
		return width;
	}

	/**
	 * Inserts "- " inside any word at least width wide, so splitString finds a break point there.
	 * Only words followed by a space or newline are checked.
	 */
	private String fixUnsplittableWords(String in_string, int width, int fontId) {
		try {
			int last_space = 0;

			//check if the line is too long for the text area width
			for (int i = 0; i < in_string.length(); i++)

				//if a space or newline char, check if the string ends here
				if (((in_string.charAt(i) == ' ')
				     || (in_string.charAt(i) == '\n'))) {
					if (stringWidth(
						in_string.substring(last_space, i),
						fontId) >= width) { //word is too long, so split it
						int j;
						//add j chars at a time, to make the string width
						//smaller than width
						for (j = last_space; stringWidth(
								in_string.substring(last_space, j)
								+ "- ", fontId) < width; j++);

						//step back one character
						j--;

						//insert a '- ' after the string
						in_string = in_string.substring(0, j)
							    + "- " + in_string.substring(j);

						//and start from the beginning of this line again
						i = last_space;
					} else {
						//store the position of the last space character
						last_space = i + 1;
					}
				}
		} catch (Exception e) {
			String s = "";
			s = "fixUnsplittableWords error:";
			System.out.println(s + " : " + e);
			s += (" : " + e);
			s = "String: " + in_string;
		}
		return in_string;
	}
	/* Used by splitString() (below) */
	private static String []buffer;

	/**
	 * Splits a string into lines that fit the given width.
	 *
	 * @param str text to split
	 * @param width maximum line width
	 * @param id font number
	 * @param NUM_STRINGS maximum number of lines
	 * @return the lines, or null if the text is empty
	 */
	public final String []splitString(String str, int width, int id, int NUM_STRINGS) {
		String [] out_strings = null;

		str = fixUnsplittableWords(str, width, id);

		try {
			// Null or empty text, including a null coming back from fixUnsplittableWords, returns
			// null.
			if ((str == null) || str.equals(""))
				return (out_strings);

			int last_space = 0, splitStart = 0;

			String TEMP_INPUT = str;

			//store the number of lines here, as we don't know yet how many
			//will be in the array
			int lineNum = 0;

			//need to create a buffer big enough to store all the lines from the
			//string
			int j;

			// The buffer is static and holds at most NUM_STRINGS lines. More lines than that
			// throw, and the catch then returns null.
			buffer = new String[NUM_STRINGS];

			for (j = 0, last_space = 0; j < TEMP_INPUT.length(); j++) {

				if ((TEMP_INPUT.charAt(j) == ' ')
				    || (TEMP_INPUT.charAt(j) == '\n')) {
					//if we are looking at a newline, end the current line with
					//it
					if (TEMP_INPUT.charAt(j) == '\n') {
						//check if the text we are adding will be too long
						//for the
						//line, in which case add the text upto the last space,
						//add the line to the
						//output, and start a new line from just after the last
						//space
						if (stringWidth(
							TEMP_INPUT.substring(splitStart, j), id) >= width) {
							//add this smaller string to the buffer

							buffer[lineNum++] = TEMP_INPUT.substring(splitStart,
													 last_space);

							//re-set the string to start from the last space SPACE
							//char (hence +1)
							splitStart = last_space + 1;
						}

						//add this smaller string to the buffer
						buffer[lineNum++] = TEMP_INPUT.substring(splitStart, j);

						//re-set the string to start from the last space (hence
						//+1)
						splitStart = j + 1;

					} else {
						//check if the text we are adding will be too long for the
						//line, in which case add the text upto the last space,
						//add the line to the
						//output, and start a new line from just after the last
						//space
						if (stringWidth(TEMP_INPUT.substring(splitStart, j), id)
						    >= width) { //add this smaller string to the buffer
							buffer[lineNum++] = TEMP_INPUT.substring(splitStart,
													 last_space);

							//re-set the string to start from the last space SPACE
							//char (hence +1)
							splitStart = last_space + 1;
						}
					}

					//store the position of the last space character
					last_space = j;
				}
			}

			//add the last string of a string to the output
			if (stringWidth(TEMP_INPUT.substring(splitStart,
							     TEMP_INPUT.length()), id) >= width) { //add this smaller string to the buffer
				buffer[lineNum++] = TEMP_INPUT.substring(splitStart, last_space);

				//re-set the string to start from the last space (hence +1)
				splitStart = last_space + 1;
			}
			//return the substring from the last space to the end of the string
			buffer[lineNum++] = TEMP_INPUT.substring(splitStart);

			//reduce length
			out_strings = new String[lineNum];
			System.arraycopy(buffer, 0, out_strings, 0, out_strings.length);

		} catch (Exception e) {
		}
		return out_strings;
	}

	/**
	 * Returns true if the specified character is a space character.
	 *
	 * @param c Character to check
	 * @return True if <code>c</code> is a regular or no-break space
	 */
	private static boolean isSpace(char c) {
		// The no-break space (U+00A0) is also drawn as fontSpace wide, not looked up in the map.
		return c == ' ' || c == '\u00a0';
	}

	/**
	 * Loads a resource file and returns its bytes
	 *
	 * @param file resource path
	 * @return the file contents, or null on failure
	 */
	private byte[] getFileAsBytes(String file) {
		byte[] bytes = null;
		try {
			InputStream is = null;
			is = getClass().getResourceAsStream(file);

			ByteArrayOutputStream bo_stream = new ByteArrayOutputStream();
			byte[] read_buffer = new byte[256];

			int bytes_read = 0;
			// Stops at end of stream. If the resource is missing, is is null, the read throws, and
			// null is returned.
			while ((bytes_read = is.read(read_buffer)) > 0)
				bo_stream.write(read_buffer, 0, bytes_read);

			bytes = bo_stream.toByteArray();
			is.close();
		} catch (Exception e) {
		}
		return bytes;
	}
}
