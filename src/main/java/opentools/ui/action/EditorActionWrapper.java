package opentools.ui.action;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * An editor action that runs another one; subclasses add conditions to
 * {@link #isEnabled(Browser)}, which the action's enabled state follows.
 */
public class EditorActionWrapper extends EditorAction {
    protected Action wrappedAction;

    public EditorActionWrapper(EditorAction action) {
        super((String) action.getValue(Action.NAME));
        this.wrappedAction = action;
    }

    public Object getValue(String key) {
        Object value = super.getValue(key);
        return value != null ? value : wrappedAction.getValue(key);
    }

    public boolean isEnabled(Browser browser) {
        return wrappedAction.isEnabled();
    }

    public boolean isEnabled() {
        return isEnabled(Browser.getActiveBrowser());
    }

    public void actionPerformed(ActionEvent e) {
        if (isEnabled()) {
            wrappedAction.actionPerformed(e);
        }
    }

}
