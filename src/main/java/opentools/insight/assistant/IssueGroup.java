/*
 * Tracks the issues in the assistant's shared issue list that name this group as their owner. The
 * constructor subscribes the group to that list, so later additions and removals keep a private
 * list in step, which is exposed read-only through issueCollection. clearIssues removes this
 * group's issues from the shared list, and the list's listeners are then notified of the removal.
 */
package opentools.insight.assistant;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.util.Marker;
import app.collect.index.ModificationListener;
import app.collect.index.ReadOnlyIndexedList;

public abstract class IssueGroup implements ModificationListener {
	protected boolean active = true;
	private List issues = new ArrayList();
	protected ReadOnlyIndexedList issueCollection = new ReadOnlyIndexedList(this.issues);
	protected IssueHighlighter assistant = null;
	protected boolean visible = true;

	/**
	 * The assistant must be non-null and its issue list ready, because the group subscribes to
	 * that list immediately.
	 */
	public IssueGroup(IssueHighlighter assistant) {
		this.assistant = assistant;

		this.assistant.getIssueList().addListener(this);
	}

	public IssueHighlighter getAssistant() {
		return this.assistant;
	}

	public Marker getIssueCollection() {
		return this.issueCollection;
	}

	public void onAdd(Object object, Object context) {
		Issue issue = (Issue) object;
		// Uses an identity check, so issues belonging to other groups are ignored.
		if (issue.getGroup() == this) {
			this.issues.add(issue);
		}
	}

	public void onAddAll(Collection items, Object context) {
		for (Iterator issues = items.iterator(); issues.hasNext();) {
			this.onAdd(issues.next(), context);
		}
	}

	public void onRemove(Object object, Object context) {
		Issue issue = (Issue) object;
		if (issue.getGroup() == this) {
			this.issues.remove(issue);
		}
	}

	public void onRemoveAll(Collection items, Object context) {
		for (Iterator issues = items.iterator(); issues.hasNext();) {
			this.onRemove(issues.next(), context);
		}
	}

	public boolean isActive() {
		return this.active;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public void initialize() {
	};

	public void clearIssues() {
		if (!this.issueCollection.isEmpty()) {
			// Copies the issues first, because removing them from the shared list calls onRemove,
			// which shrinks the list that backs issueCollection.
			ArrayList issueList = new ArrayList(this.issueCollection);
			this.assistant.getIssueList().removeAll(issueList);
		}
	}

	public void setActive(boolean b) {
		this.active = b;
	}

	public void setVisible(boolean b) {
		this.visible = b;
	}

}
