/*
 * Hint display for a member popup list. startForList and rescheduleForList record the list and
 * caret offset, then call start or reschedule. canShow asks HelpInsight to open the selected
 * member of that list.
 */
package opentools.insight.help;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;

import java.awt.Window;

import javax.swing.JList;

import opentools.productivity.InsightSettings;

/**
 * Shows the help hint for the selected member of a member list.
 */
public class MemberListHintDisplay extends AbstractHintDisplay {
	protected int caretOffset;
	protected JList list;
	public MemberListHintDisplay() {
	}
	public void startForList(JList list, JBProject project, EditorPane editor, Window window, int caretOffset) {
		this.list = list;
		this.caretOffset = caretOffset;
		start(project, editor, window);
	}
	public int getDelay() {
		// The delay comes from InsightSettings.getHoiid. It is read when the timer is built and
		// again on each reschedule.
		return InsightSettings.getHoiid();
	}
	public void rescheduleForList(JList list, JBProject project, EditorPane editor, Window window, int caretOffset) {
		this.list = list;
		this.caretOffset = caretOffset;
		reschedule(project, editor, window);
	}
	public boolean canShow() {
		return getController().openSelectedMember(list, project, editor, window, caretOffset);
	}




}
