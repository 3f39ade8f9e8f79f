/*
 * Edits the editor text at an issue's highlight. It inserts its text at the highlight's start or
 * end, shifted by offset, or it deletes the highlighted range and can put its text there instead.
 * The edit runs in one undo group, after which the issue's highlights are removed and the caret
 * goes back where it was. The complete, default and remove flags are stored as action values that
 * count as set when present, so renderers such as ActionCellRenderer can read them from any
 * Action.
 */
package opentools.insight.assistant;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import javax.swing.text.Position;

import opentools.codegen.EditorTextUtil;
import opentools.insight.icons.Images;

public class IssueAction extends AbstractAction
{

	/**
	 * Valid action types run from 1 to MAX_ACTION_TYPE, and setActionType rejects anything else.
	 */
	public static final int MAX_ACTION_TYPE = 3;
	public static final int START_ACTION_TYPE = 2;
	public static final int END_ACTION_TYPE = 3;
	public static final int REMOVE_ACTION_TYPE = 1;

	protected int actionType;

	protected int offset = 0;

	protected Issue issue = null;

	protected String text = null;

	public IssueAction(Issue i, String text)
	{
		super();

		actionType = START_ACTION_TYPE;

		issue = i;

		this.text = text;

		setShortDescription(text);

		putValue(SMALL_ICON, Images.bulletIcon);
	}

	public void actionPerformed(ActionEvent event)
	{
		IssueHighlighter ah = issue.getGroup().getAssistant();
		final EditorPane pane = (EditorPane) ah.getEditorPane();

		Document doc = pane.getDocument();
		Position pos = null;

		Highlighter.Highlight h = issue.getHighlight();

		pane.startUndoGroup();

		try
		{
			// The Position is taken before the edit so that it moves with the text; a caret at 50
			// with five characters inserted at 10 ends at 55.
			pos = doc.createPosition(pane.getCaretPosition());

			int len;

			switch (actionType)
			{
				case START_ACTION_TYPE:
				case END_ACTION_TYPE:
				{
					// offset shifts the chosen boundary; with a highlight from 10 to 20,
					// END_ACTION_TYPE and an offset of -1 insert at 19.
					EditorTextUtil.insertText(pane,
											  (actionType == END_ACTION_TYPE ?
											   h.getEndOffset() :
											  h.getStartOffset()) + offset, text);
					break;
				}

				case REMOVE_ACTION_TYPE:
				{
					len = h.getEndOffset() - h.getStartOffset();

					doc.remove(h.getStartOffset(), len);

					// A null text makes this a pure deletion.
					if (text != null)
						EditorTextUtil.insertText(pane, h.getStartOffset(),
												  text);
				}
			}

			// This is skipped if the edit throws, so a failed edit keeps its highlights.
			ah.removeHighlights(issue);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			// This runs even after a failure, so every startUndoGroup gets its matching end.
			pane.endUndoGroup();

			pane.requestFocus();

			if (pos != null)
				pane.setCaretPosition(pos.getOffset());
		}
	}

	public int getActionType()
	{
		return actionType;
	}

	public int getOffset()
	{
		return offset;
	}

	public String getShortDescription()
	{
		return ((String) getValue(SHORT_DESCRIPTION));
	}

	public Issue getIssue()
	{
		return issue;
	}

	public String getText()
	{
		return text;
	}

	/**
	 * A set flag holds Boolean.TRUE and a cleared one holds null, so the presence of a value alone
	 * means true.
	 */
	public boolean isComplete()
	{
		return (getValue("isComplete") != null);
	}

	public boolean isDefault()
	{
		return (getValue("isDefault") != null);
	}

	public boolean isRemove()
	{
		return (getValue("isRemove") != null);
	}

	public void setActionType(int type)
	{
		if ((type <= 0) || (type > MAX_ACTION_TYPE))
			throw new IllegalArgumentException("Illegal action type: " + type);

		actionType = type;
	}

	public void setComplete(boolean completion)
	{
		putValue("isComplete", (completion ? Boolean.TRUE : null));
	}

	public void setDefault(boolean defaultAction)
	{
		putValue("isDefault", (defaultAction ? Boolean.TRUE : null));

		// The default action also takes the shift-complete keystroke as its accelerator, which the
		// list renderers show as shortcut text.
		putValue(ACCELERATOR_KEY,
				 defaultAction ? AbstractIssue.getShiftCompleteKeyStroke() :
				 null);
	}

	public void setOffset(int offset)
	{
		this.offset = offset;
	}

	public void setShortDescription(String text)
	{
		putValue(SHORT_DESCRIPTION, text);
	}

	public void setRemove(boolean remove)
	{
		putValue("isRemove", ((remove) ? Boolean.TRUE : null));
	}

}
