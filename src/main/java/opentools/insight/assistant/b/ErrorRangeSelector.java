package opentools.insight.assistant.b;

import com.borland.jbuilder.node.java.JavaStructureElement;

import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.Element;

/**
 * Computes a starting and ending range for a marker based on a current javac error.
 */
public class ErrorRangeSelector
{
	/**
	 * Levels for computeSelection. MODE_TWO scans before the column first and MODE_THREE after it.
	 * MODE_ONE skips the final line-range fallback. Any other level uses the line range directly.
	 */
	public static final int MODE_ZERO = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;
	public static final int MODE_FOUR = 4;

	protected int caretOffset = 0;

	/**
	 * -1 means no offset was found yet. computeSelection resets both offsets to -1 before each
	 * run.
	 */
	protected int endOffset = -1;
	
	protected int startOffset = -1;

	/**
	 * selectLineRange
	 *
	 * @param doc Document
	 * @param lineElm Element
	 * @param col int
	 */
	protected void selectLineRange(Document doc, Element lineElm, int col)
	{
		try
		{
			String lineTxt = doc.getText(lineElm.getStartOffset(),
				lineElm.getEndOffset() - lineElm.getStartOffset());

			// we use a fixed number of characters for a quick range
			int end = col - 1;
			// col is 1-based, so end == 0 means the error is in column 1.
			if (end == 0)
			{
				// Column 1 gets a four-character range starting at the error; e.g. a line at
				// offset 100 gives 100..104.
				startOffset = (col - 1) + (int)lineElm.getStartOffset();
				endOffset = startOffset + 4;
				if (ParseErrorIssue.compatFlag != 0)
				{
					// figure where the end of the line is
					endOffset = (col - 1) + 2;
					// Same computation as the general case below.
					endOffset = Math.min(endOffset, findLineEnd(lineTxt)) + (int)lineElm.getStartOffset();
					startOffset = endOffset - 4;
				}
			}
			else
			{
				// The range ends two characters past the column, clipped to the last visible
				// character, and starts four before that. E.g. a line at offset 100 with col 10
				// gives end 111 and start 107.
				endOffset = (col - 1) + 2;
				endOffset = Math.min(endOffset, findLineEnd(lineTxt)) + (int)lineElm.getStartOffset();
				startOffset = endOffset - 4;
			}

			// make sure start index isn't less than zero
			if (startOffset < 0) startOffset = 0;

			// make sure end isn't past end of last line
			if (endOffset > (doc.getLength() - 1))
			{
				endOffset = doc.getLength() - 1;
			}

			// The error column relative to startOffset; in the example above, 109 - 107 = 2.
			caretOffset = ( (int)lineElm.getStartOffset() + (col - 1)) - startOffset;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * selectIdentifierBefore
	 *
	 * @param doc Document
	 * @param lineElm Element
	 * @param col int
	 */
	protected void selectIdentifierBefore(Document doc, Element lineElm, int col)
	{
		int delta = (ParseErrorIssue.compatFlag != 0) ? 1 : 0;
		try
		{
			String lineTxt = doc.getText(lineElm.getStartOffset(),
				lineElm.getEndOffset() - lineElm.getStartOffset());
			char[] tmp = lineTxt.toCharArray();

			// back up to the start of the identifier
			int ndx = (col - 1) - 1;

			boolean checkBounds = (delta != 0) ? false : true;
			while (true)
			{
				if (checkBounds && (ndx < 0))
				{
					break;
				}

				if (!Character.isJavaIdentifierPart(tmp[ndx]))
				{
					// Step back onto the first identifier character. The result covers the
					// identifier up to, but not including, the column.
					ndx++;
					if (delta == 0)
					{
						break;
					}
				}

				ndx--;
				checkBounds = true;
			}

			// Clamp when the scan ran past the line start.
			ndx = (ndx < 0) ? 0 : ndx;

			this.startOffset = (int)lineElm.getStartOffset() + ndx;
			this.endOffset = (int)lineElm.getStartOffset() + (col - 1);
			caretOffset = 0;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * selectIdentifierAfter
	 *
	 * @param doc Document
	 * @param lineElm Element
	 * @param col int
	 */
	protected void selectIdentifierAfter(Document doc, Element lineElm, int col)
	{
		int delta = (ParseErrorIssue.compatFlag != 0) ? 1 : 0;

		try
		{
			String lineTxt = doc.getText(lineElm.getStartOffset(),
				lineElm.getEndOffset() - lineElm.getStartOffset());
			char[] tmp = lineTxt.toCharArray();

			int ndx = (col - 1);
			boolean checkBounds = (delta != 0) ? false : true;
			while (true)
			{
				if (checkBounds && (ndx >= tmp.length))
				{
					break;
				}

				if (Character.isJavaIdentifierPart(tmp[ndx]))
				{
					// record identifier start
					if (this.startOffset == -1)
					{
						this.startOffset = (int)lineElm.getStartOffset() + ndx;
					}
				}
				else if ( (this.startOffset != -1) && (delta == 0))
				{
					break;
				}

				ndx++;
				checkBounds = true;
			}

			// If no identifier follows, startOffset stays -1 and the end is the line end.
			// computeSelection then falls back to the line range unless the level is MODE_ONE.
			this.endOffset = (int)lineElm.getStartOffset() + ndx;

			caretOffset = 0;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Constructor
	 */
	public ErrorRangeSelector()
	{
		endOffset = -1;
		caretOffset = 0;
	}

	/**
	 * Returns the endOffset field value.
	 * @return int
	 */
	public int getEndOffset()
	{
		return endOffset;
	}

	/**
	 * findLineEnd
	 *
	 * @param lineTxt String
	 * @return int
	 */
	protected int findLineEnd(String lineTxt)
	{
		int delta = (ParseErrorIssue.compatFlag != 0) ? 1 : 0;

		// back up over trailing control characters
		int ndx = lineTxt.length() - 1;

		boolean cont = (delta != 0) ? false : true;
		while (cont)
		{
			if (ndx < 0)
			{
				return lineTxt.length();
			}

			switch (lineTxt.charAt(ndx))
			{
				case '\n':
				case '\f':
				case '\b':
					break;

				default:
					cont = false;
					continue;
			}

			ndx--;
			cont = (delta != 0) ? false : true;
		}

		return ndx + 1;
	}

	/**
	 * Returns the startOffset field value.
	 * @return int
	 */
	public int getStartOffset()
	{
		return startOffset;
	}

	/**
	 * computeSelection
	 *
	 * @param pane JEditorPane
	 * @param elm Element
	 */
	public void computeSelection(JEditorPane pane, JavaStructureElement elm,
		int level)
	{
		int delta = (ParseErrorIssue.compatFlag != 0) ? 1 : 0;

		// initialize
		this.startOffset = -1;
		this.endOffset = -1;
		caretOffset = 0;
		Document doc = pane.getDocument();

		// First try to figure out the identifier string
		Element root = doc.getDefaultRootElement();
		// elm.line and elm.column are 1-based.
		Element lineElm = root.getElement(elm.line - 1);
		switch (level)
		{
			case ErrorRangeSelector.MODE_TWO:
				// scan backwards for this col:
				selectIdentifierBefore(doc, lineElm, elm.column);
				// An empty range means no identifier ends at the column, so try one starting
				// there.
				if (startOffset == endOffset)
				{
					selectIdentifierAfter(doc, lineElm, elm.column);
				}
				if (startOffset != endOffset)
				{
					break;
				}
				// Neither direction found an identifier, so use the fixed-width line range. With
				// compatFlag non-zero, control falls into the next case and recomputes.
				selectLineRange(doc, lineElm, elm.column);
				if (delta == 0)
				{
					break;
				}
				// fall through

			case ErrorRangeSelector.MODE_THREE:
				// scan forward
				selectIdentifierAfter(doc, lineElm, elm.column);
				if (startOffset == endOffset)
				{
					selectIdentifierBefore(doc, lineElm, elm.column);
				}
				if (startOffset != endOffset)
				{
					break;
				}
				selectLineRange(doc, lineElm, elm.column);
				if (delta == 0)
				{
					break;
				}
				// fall through

			default:
				selectLineRange(doc, lineElm, elm.column);
				break;
		}

		// For MODE_ONE, an offset left at -1 is returned as is.
		if ( (level != ErrorRangeSelector.MODE_ONE) &&
			(startOffset == -1 || endOffset == -1))
		{
			selectLineRange(doc, lineElm, elm.column);
		}
	}
}
