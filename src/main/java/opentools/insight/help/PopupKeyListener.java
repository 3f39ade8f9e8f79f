/*
 * Key listener on a member popup list. keyPressed checks each key stroke against the monitor's
 * UiState; on a match it consumes the event and shows the hint at once through startForList.
 * BrowserMonitor.triggerHintFor also calls showHint when the help action fires while a popup is
 * visible.
 */
package opentools.insight.help;

import com.borland.jbuilder.insight.java.MemberPopup;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.KeyStroke;

import opentools.productivity.ProductivityActions;

/**
 * Shows the help hint when a matching key is pressed in a member popup list.
 */
public class PopupKeyListener extends KeyAdapter
{
	protected EditorPane editor;
	protected JList list;
	protected MemberPopup popup;
	protected JBProject project;

    private final BrowserMonitor monitor;

	public PopupKeyListener(BrowserMonitor monitor, JList list, JBProject project, EditorPane editor, MemberPopup popup)
	{
		this.monitor = monitor;
		this.list = list;
		this.project = project;
		this.editor = editor;
		this.popup = popup;
	}

	public void keyPressed(KeyEvent e)
	{
		KeyStroke ks = KeyStroke.getKeyStrokeForEvent(e);
		if (BrowserMonitor.helpKeyStroke.equals(ks)) {}

		//look for matching key strokes
		if (monitor.getUiState().matches(ks))
		{
			if (!ProductivityActions.actionRegistry.isEnabled(monitor.getActionKey()))
			{
				e.consume();
				if (!HelpInsight.enabled)
				{
					return;
				}
			}
			showHint();
			e.consume();
		}
	}

	public void showHint()
	{
		// A hint that is already visible is left alone, so repeated presses do not restart it.
		boolean visible = monitor.getHintController().isShowing();
		if (visible)
		{
			return;
		}
		// Uses the same caret capture as the selection listener, so both share one offset per
		// popup.
		if (monitor.caretOffset < 0)
		{
			monitor.caretOffset = editor.getCaret().getDot();
		}
		monitor.getHintDisplay().startForList(list, project, editor, popup, monitor.caretOffset);
	}
}
