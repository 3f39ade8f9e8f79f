/*
 * Wraps an Action so that running it goes through IssueHighlighter.runAction together with its
 * issue, while every other Action method forwards to the wrapped action. As a result, values,
 * enabled state and property listeners live on the wrapped action, and a change made through the
 * wrapper is visible to anyone holding the original.
 */
package opentools.insight.assistant;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

class IssueActionWrapper implements Action
{
    IssueActionWrapper(final Issue issue, Action action)
    {
        this.issue=issue;
        delegateAction=action;
        currentIssue=issue;
        delegate=delegateAction;
    }

    private final Issue issue;
    private final Action delegateAction;

    private Action delegate;
    private Issue currentIssue;

    public void actionPerformed(ActionEvent e) {
        IssueHighlighter.runAction(currentIssue,delegate);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        delegate.addPropertyChangeListener(listener);

    }

    public Object getValue(String key) {
        return delegate.getValue(key);
    }

    public boolean isEnabled() {
        return delegate.isEnabled();
    }

    public void putValue(String key,Object value) {
        delegate.putValue(key,value);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        delegate.removePropertyChangeListener(listener);
    }

    public void setEnabled(boolean enabled) {
        delegate.setEnabled(enabled);
    }
}
