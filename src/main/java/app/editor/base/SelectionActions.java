package app.editor.base;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.Utilities;

/**
 *	Class SelectionActions.
 *	Selection helpers of the html panes.
*/

public class SelectionActions
{
	/** Selects the word at the caret (double-click on plain text). */
	public static final WordSelector refreshAction = new WordSelector();

	public static class WordSelector
	{
		public void perform(JTextComponent c)
		{
			int pos = c.getCaretPosition();
			try
			{
				int start = Utilities.getWordStart(c, pos);
				int end = Utilities.getWordEnd(c, pos);
				c.select(start, end);
			}
			catch (BadLocationException e)
			{
			}
		}
	}
}
