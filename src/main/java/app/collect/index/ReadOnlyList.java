/*
 * A keyed, hashed observable list made read-only: its four guard hooks each throw
 * UnsupportedOperationException, while no lookup method is overridden, so reading behaves as in
 * HashedObservableList.
 */
package app.collect.index;

import app.util.KeyExtractor;
import app.util.KeyedCollection;

import java.util.Collection;
import java.util.List;

/**
 * A hashed observable list that rejects all modifications.
 */
public class ReadOnlyList extends HashedObservableList implements KeyedCollection {
    /**
     * Each constructor forwards its arguments unchanged, so key extraction and any indexing stay
     * exactly as the superclass sets them up.
     */
    public ReadOnlyList(KeyExtractor hashStrategy) {
        super(hashStrategy);
    }
    public ReadOnlyList(ListProvider provider, KeyExtractor hashStrategy) {
        super(provider, hashStrategy);
    }
    public ReadOnlyList(List collection, KeyExtractor hashStrategy) {
        super(collection, hashStrategy);
    }

    /**
     * @see HashedObservableList#isAddable(Object).
     */
    protected boolean isAddable(Object addHint) {
        // Thrown rather than returned as false, so an add attempt ends in an exception; the
        // add-all and both remove hooks below do the same.
        throw new UnsupportedOperationException(
                "Read-only list can't be modified");
    }

    /**
     * @see HashedObservableList#isAddAllAllowed(Collection).
     */
    protected boolean isAddAllAllowed(Collection addHints) {
        throw new UnsupportedOperationException(
                "Read-only list can't be modified");
    }

    /**
     * @see HashedObservableList#isRemovable(Object).
     */
    protected boolean isRemovable(Object removeHint) {
        throw new UnsupportedOperationException(
                "Read-only list can't be modified");
    }

    /**
     * @see HashedObservableList#isRemoveAllAllowed(Collection).
     */
    protected boolean isRemoveAllAllowed(Collection removeHints) {
        throw new UnsupportedOperationException(
                "Read-only list can't be modified");
    }
}
