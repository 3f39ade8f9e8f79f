/*
 * Base class for the filters that each map to one global setting. Each subclass constructor
 * assigns property, and applyState writes it only on a real change, so setState refreshes the
 * structure only then.
 */
package opentools.structure.actions;

import com.borland.primetime.properties.GlobalBooleanProperty;

/**
 * Wraps a global boolean property into a filter action.
 */
class PropertyFilterAction extends FilterAction {
    /**
     * Must be assigned by a subclass before any state call, since both methods below read it
     * without a check.
     */
    protected GlobalBooleanProperty property = null;

    public PropertyFilterAction(StructurePanel panel) {
        super(panel);
    }

    protected boolean applyState(Object newState, boolean newValue) {
        boolean changed = false;
        // Equal values return false, so selecting the state that is already set causes no
        // structure refresh.
        if (property.getBoolean() != newValue) {
            property.setBoolean(newValue);
            changed = true;
        }
        return(changed);
    }

    public boolean getState(Object newState) {
        return(property.getBoolean());
    }
}
