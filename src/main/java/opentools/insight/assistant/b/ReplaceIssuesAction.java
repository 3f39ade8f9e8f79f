package opentools.insight.assistant.b;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.Highlighter;
import javax.swing.text.Position;

import opentools.insight.assistant.AbstractIssue;
import opentools.insight.assistant.Issue;
import opentools.insight.assistant.MasterIssue;
import opentools.insight.icons.Images;

/**
 * Class which handles replacing regular issues
 */
class ReplaceIssuesAction
	extends AbstractAction
{
	/**
	 * Master issue
	 */
	protected MasterIssue issue = null;

	/**
	 * Constructor
	 * @param mi Master issue
	 * @param name String to show the user
	 * @param preferred Flag to show if this item should be more prominent
	 */
	public ReplaceIssuesAction(MasterIssue mi, String name, boolean preferred)
	{
		super();

		issue = mi;

		// set values
		putValue(AbstractAction.SHORT_DESCRIPTION, name);
		putValue(AbstractAction.SMALL_ICON, Images.bulletIcon);
		putValue("isComplete", Boolean.TRUE);
		putValue("isRemove", Boolean.TRUE);

		// append an action to this item
		if (preferred)
		{
			putValue("isDefault", new Boolean(true));
			putValue(AbstractAction.ACCELERATOR_KEY, AbstractIssue.getShiftCompleteKeyStroke());
		}
	}

	/**
	 * @see Action#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// access the document
		Issue si = (Issue)e.getSource();
		// The event source must be an Issue whose pane is an EditorPane. Otherwise the cast throws
		// before the undo group starts.
		EditorPane pane = (EditorPane)si.getGroup().getAssistant().getEditorPane();
		EditorDocument doc = (EditorDocument)pane.getDocument();

		Position caretPos = null;

		// perform all updates as a single action for undo/redo feature
		pane.startUndoGroup();
		try
		{
			// A document Position follows text shifts, so the caret can be restored after the
			// edits.
			caretPos = doc.createPosition(pane.getCaretPosition());

			// now do substitution
			int i = 0;
			int delta = (ParseErrorIssue.compatFlag != 0) ? 1 : 0;
			boolean checkBounds = (delta != 0) ? false : true;
			while (true)
			{
				if (checkBounds && (i >= issue.getSlaves().size()))
				{
					break;
				}

				Issue ta = (Issue)issue.getSlaves().get(i);
				Highlighter.Highlight hl = ta.getHighlight();

				// Each slave's highlighted text is removed, then this action's SHORT_DESCRIPTION
				// is inserted at the highlight start.
				doc.remove(hl.getStartOffset(),
					hl.getEndOffset() - hl.getStartOffset());
				pane.insertAt(hl.getStartOffset(),
					(String)getValue(AbstractAction.SHORT_DESCRIPTION));

				i++;
				checkBounds = true;
			}

			issue.getGroup().getAssistant().removeHighlights(
				(Issue)issue.getSlaves().get(0));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if (caretPos != null)
			{
				pane.setCaretPosition(caretPos.getOffset());
				pane.requestFocus();
			}

			pane.endUndoGroup();
		}
	}
}
