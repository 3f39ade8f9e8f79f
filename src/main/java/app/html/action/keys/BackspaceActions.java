package app.html.action.keys;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledDocument;

import app.editor.HorizontalRuleConverter;

/**
 *	Key actions of the html panes (see KeyAction).
*/

public class BackspaceActions
{
	public static final Action backspace = new KeyAction("html-delete-previous", DefaultEditorKit.deletePrevCharAction)
	{
		public void actionPerformed(ActionEvent e)
		{
			// at the start of a paragraph below a rule the rule's line goes, as Delete above a rule does
			JTextComponent c = getTextComponent(e);
			int p = c == null || c.getSelectionStart() != c.getSelectionEnd() ? 0 : c.getCaretPosition();
			Element rule = p > 1 ? ((StyledDocument) c.getDocument()).getParagraphElement(p - 1) : null;
			if (rule != null && p == rule.getEndOffset() && rule.getStartOffset() > 0 && HorizontalRuleConverter.isHrMarked(rule))
			{
				try
				{
					c.getDocument().remove(rule.getStartOffset() - 1, rule.getEndOffset() - rule.getStartOffset());
					return;
				}
				catch (BadLocationException x)
				{
					// the plain delete below
				}
			}
			super.actionPerformed(e);
		}
	};
}
