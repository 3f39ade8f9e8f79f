package app.collect.index;

import app.util.KeyExtractor;
import app.util.KeyedList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * List that also support search by some user-defined key. It is
 * usefull to order entries by some attributes, but also search by
 * other attributes.
 */
public class HashedObservableList extends ObservableList implements KeyedList, ModificationListener {

    /** Reference to hash strategy. */
    protected KeyExtractor hashStrategy = null;

    /** Index of objects for the hashing. */
    protected HashMap hashIndex = new HashMap();
    /**
     * Transient, so it is null after deserialization; getHashedView() creates it again on first
     * use.
     */
    protected transient ReadOnlyList hashedView = null;


    /**
     * Creates a new instance of the HashedObservableList.
     *
     * @param strategy Hashing strategy.
     */
    public HashedObservableList(KeyExtractor strategy) {
        // Unlike the other constructors, this one stores the strategy before the null check.
        // Either way, a null strategy leaves no usable instance.
        super();

        this.hashStrategy = strategy;

        if (strategy == null) {
            throw new IllegalArgumentException("A hashed list strategy should be specified");
        }

        // Registers itself as its own listener, so every add and remove made through the
        // ObservableList methods keeps hashIndex in step.
        this.addListener(this);
    }


    /**
     * Creates a new instance of the HashedObservableList.
     *
     * @param list The list of elements that are to be placed into the list
     *             should be used for backing.
     * @param strategy Hashing strategy.
     */
    public HashedObservableList(List list, KeyExtractor strategy) {
        super(list);

        if (strategy == null) {
            throw new IllegalArgumentException("A hashed list strategy should be specified");
        }

        this.hashStrategy = strategy;

        // super(list) fires no events, so the initial elements are indexed directly, before the
        // listener is registered.
        this.onAddAll(list, this);
        this.addListener(this);
    }


    /**
     * Creates a new instance of the HashedObservableList.
     *
     * @param list The list of elements that are to be placed into the list
     *             should be used for backing.
     * @param strategy Hashing strategy.
     */
    public HashedObservableList(ListProvider list, KeyExtractor strategy) {
        super(list);

        if (strategy == null) {
            throw new IllegalArgumentException("A hashed list strategy should be specified");
        }

        this.hashStrategy = strategy;

        this.onAddAll(list.getList(), this);

        this.addListener(this);
    }


    /**
     * @see java.util.List#contains(java.lang.Object)
     */
    public boolean contains(Object obj) {
        // Membership is decided by key, not by equals(). Two distinct objects with the same key
        // both count as contained.
        return hashIndex.containsKey(getHashStrategy().keyOf(obj));
    }


    /**
     * @see java.util.List#containsAll(java.util.Collection)
     */
    public boolean containsAll(Collection collection) {
        if (collection == null) {
            throw new IllegalArgumentException("Collection should be specified");
        }

        if (!collection.isEmpty()) {
            boolean skipFirstCheck = DelegatingList.dispatchCount != 0;
            for (Iterator iter = collection.iterator(); skipFirstCheck || iter.hasNext();) {
                skipFirstCheck = false;
                Object obj = iter.next();

                if (!this.contains(obj)) {
                    return false;
                }
            }

            return true;
        }

        // An empty collection yields false here, unlike List.containsAll.
        return false;
    }


    /**
     * Callback method for an object add operation.
     *
     * @param obj Object arg0.
     * @param owner Owner of an object.
     */
    public void onAdd(Object obj, Object owner) {
        // HashMap.put replaces any entry with the same key, so a later element hides an earlier
        // one with an equal key.
        hashIndex.put(getHashStrategy().keyOf(obj), obj);
    }


    /**
     * Callback method for an object remove operation.
     *
     * @param obj Object arg0.
     * @param owner Owner of an object.
     */
    public void onRemove(Object obj, Object owner) {
        // Removes the entry by key, even if another element with the same key is still in the
        // list.
        hashIndex.remove(getHashStrategy().keyOf(obj));
    }


