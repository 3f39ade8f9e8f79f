/*
 * Responds to selection changes in a member popup list. It hides the current hint and reschedules
 * it through the shared MemberListHintDisplay, so a new hint appears only after the delay passes
 * without a further change.
 */
package opentools.insight.help;

import com.borland.jbuilder.insight.java.MemberPopup;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import opentools.productivity.InsightSettings;
import opentools.productivity.ProductivityActions;

public class MemberSelectionListener implements ListSelectionListener
{
	protected EditorPane editor;
	protected JList list;
	protected MemberPopup popup;
	protected JBProject project;

    private final BrowserMonitor monitor;
	public MemberSelectionListener(BrowserMonitor monitor, JList list, JBProject project, EditorPane editor, MemberPopup popup)
	{
        this.monitor = monitor;
		this.list = list;
		this.project = project;
		this.editor = editor;
		this.popup = popup;
	}

	public void refreshHint()
	{
		HelpInsight hintc = monitor.getHintController();
		// When InsightSettings.isIhhi is false, selection changes only hide the hint and schedule
		// nothing.
		if (!InsightSettings.isIhhi())
		{
			hintc.hideIfShown();
			return;
		}
		MemberListHintDisplay display = monitor.getHintDisplay();
		hintc.hideIfShown(); //hide hint, it is rescheduled below

		// The caret is captured on the first change after a popup opens. It is reused until
		// onPopupHidden resets it to -1.
		if (monitor.caretOffset < 0)
		{
			monitor.caretOffset = editor.getCaret().getDot();
		}
		display.rescheduleForList(list, project, editor, popup, monitor.caretOffset);
	}

	public void valueChanged(ListSelectionEvent e)
	{
		if (ProductivityActions.actionRegistry.isEnabled(monitor.getActionKey()))
		{
			refreshHint();
		}
	}
}
