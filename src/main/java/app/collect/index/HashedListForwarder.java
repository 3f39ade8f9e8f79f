package app.collect.index;

import java.util.Collection;

/**
 * Modification listener that forwards call to the hashed list.
 */
class HashedListForwarder implements ModificationListener {


    private final HashedObservableList owner;
    /**
     * Simple constructor.
     *
     * @param listRef Reference to hashed list.
     */
    HashedListForwarder(HashedObservableList listRef) {
        // Forwards each change to the owner's hashedView so that view tracks the list. The owner
        // assigns hashedView before registering this forwarder, so the field is set before any
        // event arrives.
        this.owner = listRef;
    }

    /**
     * @see ModificationListener#onAdd(Object, Object)
     */
    public void onAdd(Object obj, Object source) {
        owner.hashedView.notifyAdd(obj);
    }

    /**
     * @see ModificationListener#onAddAll(Collection, Object)
     */
    public void onAddAll(Collection arg0, Object source) {
        owner.hashedView.notifyAddAll(arg0);
    }

    /**
     * @see ModificationListener#onRemove(Object, Object)
     */
    public void onRemove(Object obj, Object source) {
        owner.hashedView.notifyRemove(obj);
    }

    /**
     * @see ModificationListener#onRemoveAll(Collection, Object)
     */
    public void onRemoveAll(Collection arg0, Object source) {
        owner.hashedView.notifyRemoveAll(arg0);
    }
}
