/*
 * Moves the editor caret to the issue's position on any action event.
 */
package opentools.insight.assistant.completion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import opentools.insight.assistant.Issue;

class IssueCaretListener implements ActionListener
{
	private final Issue issue;
	private final CompletionPopup owner;

	IssueCaretListener(final CompletionPopup owner)
	{
		super();

		this.owner = owner;
		// The issue is read once here, so later changes to the owner's issue do not affect this
		// listener.
		this.issue = this.owner.getIssue();
	}

	public void actionPerformed(ActionEvent e)
	{
		issue.getGroup().getAssistant().getEditorPane().setCaretPosition(issue.getPosition());
	}

}
