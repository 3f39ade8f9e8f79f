/*
 * Represents an extra occurrence of a master issue: it has its own highlight but takes every other
 * property, including completion state, from the master. The constructor appends the new slave to
 * the list returned by the master's getSlaves, so the master must return a modifiable list.
 * Marking a slave completed marks the master completed, and then every slave of that master
 * reports completed.
 */
package opentools.insight.assistant;

import java.util.Date;
import java.util.List;

import javax.swing.Action;
import javax.swing.text.Highlighter;

public class SlaveIssue implements Issue {
	protected MasterIssue master = null;
	protected Highlighter.Highlight highlight = null;

	/**
	 * master must be non-null, because it is dereferenced immediately.
	 */
	public SlaveIssue (MasterIssue master) {
		this.master = master;
		master.getSlaves().add(this);
	}

	public boolean autoComplete() {
		return this.master.autoComplete();
	}

	public boolean canBeAutoCompleted() {
		return this.master.canBeAutoCompleted();
	}

	public boolean canBeCompleted() {
		return this.master.canBeCompleted();
	}
	
	/**
	 * Accepts every kind without asking the master.
	 */
	public boolean accepts(int kind)
	{
		return true;
	}

	/**
	 * Two slave issues are equal when their masters are equal.
	 */
	public boolean equals(Object object) {
		// If this instance is compared with itself, return true.
		if (object == this) {
			return true;
		}
		// Only other slave issues can be equal.
		if (!(object instanceof SlaveIssue)) {
			return false;
		}
		// Equality ignores highlights, so two slaves of one master are equal even at different
		// places, and lookups such as contains or remove match any slave of that master.
		SlaveIssue slave = (SlaveIssue) object;
		// Compare the masters.
		return this.master.equals(slave.getMaster());
	}

	public Action getAlternateCompleteAction() {
		return this.master.getAlternateCompleteAction();
	}

	public java.util.List getCompleteActions() {
		return this.master.getCompleteActions();
	}

	public String getCompletePrompt() {
		return this.master.getCompletePrompt();
	}

	public String getDescription() {
		return this.master.getDescription();
	}

	public Date getDueDate() {
		return this.master.getDueDate();
	}

	public Highlighter.Highlight getHighlight() {
		return this.highlight;
	}
	public IssueGroup getGroup() {
		return this.master.getGroup();
	}
	
	public int getKind() {
		return this.master.getKind();
	}

	public MasterIssue getMaster() {
		return this.master;
	}

	public String getOwner() {
		return this.master.getOwner();
	}

	/**
	 * Same one-based conversion as other issues: start offset 9 gives position 10. setHighlight
	 * must be called first.
	 */
	public int getPosition() {
		return this.highlight.getStartOffset() + 1;
	}

	public int getPriority() {
		return this.master.getPriority();
	}

	public Date getStartDate() {
		return this.master.getStartDate();
	}

	public String getURL() {
		return this.master.getURL();
	}

	public boolean isCompleted() {
		return this.master.isCompleted();
	}

	public boolean isReminderOn() {
		return this.master.isReminderOn();
	}

	/**
	 * Forwards to the master, so the change shows through every slave of it.
	 */
	public void setCompleted(boolean completed) {
		this.master.setCompleted(completed);
	}

	public void setHighlight(Highlighter.Highlight highlight) {
		this.highlight = highlight;
	}

}
