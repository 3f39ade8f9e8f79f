package opentools.ui.toolbar;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionToolBar;
import com.borland.primetime.actions.ActionToolBarPane;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The tool bar strip of a tree panel: its action groups as buttons. Tells its listeners
 * when it gets or loses visible actions, and keeps the context group that mirrors it.
 */
public class ActionToolbar extends ActionToolBarPane {
    protected final JPanel owner;
    protected final List groups = new ArrayList();
    protected final Vector visibilityListeners = new Vector();
    protected ToolbarContextGroup contextGroup = null;

    public ActionToolbar(JPanel owner) {
        super(owner);
        this.owner = owner;
    }

    public ActionToolBar addGroup(ActionGroup group) {
        ActionToolBar bar = super.addGroup(group);
        groups.add(group);
        if (contextGroup != null) {
            contextGroup.add(group);
        }
        fireVisibilityChanged();
        return bar;
    }

    public List getGroups() {
        return groups;
    }

    /** True when a group of the tool bar has an action. */
    public boolean hasVisibleActions() {
        for (int i = 0; i < groups.size(); i++) {
            if (!((ActionGroup) groups.get(i)).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasVisibleItems() {
        return hasVisibleActions();
    }

    public void addVisibilityListener(ChangeListener listener) {
        visibilityListeners.addElement(listener);
    }

    public void removeVisibilityListener(ChangeListener listener) {
        visibilityListeners.removeElement(listener);
    }

    protected void fireVisibilityChanged() {
        ChangeEvent event = new ChangeEvent(this);
        Vector copy = (Vector) visibilityListeners.clone();
        for (int i = 0; i < copy.size(); i++) {
            ((ChangeListener) copy.elementAt(i)).stateChanged(event);
        }
    }

    public void setContextGroup(ToolbarContextGroup group) {
        contextGroup = group;
    }

    public ToolbarContextGroup getContextGroup() {
        return contextGroup;
    }

    /** Takes every group off the tool bar. */
    public void clear() {
        for (int i = 0; i < groups.size(); i++) {
            removeGroup((ActionGroup) groups.get(i));
            if (contextGroup != null) {
                contextGroup.remove((ActionGroup) groups.get(i));
            }
        }
        groups.clear();
        fireVisibilityChanged();
    }

    public void dispose() {
        for (int i = 0; i < groups.size(); i++) {
            removeGroup((ActionGroup) groups.get(i));
        }
        groups.clear();
        contextGroup = null;
        visibilityListeners.removeAllElements();
    }
}