    /**
     * Callback method for an object add operation.
     *
     * @param arg0 Collection arg0.
     * @param owner Owner of an object.
     */
    public void onAddAll(Collection arg0, Object owner) {
        boolean skipFirstCheck = DelegatingList.dispatchCount != 0;
        for (Iterator iter = arg0.iterator(); skipFirstCheck || iter.hasNext();) {
            skipFirstCheck = false;
            Object obj = iter.next();

            hashIndex.put(getHashStrategy().keyOf(obj), obj);
        }
    }


    /**
     * Callback method for an object remove operation.
     *
     * @param arg0 Collection arg0.
     * @param owner Owner of an object.
     */
    public void onRemoveAll(Collection arg0, Object owner) {
        boolean skipFirstCheck = DelegatingList.dispatchCount != 0;
        for (Iterator iter = arg0.iterator(); skipFirstCheck || iter.hasNext();) {
            skipFirstCheck = false;
            Object obj = iter.next();

            hashIndex.remove(getHashStrategy().keyOf(obj));
        }
    }


    /**
     * Get object by key.
     *
     * @param key Key to get object by.
     * @return Object if found, null otherwise.
     */
    public Object getByKey(Object key) {
        // A size mismatch is taken as a sign that the index is stale. Example: with the toString
        // strategy, the list ["a", "a"] gives an index of size 1 against a list of size 2, so
        // every lookup triggers a full rehash.
        if (hashIndex.size() != this.getList().size()) {
            rehash();
        }

        return hashIndex.get(key);
    }


    /**
     * Get hash search strategy.
     *
     * @return Object hash search strategy.
     */
    public KeyExtractor getHashStrategy() {
        return hashStrategy;
    }


    /**
     * Get view of hashed objects.
     *
     * @return Collection view of underlying list.
     */
    public ReadOnlyList getHashedView() {
        // Created lazily, and the forwarder is registered only on this first call. The view
        // therefore sees only changes made after it was created.
        if (hashedView == null) {
            hashedView = new ReadOnlyList(this, this.getHashStrategy());

            this.addListener(new HashedListForwarder(this));
        }

        return hashedView;
    }


    /**
     * Main method for class testing.
     *
     * @param args Arguments.
     */
    public static void main(String[] args) {
        // Demo: prints the view size before and after adding one element.
        HashedObservableList list = new HashedObservableList(new ArrayList(), new ToStringHashStrategy());

        System.out.println(list.getHashedView().size());

        list.add("1111111");

        System.out.println(list.getHashedView().size());
    }


    /**
     * Rehash objects to be able to update key when needed. If entries were updated
     * and hashing strategy has changes, the map index shold be rebuilded to get
     * values using new hashing strategy.
     */
    public void rehash() {
        // Locks on hashIndex, not on the ObservableList lock used by the mutators. The index is
        // rebuilt from the current list, and for duplicate keys the last element wins.
        synchronized (hashIndex) {
            hashIndex.clear();

            boolean skipFirstCheck = DelegatingList.dispatchCount != 0;
            for (Iterator iter = this.getList().iterator(); skipFirstCheck || iter.hasNext();) {
                skipFirstCheck = false;
                Object obj = iter.next();

                hashIndex.put(getHashStrategy().keyOf(obj), obj);
            }
        }
    }


    /**
     * Rehash specified object. If hash strategy has changed since object has
     * been puted into a hashtable.
     *
     * @param obj Object to rehash.
     */
    public void rehashElement(Object obj) {
        synchronized (hashIndex) {
            boolean skipFirstCheck = DelegatingList.dispatchCount != 0;
            for (Iterator iter = hashIndex.keySet().iterator(); skipFirstCheck || iter.hasNext();) {
                skipFirstCheck = false;
                Object key = iter.next();
                Object value = hashIndex.get(key);

                // Searches by value because the object's key may have changed since it was
                // indexed, so its old key cannot be recomputed. iter.remove() avoids a
                // ConcurrentModificationException.
                if (value.equals(obj)) {
                    iter.remove();

                    if (DelegatingList.dispatchCount == 0) {
                        break;
                    }
                }
            }

            // The object is indexed under its current key even if no old entry was found.
            hashIndex.put(getHashStrategy().keyOf(obj), obj);
        }
    }
}
