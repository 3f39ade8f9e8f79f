/*
 * The task list tool window for an IDE browser: a toolbar of filter, view and reminder actions
 * sits above a splitter that holds a folder tree, hidden at first, and the task table. Tasks live
 * in a TaskListModel whose changes reach the panel through a TaskCollectionListener. Loading
 * reloads that model for a file node, and refreshCounts then refills, sorts and reselects the
 * table. Named folder views are registered in viewMap and in the folder tree, and setCurrentView
 * swaps the active one. Reminder settings live in ProductivitySettings, and a ReminderScheduler is
 * started or stopped to match.
 */
package opentools.tasks.ui;

import b.d.b.a.Images;

import app.collect.index.ModificationListener;
import app.state.ActionCollection;
import opentools.codegen.StatusHints;
import opentools.productivity.InsightSettings;
import opentools.productivity.ProductivitySettings;
import opentools.tasks.ui.folders.CodeIssueFolderView;
import opentools.tasks.ui.folders.FolderTree;
import opentools.tasks.ui.folders.FolderView;
import opentools.tasks.ui.folders.GeneralTaskFolderView;
import opentools.tasks.ui.folders.OverdueFolderView;
import opentools.tasks.ui.folders.ProjectFolderView;
import opentools.tasks.ui.folders.ToDoFolderView;
import opentools.tasks.ui.table.TaskTableModel;
import opentools.tasks.ui.table.TaskTablePanel;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionToolBarPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.ui.Splitter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.HashMap;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import opentools.tasks.GeneralTask;
import opentools.tasks.Task;

public class TaskListPanel extends JPanel
{

	/**
	 * Indexed directly by the value passed to getIcon; slot 0 has no icon, and only indexes 0 to 4
	 * exist.
	 */
	protected static final ImageIcon priorityIcons[] = {
					null, Images.priorityLowIcon, Images.priorityMediumIcon, Images.priorityHighIcon,
					Images.priorityHighestIcon
	};
	protected ActionToolBarPane toolBar;
	protected Browser browser;
	protected ActionGroup fieldsGroup;
	protected FolderView codeIssueView;
	protected ModificationListener modelListener;
	protected TaskViewSetting currentView;
	protected TaskViewSetting defaultView;
	protected FolderView generalTaskView;
	/**
	 * loadTasks treats this as a one-shot skip: when it finds the flag set, it clears it and
	 * returns without loading.
	 */
	protected boolean busy;
	protected FolderView overdueView;
	protected FolderView projectView;
	protected RefreshAction primaryAction = new RefreshAction(this);
	protected RefreshProjectTodoAction secondaryAction = new RefreshProjectTodoAction(this);
	/**
	 * Its running state is set from isRemindersEnabled at construction and on every
	 * setRemindersEnabled.
	 */
	protected ReminderScheduler operations;
	/**
	 * Task to select after the next load; revealCurrentTask consumes it and resets it to null.
	 */
	protected Task currentTask;
	/**
	 * Passed to reloadForNode on every load; setCurrentProjectOnly changes it and reloads.
	 */
	protected boolean currentProjectOnly;
	protected Splitter splitter;
	protected FolderTree folderTree;
	protected TaskListModel taskModel;
	/**
	 * Maps each view's getName() to the view; initViews registers all six views here.
	 */
	protected HashMap viewMap;
	protected TaskTablePanel taskTable;
	protected FolderView toDoView;
	protected JPanel toolBarPanel;
	public static boolean initialized = false;

