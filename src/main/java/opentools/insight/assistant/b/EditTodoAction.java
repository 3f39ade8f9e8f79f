package opentools.insight.assistant.b;

import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import opentools.insight.icons.Images;
import opentools.tasks.ui.TaskListOpenTool;
import opentools.tasks.ui.TaskListPanel;

/**
 * Class which handles opening editable ToDo items
 */
class EditTodoAction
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
	public EditTodoAction(ToDoIssue t)
	{
		super();
		todoIssue = t;

		// set values
		putValue(AbstractAction.SHORT_DESCRIPTION, "Edit");
		putValue(AbstractAction.SMALL_ICON, Images.openButtonIcon);
	}

	/**
	 * @see Action#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// get current context
		Browser browser = Browser.getActiveBrowser();

		// check if the task list is open
		boolean enabled = TaskListOpenTool.viewAction.getState(browser);

		// get a reference to the task list
		TaskListPanel panel = TaskListOpenTool.getTaskList(browser);

		// open a task if necessary
		if (!enabled)
		{
			// Opening the list also selects the task. With compatFlag zero the method returns
			// here, so reveal and focus only happen when the list was already open.
			TaskListOpenTool.viewAction.setState(browser, true);
			panel.setCurrentTask(todoIssue);
			if (ParseErrorIssue.compatFlag == 0)
			{
				return;
			}
		}

		// make task list active
		panel.setCurrentTask(todoIssue);
		panel.revealCurrentTask();
		// Focus moves to the table so keyboard input lands on the selected task.
		panel.getTaskTable().requestFocus();
	}
}
