package app.editor.action.text;

import java.awt.event.ActionEvent;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

import app.editor.action.Togglable;
import app.editor.base.TextPaneAction;
import app.html.ExtendedTextPane;

/**
 *	Format painter: the first use takes the character style at the
 *	caret, the next one gives it to the selected text.
*/

public class FormatPainterAction extends TextPaneAction implements Togglable
{
	private AttributeSet style;

	public FormatPainterAction(String name)
	{
		super(name);
	}

	public void actionPerformed(ActionEvent e)
	{
		ExtendedTextPane pane = getTextPane(e);
		if (pane == null)
		{
			return;
		}
		if (style == null)
		{
			SimpleAttributeSet taken = new SimpleAttributeSet(pane.getInputAttributes2());
			style = taken;
			return;
		}
		int start = pane.getSelectionStart();
		int end = pane.getSelectionEnd();
		if (start < end && pane.isEditable())
		{
			pane.getUndoRecorder().startGroup();
			try
			{
				pane.getStructureTree().setCharacterAttributes(start, end - start, style, true);
			}
			finally
			{
				pane.getUndoRecorder().finishGroup(pane);
			}
		}
		style = null;
	}

	/**
	 *	On while a style is held.
	 */
	public boolean isEnabledFor(Object context)
	{
		return style != null;
	}

	public void update(Object context)
	{
		setEnabled(getFocusedTextPane() != null);
	}
}
