package opentools.ui.action;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * An editor action that runs another one; subclasses add conditions to
 * {@link #isEnabled(Browser)}, which the action's enabled state follows, or
 * accept only some active nodes and viewers (acceptsNode, acceptsViewer).
 * With the node check on, the action is disabled while no node is active.
 */
public class EditorActionWrapper extends EditorAction {
    protected Action wrappedAction;
    protected boolean nodeCheck;

    public EditorActionWrapper(EditorAction action) {
        super((String) action.getValue(Action.NAME));
        this.wrappedAction = action;
    }

    public Object getValue(String key) {
        Object value = super.getValue(key);
        return value != null ? value : wrappedAction.getValue(key);
    }

    public void setNodeCheck(boolean nodeCheck) {
        this.nodeCheck = nodeCheck;
    }

    protected boolean acceptsNode(Node node) {
        return true;
    }

    protected boolean acceptsViewer(NodeViewer viewer) {
        return true;
    }

    public boolean isEnabled(Browser browser) {
        if (!wrappedAction.isEnabled()) {
            return false;
        }
        Node node = browser != null ? browser.getActiveNode() : null;
        if (node == null) {
            return !nodeCheck;
        }
        NodeViewer viewer = browser.getActiveViewer(node);
        return acceptsNode(node) && (viewer == null || acceptsViewer(viewer));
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
