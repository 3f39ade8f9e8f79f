/*
 * A reminder popup for a single task. showReminder builds a dialog for a TaskKey, shows it, and
 * plays the configured sound file if one is set. The static reminders list is kept in step by
 * setVisible, and getDialogCount, hideAll and isReminderShownFor read it. The Snooze, Dismiss and
 * Go to Task buttons reach onSnooze, onDismiss and onGoToTask through listener classes. Snooze and
 * Dismiss set a result code; setResult turns that code into a call on the owning browser's
 * TaskListPanel scheduler before the dialog hides.
 */
package opentools.tasks.ui;

import com.borland.primetime.ide.Browser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import app.swing.DialogHelper;
import app.util.StringUtils;
import opentools.productivity.ProductivitySettings;
import opentools.codegen.SoundPlayer;
import opentools.tasks.Task;
import opentools.tasks.ui.icons.Images;

public class ReminderDialog extends DialogHelper
{

	/**
	 * Result codes; setResult checks for 1001, the snooze value.
	 */
	public final static int ACTION_DISMISS                   = 1000;
	public final static int ACTION_SNOOZE                    = 1001;
	public final static int ACTION_CANCEL                    = 1002;
	JButton                 dismissButton                    = new JButton();
	JButton                 goToTaskButton                   = new JButton();
	JButton                 snoozeButton                     = new JButton();
	JComboBox               intervalComboBox                 = new JComboBox();
	JTextArea               messageArea                      = new JTextArea();
	/**
	 * The task this dialog reminds about. It is set by setReminder before showing and is read by
	 * isReminderShownFor and setResult.
	 */
	protected TaskKey       reminder                         = null;
	/**
	 * Shared by all dialogs; holds each currently shown ReminderDialog in the order it became
	 * visible.
	 */
	protected static List   reminders                        = new ArrayList();
	JLabel                  headerLabel                      = new JLabel();
	JLabel                  intervalLabel                    = new JLabel();
	JPanel                  contentPanel                     = new JPanel();

