/*
 * An ObservableList whose four add and remove guard hooks each throw UnsupportedOperationException
 * instead of returning a verdict, so every change that consults them fails.
 */
package app.collect.index;

import app.util.Marker;

import java.util.Collection;
import java.util.List;

/**
 * An observable list that rejects all modifications.
 */
public class ReadOnlyIndexedList extends ObservableList implements Marker {
    /**
     * Each constructor hands its argument, or none, straight to ObservableList and keeps no state
     * of its own.
     */
    public ReadOnlyIndexedList() {
        super();
    }

    public ReadOnlyIndexedList(ListProvider provider) {
        super(provider);
    }

    public ReadOnlyIndexedList(List collection) {
        super(collection);
    }

    /**
     * @see DelegatingList#isAddable(Object).
     */
    protected boolean isAddable(Object addHint) {
        // Throwing means the caller gets an exception rather than a false result; the three hooks
        // below repeat it with the same message.
        throw new UnsupportedOperationException(
                "Read-only list can't be modified");
    }

    /**
     * @see DelegatingList#isAddAllAllowed(Collection).
     */
    protected boolean isAddAllAllowed(Collection addHints) {
        throw new UnsupportedOperationException(
                "Read-only list can't be modified");
    }

    /**
     * @see DelegatingList#isRemovable(Object).
     */
    protected boolean isRemovable(Object removeHint) {
        throw new UnsupportedOperationException(
                "Read-only list can't be modified");
    }

    /**
     * @see DelegatingList#isRemoveAllAllowed(Collection).
     */
    protected boolean isRemoveAllAllowed(Collection removeHints) {
        throw new UnsupportedOperationException(
                "Read-only list can't be modified");
    }
}
