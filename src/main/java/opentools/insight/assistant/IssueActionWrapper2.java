/*
 * Runs a wrapped Action with the editor caret moved to a given offset, then puts the caret back.
 * The Issue in the event source leads through its group's assistant to the editor pane. The
 * accelerator key and the isComplete, isDefault and isDivider flags are stored on the wrapper
 * itself. Every other value, the enabled state and property listeners go to the wrapped action.
 */
package opentools.insight.assistant;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.text.Position;

/**
 * Wrapper action that supports relocating the caret position for proper
 * context of a complete action.
 */
public class IssueActionWrapper2 extends AbstractAction {
    protected Action action;
    /**
     * -1 means the caret is not moved.
     */
    protected int caretOffset = -1;

    /**
     * Create a new wrapper action.
     *
     * @param action the action to wrap
     */
    public IssueActionWrapper2(Action action) {
        this.action = action;
    }

    /**
     * Create a new wrapper action.
     *
     * @param action      the action to wrap
     * @param caretOffset caret offset to use while the action runs
     */
    public IssueActionWrapper2(Action action, int caretOffset) {
        this.action = action;
        this.caretOffset = caretOffset;
    }

    public void actionPerformed(ActionEvent event) {
        // The event source must be an Issue, as IssueHighlighter.runAction supplies; this cast is
        // outside the try block.
        Issue issue = (Issue) event.getSource();
        EditorPane pane = (EditorPane) issue.getGroup().getAssistant().getEditorPane();

        try {
            // A Position rather than an int lets the saved caret follow the action's edits. If the
            // caret was at 50 and the action inserts 10 characters at offset 20, it is restored to
            // 60.
            Position caretPosition = (caretOffset != -1) ? pane.getDocument().createPosition(pane.getCaretPosition()) : null;

            try {
                if (caretOffset != -1) {
                    pane.setCaretPosition(caretOffset);
                }

                action.actionPerformed(event);
            } finally {
                if (caretPosition != null) {
                    pane.setCaretPosition(caretPosition.getOffset());
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        action.addPropertyChangeListener(listener);
    }

    /**
     * Keys kept locally let the same action be wrapped several times with different accelerators
     * and flags, leaving the wrapped action's values untouched.
     */
    public Object getValue(String key) {
        if (key.equals(Action.ACCELERATOR_KEY) ||
                key.equals("isComplete") ||
                key.equals("isDefault") ||
                key.equals("isDefault") ||
                key.equals("isDivider")) {
            return super.getValue(key);
        } else {
            return action.getValue(key);
        }
    }

    public boolean isEnabled() {
        return action.isEnabled();
    }

    public void putValue(String key, Object newValue) {
        if (key.equals(Action.ACCELERATOR_KEY) ||
                key.equals("isComplete") ||
                key.equals("isDefault") ||
                key.equals("isDefault") ||
                key.equals("isDivider")) {
            super.putValue(key, newValue);
        } else {
            action.putValue(key, newValue);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        action.removePropertyChangeListener(listener);
    }

    public void setEnabled(boolean newValue) {
        action.setEnabled(newValue);
    }
}
