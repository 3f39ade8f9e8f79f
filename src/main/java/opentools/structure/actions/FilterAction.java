package opentools.structure.actions;

import com.borland.primetime.actions.StateAction;

import opentools.structure.JavaStructureTree;

public abstract class FilterAction extends StateAction {
    /**
     * The panel that the action applies to.
     */
    protected StructurePanel panel = null;

    public static boolean conditionFlag;
    public FilterAction(StructurePanel panel) {
        this.panel = panel;
    }

    /**
     * Triggers the actual filter behaviour. This method is invoked if an action's
     * state has changed.
     * @param newState The state object passed to setState
     * @param newValue The state value
     * @return True indicates that the state has really changed and that a tree
     * refresh must be triggered.
     */
    protected abstract boolean applyState(Object newState,
            boolean newValue);

    public StructurePanel getPanel() {
        return panel;
    }

    /**
     * Throws UnsupportedOperationException. Derived actions override this
     * method.
     */
    public boolean getState(Object newState) {
        throw new UnsupportedOperationException("Method" +
                " getState() not yet implemented.");
    }

    /**
     * Triggers a manual refresh of the associated structure panel.
     */
    protected void refreshStructure() {
        try {
            JavaStructureTree structureTree = panel.getHost();
            structureTree.getStructure().updateStructure(
                    structureTree.getView().getEditor().getDocument());
        }
        catch (Exception ignore) {
        }
    }

    /**
     * The entry method of all defined filter classes.
     */
    public void setState(Object newState, boolean newValue) {
        if (applyState(newState, newValue)) {
            refreshStructure();
        }
    }
}
