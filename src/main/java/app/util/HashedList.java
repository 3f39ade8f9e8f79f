package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The cached key list is the hashed list which also could
 * return the object by the key object. The keys of the stored
 * objects are produced by the key extractor strategy, however a
 * subclass could provide it's own implementation of the key generator.
 */
public class HashedList extends ArrayList implements KeyedList {
    /**
     * One shared instance. Every element maps to the null key.
     */
    public final static KeyedList EMPTY = new NullKeyedList(0);
    
    /** The index of hashed keys to query objects */
    private HashMap index;
    /** The class which is responsible for key extraction */
    protected KeyExtractor strategy = null;
    /** The list modification count the index was built for, -1 once an element was replaced */
    private int indexedModCount = -1;

    public HashedList(int capacity, KeyExtractor strategy) {
        super(capacity);
        this.index = new HashMap();
        this.strategy = strategy;
    }

    public HashedList(int capacity) {
        super(capacity);
        this.index = new HashMap();
    }

    public HashedList(KeyExtractor strategy) {
        this.index = new HashMap();
        this.strategy = strategy;
    }

    public HashedList() {
        this.index = new HashMap();
    }

    public boolean add(Object obj) {
        // Delegates to the positional add so the index is updated in one place.
        add(size(), obj);

        return true;
    }

    public void add(int position, Object obj) {
        // The element is in the list before keyOf runs, so an exception from keyOf leaves it
        // there.
        super.add(position, obj);
        index.put(keyOf(obj), obj);
    }

    public Object set(int position, Object obj) {
        Object old = super.set(position, obj);
        // ArrayList.set does not change modCount. -1 never equals a modCount, so the next getByKey
        // rebuilds the index.
        indexedModCount = -1;
        return old;
    }

    public boolean addAll(int position, Collection coll) {
        // Advancing position keeps the collection's order. Returns true for any non-empty
        // collection.
        for(Iterator i = coll.iterator(); i.hasNext(); position ++)
            add(position, i.next());

        // summary
        return coll.size() > 0;
    }

    public boolean addAll(Collection coll) {
        for(Iterator i = coll.iterator(); i.hasNext(); ) {
            add(i.next());
        }

        // summary
        return coll.size() > 0;
    }

    protected void rebuildIndex() {
        index.clear();

        for(Iterator it = iterator(); it.hasNext() ;) {
            Object obj = it.next();

            // With duplicate keys, the element later in the list wins.
            index.put(keyOf(obj), obj);
        }

        // Lookups reuse the index until the next structural change, such as add or remove.
        indexedModCount = modCount;
    }

    public Object getByKey(Object key) {
        // Inherited removals change modCount, so they are picked up here by a rebuild.
        if (indexedModCount != modCount) {
            rebuildIndex();
        }

        return index.get(key);
    }

    /**
     * The default implementation uses the key strategy instance
     * and fails if no strategy was specified. Override the
     * according method in the concrete class to provide the most
     * effective way of extracting objects keys.
     */
    protected Object keyOf(Object obj) {
        // Subclasses that override keyOf can run without a strategy.
        if (strategy != null) {
            return strategy.keyOf(obj);
        }

        throw new IllegalStateException("The hashed list strategy should be specified");
    }
}