	/**
	 * All helpers exist and the model listener is attached before setup runs. createActions fills
	 * the toolbar, initViews needs the folder tree, and layout places tree and table. An exception
	 * in any step is printed and the remaining steps are skipped.
	 */
	public TaskListPanel(Browser browser)
	{
		fieldsGroup = new ActionGroup();
		currentTask = null; 
		busy               = false;
		currentView        = null;
		viewMap            = new HashMap();
		defaultView        = null;
		overdueView        = null;
		generalTaskView    = null;
		codeIssueView      = null;
		projectView        = null;
		toDoView           = null;
		operations         = new ReminderScheduler(this);
		currentProjectOnly = false;
		this.browser       = null;
		folderTree         = new FolderTree();
		taskTable          = new TaskTablePanel(this);
		toolBar            = new ActionToolBarPane(this);
		toolBarPanel       = new JPanel();
		splitter           = new Splitter();
		taskModel          = new TaskListModel();
		modelListener      = new TaskCollectionListener(this);
		this.browser       = browser;
		taskModel.addListener(modelListener);
		
	
		try
		{
			createActions();
			initViews();
			folderTree.attach(this);
			layoutComponents();
			operations.setRunning(isRemindersEnabled());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public boolean canRunCommand(int commandID)
	{
		return true;
	}

	public Browser getBrowser()
	{
		return browser;
	}

	public ActionGroup getFieldsGroup()
	{
		return fieldsGroup;
	}

	public TaskViewSetting getCurrentView()
	{
		return currentView;
	}

	public TaskViewSetting getDefaultView()
	{
		return defaultView;
	}

	public static ImageIcon getIcon(int priority)
	{
		return priorityIcons[priority];
	}

	public ReminderScheduler getOperations()
	{
		return operations;
	}

	public Task getCurrentTask()
	{
		return currentTask;
	}

	public FolderTree getFolderTree()
	{
		return folderTree;
	}

	public TaskListModel getTaskModel()
	{
		return taskModel;
	}

	public TaskTablePanel getTaskTable()
	{
		return taskTable;
	}

	public TaskTableModel getTableModel()
	{
		return taskTable.getModel();
	}

	/**
	 * Returns the model object itself as a List, so changes made through it change the panel's
	 * tasks.
	 */
	public List getTasks()
	{
		return taskModel;
	}

	/**
	 * Builds the default view and five folder views, each with its settings descriptor and a
	 * unique name, and registers all six by name. The project view becomes the folder tree's root;
	 * the overdue, code issue, general task and to-do views are added to the tree's view list.
	 */
	protected void initViews()
	{
		boolean wasInitializing = TaskListPanel.initialized;
		TaskViewSetting.setDefaultProperty(ProductivitySettings.CURRENT_VIEW);
		defaultView = new TaskViewSetting(this, ProductivitySettings.DEFAULT_VIEW_DESCR, "defaultView");
		overdueView = new OverdueFolderView(this, ProductivitySettings.OVERDUE_TASKS_VIEW_DESCR,
						"overdueTaskFolderTreeView");
		generalTaskView = new GeneralTaskFolderView(this, ProductivitySettings.GENERAL_TASKS_VIEW_DESCR,
						"generalTaskFolderTreeView");
		codeIssueView = new CodeIssueFolderView(this, ProductivitySettings.CODE_ISSUES_VIEW_DESCR,
						"codeIssueFolderTreeView");
		projectView = new ProjectFolderView(this, ProductivitySettings.PROJECT_VIEW_DESCR,
						"projectFolderTreeView");
		toDoView    = new ToDoFolderView(this, ProductivitySettings.TODO_VIEW_DESCR,
						"toDoFolderTreeView");
		
		viewMap.put(defaultView.getName(), defaultView);
		viewMap.put(projectView.getName(), projectView);
		viewMap.put(overdueView.getName(), overdueView);
		viewMap.put(codeIssueView.getName(), codeIssueView);
		viewMap.put(generalTaskView.getName(), generalTaskView);
		viewMap.put(toDoView.getName(), toDoView);
		folderTree.setRootView(projectView);
		folderTree.getViews().add(overdueView);
		folderTree.getViews().add(codeIssueView);
		folderTree.getViews().add(generalTaskView);
		folderTree.getViews().add(toDoView);
		if(ActionCollection.depth != 0)
			 {
		TaskListPanel.initialized = !wasInitializing;
		}
	}

	public boolean isFolderTreeVisible()
	{
		return folderTree.isVisible();
	}

	protected boolean isBusy()
	{
		return busy;
	}

	public boolean isOwnTasksOnly()
	{
		return ProductivitySettings.isRemindOwner();
	}

	public boolean isRemindersEnabled()
	{
		return ProductivitySettings.isRemindersOn();
	}

	public boolean isShowAllDescendants()
	{
		return ProductivitySettings.isShowAllDescendants();
	}

	public boolean isCurrentProjectOnly()
	{
		return currentProjectOnly;
	}

	/**
	 * The tree starts hidden. 0x7fffffff is Integer.MAX_VALUE, so the panel asks for as much width
	 * as its container allows, with a preferred height of 150 pixels.
	 */
	private void layoutComponents() throws Exception
	{
		folderTree.setVisible(false);
		setPreferredSize(new Dimension(0x7fffffff, 150)); 
		setLayout(new BorderLayout()); 
		add(splitter, "Center");
		// The folder tree gets 30% of the split.
		splitter.setProportion(0.3F);
		splitter.setFirstComponent(folderTree);
		splitter.setSecondComponent(taskTable);
		add(toolBarPanel, "North");
		// FlowLayout alignment 0 is LEFT, with no horizontal or vertical gaps, so the toolbar sits
		// flush at the left.
		toolBarPanel.setLayout(new FlowLayout(0, 0, 0));
		toolBarPanel.add(toolBar);
		addAncestorListener(new AncestorHandler(this));
	}

	/**
	 * Does nothing when no task is pending. Otherwise it selects the task if the table contains
	 * it, or warns if it does not. In both cases it clears the pending task, so it is handled at
	 * most once.
	 */
	public void revealCurrentTask()
	{
		if (currentTask != null)
		{
			if (taskTable.containsTask(currentTask))
			{
				taskTable.selectTask(currentTask);
				if (TaskListPanel.initialized)
					JOptionPane.showMessageDialog(Browser.getActiveBrowser(), "This task is not visible in the Task List\nprobably due to filter restrictions.\nPlease turn all filters and try again.",
																				 "Productivity!", JOptionPane.WARNING_MESSAGE);
			} else
			{
				JOptionPane.showMessageDialog(Browser.getActiveBrowser(), "This task is not visible in the Task List\nprobably due to filter restrictions.\nPlease turn all filters and try again.",
						"Productivity!", JOptionPane.WARNING_MESSAGE);
			}
			currentTask = null;
		}
	}

	/**
	 * Rebuilds the table from the whole model instead of patching it, which is why every filter
	 * action calls it after changing a mask. It then sorts, restores the selection and posts the
	 * table's task count as a status hint.
	 */
	public void refreshCounts()
	{
		taskTable.clearTasks();
		taskTable.addTasks(taskModel);
		refreshTable();
		taskTable.restoreSelection();
		StatusHints.showHint("Total Task Count: " + new Integer(taskTable.getTaskCount()).toString());
}

	/**
	 * Skips loading when the panel is busy, clearing the flag. It also skips when the browser is
	 * closing, except when edition is 1 and initialized is false. Otherwise it reloads the model
	 * for node, syncs the folder tree, rebuilds the table and reveals any pending task.
	 */
	public void loadTasks(FileNode node, boolean initializing)
	{
		boolean wasInitializing = TaskListPanel.initialized;
		checks:
		{
			if (InsightSettings.edition == 1)
			{
				if (isBusy())
				{
					setBusy(false);
					return;
				}
				if (!wasInitializing)
					break checks;
			}
			if (isBusy() || browser.isBrowserClosing())
			{
				setBusy(false);
				return;
			}
		}
		taskModel.reloadForNode(browser, node, isCurrentProjectOnly());
		if(isFolderTreeVisible())
		{
			// A null node falls back to the browser's active user project.
			folderTree.selectProject(node != null ? node.getProject() : browser.getActiveUserProject());
			if (wasInitializing)
							refreshTable();
		} else
		{
			refreshTable();
		}
		refreshCounts();
		revealCurrentTask();
	}

	public void loadTasksFor(FileNode node)
	{
		if(isBusy())
		{
			setBusy(false);
			if (!TaskListPanel.initialized)
		  	return;
		}

		loadTasks(node, false);
	}

	/**
	 * Loads for the browser's current active node, cast to FileNode; nothing loads when there is
	 * no browser.
	 */
	public void reloadActiveNode(boolean initializing)
	{
		if(isBusy())
		{
			setBusy(false);
			  if (!TaskListPanel.initialized)
		  	return;
		} 
			
		if (browser != null)
			loadTasks((FileNode) browser.getActiveNode(), initializing);
	}

	public void reloadTasks()
	{
		if(isBusy())
		{
			setBusy(false);
			  if (!TaskListPanel.initialized)
		  	return;
		}
			reloadActiveNode(false);

	}

	/**
	 * The old view is passivated, then deactivated; the new one is activated, then applied.
	 * Exceptions on either side are swallowed, so currentView is always replaced, even with null.
	 */
	public void setCurrentView(TaskViewSetting value)
	{
		if (currentView != null)
			try
			{
					currentView.passivate();
					currentView.deactivate();
			}
			catch(Exception re)
			{
					  
			}
		currentView = value;
		if (currentView != null)
			try
			{
				currentView.activate();
				currentView.apply();
			}
			catch(Exception ce)
			{
			 
			}
	}

	/**
	 * No-op when already in the requested state. Hiding saves the tree's state first; showing
	 * restores it before the tree appears. splitter.validate then lays out the split again.
	 */
	public void setFolderTreeVisible(boolean folderTreeVisible)
	{
		if (folderTreeVisible != isFolderTreeVisible())
		{
			if (folderTreeVisible)
			{
				folderTree.restoreState();
				if(TaskListPanel.initialized)	 
					folderTree.saveState();
			} else
			{
				folderTree.saveState();
			}
			folderTree.setVisible(folderTreeVisible);
			splitter.validate();
		}
	}

	protected void setBusy(boolean busy)
	{
		this.busy = busy;
	}

	public void setOwnTasksOnly(boolean value)
	{
		ProductivitySettings.setRemindOwner(value);
	}

	/**
	 * Stores the flag, then reads it back to start or stop the scheduler, so the scheduler follows
	 * the stored value.
	 */
	public void setRemindersEnabled(boolean enabled)
	{
		ProductivitySettings.setRemindersOn(enabled);
		operations.setRunning(isRemindersEnabled());
	}

	/**
	 * Only a real change is stored and triggers a table rebuild.
	 */
	public void setShowAllDescendants(boolean showAllDescendants)
	{
		if (isShowAllDescendants() != showAllDescendants)
		{
			ProductivitySettings.setShowAllDescendants(showAllDescendants);
			refreshCounts();
		}
	}

	/**
	 * On a change, resets the folder tree to the active user project, stores the flag, then
	 * reloads the active node and restores the table selection.
	 */
	public void setCurrentProjectOnly(boolean currentProjectOnly)
	{
		if (this.currentProjectOnly != currentProjectOnly)
		{
			folderTree.resetProject(browser.getActiveUserProject());
			this.currentProjectOnly = currentProjectOnly;
			reloadActiveNode(true);
			taskTable.restoreSelection();
		}
	}

	/**
	 * Adds toolbar groups in this order: folder view controls; a New popup (persistent task or
	 * to-do) with Remove; a refresh popup; a chooser with task types, priorities, All, columns,
	 * project to-dos and completed tasks; reminder toggles; help. Types 1, 2, 4 and priorities 8,
	 * 4, 2, 1 are the bits that AllTasksAction sets with 7 and 15.
	 */
	protected void createActions()
	{
		boolean wasInitializing = TaskListPanel.initialized;
		ActionGroup group = new ActionGroup();
		ActionGroup gvGroup = new ActionGroup();
		gvGroup.add(new FolderTreeViewAction(this));
		gvGroup.add(new DescendantsAction(this));
		gvGroup.add(new ExpandAllAction(this));
		gvGroup.add(new CollapseAllAction(this));
		toolBar.addGroup(gvGroup);
		ActionGroup newTaskGroup = new ActionGroup();
		newTaskGroup.setPopup(true);
		NewPersistentTaskAction newTaskAction = new NewPersistentTaskAction(this, newTaskGroup);
		newTaskAction.setDefaultAction(0);
		newTaskGroup.add(newTaskAction);
		NewToDoAction newTodoAction = new NewToDoAction(this, newTaskGroup);
		newTodoAction.setDefaultAction(1);
		newTaskGroup.add(newTodoAction);
		newTaskGroup.setDefaultAction(0);
		// The New popup button borrows the persistent task action's icon and its text, prefixed
		// with "New ".
		newTaskGroup.setSmallIcon(newTaskAction.getSmallIcon());
		newTaskGroup.setShortText((new StringBuffer()).append("New ").append(newTaskAction.getShortText()).toString());
		group.add(newTaskGroup);
		group.add(new RemoveTaskAction(this));
		toolBar.addGroup(group);
		ActionGroup reloadGroup = new ActionGroup();
		ActionGroup reloadsUbGroup = new ActionGroup();
		reloadsUbGroup.setPopup(true);
		reloadsUbGroup.setDefaultAction(0);
		// The refresh popup shows the primary refresh action's icon and text.
		reloadsUbGroup.setSmallIcon(primaryAction.getSmallIcon());
		reloadsUbGroup.setShortText(primaryAction.getShortText());
		reloadsUbGroup.add(primaryAction);
		reloadsUbGroup.add(secondaryAction);
		reloadGroup.add(reloadsUbGroup);
		toolBar.addGroup(reloadGroup);
		ActionGroup chooserGroup = new ActionGroup();
		ActionGroup chooseTasksGroup = new ActionGroup();
		chooseTasksGroup.setShortText("Choose Tasks to View");
		chooseTasksGroup.setSmallIcon(opentools.tasks.ui.icons.Images.chooseTasksIcon);
		chooseTasksGroup.setPopup(true);
		chooserGroup.add(chooseTasksGroup);
		ActionGroup taskTypeGroup = new ActionGroup();
		taskTypeGroup.add(new TaskTypeAction(this, 1));
		taskTypeGroup.add(new TaskTypeAction(this, 2));
		taskTypeGroup.add(new TaskTypeAction(this, 4));
		chooseTasksGroup.add(taskTypeGroup);
		ActionGroup priorityGroup = new ActionGroup();
		priorityGroup.add(new PriorityAction(this, 8));
		priorityGroup.add(new PriorityAction(this, 4));
		priorityGroup.add(new PriorityAction(this, 2));
		priorityGroup.add(new PriorityAction(this, 1));
		chooseTasksGroup.add(priorityGroup);
		ActionGroup allGroup = new ActionGroup();
		allGroup.add(new AllTasksAction(this));
		chooseTasksGroup.add(allGroup);
		fieldsGroup.setShortText("Choose Fields to View");
		fieldsGroup.setSmallIcon(opentools.tasks.ui.icons.Images.chooseFieldsIcon);
		fieldsGroup.setPopup(true);
		fieldsGroup.add(new ShowOptionViewAction(this, TaskTablePanel.kindColumn));
		fieldsGroup.add(new ShowOptionViewAction(this, TaskTablePanel.priorityColumn));
		fieldsGroup.add(new ShowOptionViewAction(this, TaskTablePanel.completedColumn));
		fieldsGroup.add(new ShowOptionViewAction(this, TaskTablePanel.descriptionColumn));
		fieldsGroup.add(new ShowOptionViewAction(this, TaskTablePanel.urlColumn));
		fieldsGroup.add(new ShowOptionViewAction(this, TaskTablePanel.ownerColumn));
		fieldsGroup.add(new ShowOptionViewAction(this, TaskTablePanel.startDateColumn));
		fieldsGroup.add(new ShowOptionViewAction(this, TaskTablePanel.dueDateColumn));
		fieldsGroup.add(new ShowOptionViewAction(this, TaskTablePanel.reminderColumn));
		chooserGroup.add(fieldsGroup);
		chooserGroup.add(new ProjectTodoViewAction(this));
		chooserGroup.add(new CompletedTasksAction(this));
		toolBar.addGroup(chooserGroup);
		ActionGroup reminderGroup = new ActionGroup();
		reminderGroup.add(new RemindersOnAction(this));
		reminderGroup.add(new OwnTasksOnlyAction(this));
		toolBar.addGroup(reminderGroup);
		ActionGroup helpGroup = new ActionGroup();
		helpGroup.add(new HelpAction(this));
		toolBar.addGroup(helpGroup);
		if(wasInitializing)
			 {
		ActionCollection.depth++;
		}
	}

	public void refreshTable()
	{
		taskTable.sortTasks();
	}

	/**
	 * Acts only while the table has focus and a task is selected. With codeOnly, GeneralTask
	 * entries are skipped, and tasks without a URL are ignored. Navigation is deferred with
	 * invokeLater.
	 */
	public void openSelectedTask(boolean codeOnly)
	{
		JTable table = taskTable.getTable();
		if(table.hasFocus())
		{
		 Task task = taskTable.getSelectedTask();
		 if(task != null)
			 {
			if(codeOnly && task instanceof GeneralTask)
				return;
			if(task.getURL() != null)
				SwingUtilities.invokeLater(new TaskNavigator(this, table, task));
		 }
		}
	}

	/**
	 * Sets the task that revealCurrentTask selects after the next load.
	 */
	public void setCurrentTask(Task currentTask)
	{
		this.currentTask = currentTask;
	}
}
