package app.state;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

/**
 * Records a property change in some object
 *
 * @see java.beans.PropertyChangeListener
 */
public class DirtyFlagListener implements PropertyChangeListener, Serializable {
    /**
     * Set <code>true</code> on each property change
     *
     * @see PropertyChangeEvent
     */
    protected boolean changed;

    private final ActionGroup2 owner;

    /**
     * Constructs a new instance of this class
     */
    protected DirtyFlagListener(ActionGroup2 owner) {
        // The constructor is protected, so only subclasses and this package can create instances.
        super();
        this.owner = owner;
        this.changed = false;
    }

    /**
     * Returns <code>true</code> if a property has changed
     *
     * @return <code>true</code> if a property has changed.
     */
    public boolean isChanged() {
        return this.changed;
    }

    /**
     * Called on a property change
     *
     * @see PropertyChangeEvent
     */
    public void propertyChange(PropertyChangeEvent event) {
        // Any event sets the flag, whatever the property is and even if the old and new values are
        // equal. Only setChanged clears it.
        this.changed = true;
    }

    /**
     * Sets the changed flag to the supplied value
     *
     * @param changed The new value
     */
    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