	/**
	 * Setup errors are printed, not thrown, so a dialog object is still returned even if
	 * initComponents fails part way.
	 */
	public ReminderDialog()
	{

		try
		{
			initComponents();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public ReminderDialog(Frame owner)
	{
		super(owner);

		try
		{
			initComponents();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Fills the snooze choices. The selected item's getDelayMillis gives the delay used by
	 * setResult, and the first entry added becomes the combo box's initial selection.
	 */
	protected void populateIntervals()
	{
		intervalComboBox.addItem(new ReminderDuration(1L));
		intervalComboBox.addItem(new ReminderDuration(5L));
		intervalComboBox.addItem(new ReminderDuration(15L));
		intervalComboBox.addItem(new ReminderDuration(30L));
		intervalComboBox.addItem(new ReminderDuration(60L));
		intervalComboBox.addItem(new ReminderDuration(120L));
		intervalComboBox.addItem(new ReminderDuration(240L));
		intervalComboBox.addItem(new ReminderDuration(480L));
		intervalComboBox.addItem(new ReminderDuration(1440L));
	}

	/**
	 * 2 is the code setResult treats as a dismissal, which queues the reminder with the scheduler.
	 */
	void onDismiss(ActionEvent e)
	{
		setResult(2);
		setVisible(false);
	}

	/**
	 * Does nothing unless the owner is a Browser. Otherwise it turns on the task list view for
	 * that browser and hands revealing the task to invokeLater, so it runs after events already
	 * queued.
	 */
	void onGoToTask(ActionEvent e)
	{
		if (getOwner() instanceof Browser == false)
			return;
		Browser b = (Browser) getOwner();
		TaskListOpenTool.viewAction.setState(b, true);
		TaskListPanel panel = TaskListOpenTool.getTaskList(b);
		SwingUtilities.invokeLater(new TaskRevealer(this, panel));
	}

	void onSnooze(ActionEvent e)
	{
		setResult(ACTION_SNOOZE);
		setVisible(false);
	}

	/**
	 * Parents the dialog to the frame that holds parent, then sizes, centres and shows it. The
	 * sound starts after setVisible(true); any failure to create or start the player is ignored.
	 */
	public static void showReminder(Component parent, TaskKey reminder)
	{
		ReminderDialog dlg = new ReminderDialog(JOptionPane.getFrameForComponent(parent));
		dlg.setTitle("Productivity!");
		dlg.setReminder(reminder);
		dlg.pack();
		dlg.centerDialog();
		dlg.setVisible(true);
		if (ProductivitySettings.PLAY_SOUND_FILE.getValue() != null)
			try
			{
				new SoundPlayer(new File(ProductivitySettings.PLAY_SOUND_FILE.getValue())).start();
			}
			catch (Exception e)
			{
			}
	}

	public TaskKey getReminder()
	{
		return reminder;
	}

	/**
	 * Returns null whenever the owner is not a Browser, so callers must check.
	 */
	protected TaskListPanel getTaskListPanel()
	{
		TaskListPanel result = null;
		if (getOwner() instanceof Browser)
			result = TaskListOpenTool.getTaskList((Browser) getOwner());
		return result;
	}

	public static int getDialogCount()
	{
		return reminders.size();
	}

	public static void hideAll()
	{
		// hiding a dialog removes it from the list
		while (!reminders.isEmpty())
			((JDialog) reminders.get(0)).setVisible(false);
	}

	/**
	 * Because && binds before ||, either the same task object or an equal description and an equal
	 * URL counts as a match, with nulls compared as values. An equivalent but distinct task is
	 * therefore detected too.
	 */
	public static boolean isReminderShownFor(Task task)
	{
		boolean result = false;
		for (int i = 0; i < reminders.size(); i++)
		{
			TaskKey td = ((ReminderDialog) reminders.get(i)).getReminder();
			if (td.getTask() == task || StringUtils.equalsNullSafe(td.getDescription(), task.getDescription()) && StringUtils.equalsNullSafe(td.getUrl(), task.getURL()))
			{
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Grid layout: the header spans five columns in row 0, and the message spans columns 0–2 of
	 * rows 1–2 and takes all the extra space. Dismiss and Go to Task stack in column 4, with
	 * Snooze, its label and the interval box in row 3.
	 */
	private void initComponents() throws Exception
	{
		setResizable(false);
		headerLabel.setOpaque(true);
		headerLabel.setIcon(Images.reminderIcon);
		headerLabel.setBackground(new Color(192, 192, 220));
		headerLabel.setForeground(Color.black);
		contentPanel.setLayout(new GridBagLayout());
		messageArea.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,
						new Color(142, 142, 142)), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		messageArea.setEditable(false);
		messageArea.setLineWrap(true);
		snoozeButton.addActionListener(new SnoozeActionListener(this));
		snoozeButton.setText("Snooze");
		snoozeButton.setMnemonic('S');
		intervalLabel.setText("and remind again:");
		intervalLabel.setLabelFor(intervalComboBox);
		goToTaskButton.addActionListener(new GoToTaskActionListener(this));
		goToTaskButton.setText("Go to Task...");
		goToTaskButton.setMnemonic('G');
		dismissButton.addActionListener(new DismissActionListener(this));
		dismissButton.setText("Dismiss");
		dismissButton.setMnemonic('D');
		getContentPane().add(contentPanel, "Center");
		contentPanel.add(snoozeButton, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 5, 5, 5),
						0, 0));
		contentPanel.add(intervalLabel, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 0, 0, 0), 0,
						0));
		contentPanel.add(dismissButton, new GridBagConstraints(4, 1, 1, 1, 0.0D, 0.0D, 10, 2, new Insets(0, 0, 5, 5), 0,
						0));
		contentPanel.add(goToTaskButton, new GridBagConstraints(4, 2, 1, 1, 0.0D, 0.0D, 11, 2, new Insets(0, 0, 5, 5),
						0, 0));
		contentPanel.add(intervalComboBox, new GridBagConstraints(2, 3, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 5, 0, 5),
						0, 0));
		contentPanel.add(messageArea, new GridBagConstraints(0, 1, 3, 2, 1.0D, 1.0D, 10, 1, new Insets(0, 5, 5, 5), 0,
						0));
		contentPanel.add(headerLabel, new GridBagConstraints(0, 0, 5, 1, 0.0D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
		populateIntervals();
		messageArea.setOpaque(false);
	}

	/**
	 * After the base class records the result, only codes 2 (dismiss) and 1001 (snooze) act, and
	 * only when a TaskListPanel is found. Dismiss queues the reminder; snooze reschedules it after
	 * the selected interval's delay in milliseconds.
	 */
	public void setResult(int action)
	{
		super.setResult(action);
		if (action == 2 || action == 1001)
		{
			TaskListPanel panel = getTaskListPanel();
			if (panel != null)
			{
				if (action == 2)
				{
					panel.getOperations().queueReminder(reminder);
					if (!TaskListPanel.initialized)
						return;
				}
				if (action == 1001)
					panel.getOperations().snooze(reminder, ((ReminderDuration) intervalComboBox.getSelectedItem())
									.getDelayMillis());
			}
		}
	}

	/**
	 * Must receive a non-null key, since its description is read here at once and the buttons
	 * later act on it.
	 */
	public void setReminder(TaskKey reminder)
	{
		this.reminder = reminder;
		messageArea.setText(this.reminder.getDescription());
	}

	/**
	 * Only a real change of visibility is handled, so repeated calls with the same value do
	 * nothing. The header gets the current time each time the dialog is shown.
	 */
	public void setVisible(boolean value)
	{
		if (value != isVisible())
		{
			if (value)
				headerLabel.setText((new StringBuffer()).append("Reminder - ").append(new Date()).toString());
			super.setVisible(value);
			if (value)
			{
				reminders.add(this);
				if (!TaskListPanel.initialized)
					return;
			}
			reminders.remove(this);
		}
	}
}
