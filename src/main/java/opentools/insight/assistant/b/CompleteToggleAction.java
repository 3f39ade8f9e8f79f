package opentools.insight.assistant.b;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import opentools.insight.assistant.AbstractIssue;
import opentools.insight.icons.Images;

/**
 * Class which toggles the completed state of a ToDo item
 */
class CompleteToggleAction
	extends AbstractAction
{
	/**
	 * The to do
	 */
	protected ToDoIssue todoIssue = null;

	/**
	 * Constructor
	 * @param t The to do item
	 */
	public CompleteToggleAction(ToDoIssue t)
	{
		super();
		todoIssue = t;

		// set values
		putValue(AbstractAction.SMALL_ICON, Images.okButtonIcon);
		// These are plain action properties; only the short description is answered by getValue
		// below instead of the stored table.
		putValue("isDefault", Boolean.TRUE);
		putValue("isComplete", Boolean.TRUE);
		putValue(AbstractAction.ACCELERATOR_KEY, AbstractIssue.getShiftCompleteKeyStroke());
	}

	/**
	 * @see Action#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// toggle the complete flag on this item
		if (todoIssue.isEditable())
		{
			// Items that are not editable are left unchanged. Each call flips the flag, so a
			// second call restores it.
			todoIssue.setCompleted(!todoIssue.isCompleted());
		}
	}

	/**
	 * @param key String
	 */
	public Object getValue(String key)
	{
		// the description depends on the completed state
		if (key.equals(AbstractAction.SHORT_DESCRIPTION))
		{
			// Computed on every lookup so the label follows the current state. Any stored
			// SHORT_DESCRIPTION is never returned.
			return todoIssue.isCompleted() ? "Uncomplete" : "Complete";
		}

		return super.getValue(key);
	}
}
