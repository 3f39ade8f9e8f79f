package app.collect.index;

import app.util.KeyExtractor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A pluggable hash index that has list objects rather than values at each
 * index entry point.
 */
public class GroupingIndex extends HashedObservableList {
    /**
     * Initial capacity given to each new group's ArrayList; changing it affects only groups
     * created afterwards.
     */
    protected int listCapacity;

    /**
     * Controls whether groups that become empty should be removed from
     * the hash index. Defaults to true.
     */
    protected boolean removeEmpty = true;

    /**
     * @see HashedObservableList#HashedObservableList(KeyExtractor).
     */
    public GroupingIndex(KeyExtractor hashStrategy) {
        super(hashStrategy);

        listCapacity = 3;
    }

    /**
     * @see HashedObservableList#HashedObservableList(ListProvider,KeyExtractor)
     */
    public GroupingIndex(ListProvider provider, KeyExtractor hashStrategy) {
        super(provider, hashStrategy);

        listCapacity = 3;
    }

    /**
     * @see HashedObservableList#HashedObservableList(List,KeyExtractor)
     */
    public GroupingIndex(List backingList, KeyExtractor hashStrategy) {
        super(backingList, hashStrategy);

        listCapacity = 3;
    }

    /*
     * This is the only place which puts a new list into a hash index
     */
    protected void addToGroup(Object obj) {
        Object key = getHashStrategy().keyOf(obj);
        // Every value in hashIndex is expected to be a List; other methods here cast index values
        // to List.
        List list = (List)hashIndex.get(key);

        // A group is created only for the first object with its key, so addToGroup never leaves an
        // empty group behind.
        if (list == null) {
            list = new ArrayList(listCapacity);
            hashIndex.put(key, list);
        }

        /* Add directly to the group list.
         * Note that the object is not added to backingList again
         * as it should be added by the caller.
         */
        list.add(obj);
    }

    /**
     * Adds an element to the list and updates the hash index.
     * @see DelegatingList#onAdd(Object,Object).
     */
    public void onAdd(Object obj, Object addHint) {
        addToGroup(obj);
    }

    /**
     * @see DelegatingList#onRemove(Object,Object).
     */
    public void onRemove(Object obj, Object removeHint) {
        removeFromGroup(obj);
    }

    /**
     * Adds multiple elements to the list and updates the hash index for each
     * one.
     * @see HashedObservableList#onAdd(Object,Object).
     */
    public void onAddAll(Collection col, Object addAllHint) {
        // Each element goes through onAdd, so an override of onAdd also sees bulk additions; an
        // empty collection changes nothing.
        for (Iterator i = col.iterator(); i.hasNext();) {
            onAdd(i.next(), addAllHint);
        }
    }

    /**
     * Removes multiple elements from the list and updates the hash index for
     * each one.
     * @see DelegatingList#onRemoveAll(Collection,Object).
     */
    public void onRemoveAll(Collection col, Object removeAllHint) {
        for (Iterator i = col.iterator(); i.hasNext();) {
            onRemove(i.next(), removeAllHint);
        }
    }

    /**
     * @see KeyedCollection#getByKey(Object).
     */
    public Object getByKey(Object key) {
        // Returns the live group list, not a copy, or null when no group exists for the key.
        return hashIndex.get(key);
    }

    /**
     * @return The default capacity of the grouping index entries.
     */
    public int getListCapacity() {
        return listCapacity;
    }

    /**
     * @return Whether the index removes empty groups.
     */
    public boolean isRemoveEmpty() {
        return removeEmpty;
    }

    /**
     * Clears the hash index and re-adds all objects of the backing list.
     */
    public void rehash() {
        // The map's lock is held while it is cleared and refilled, so code locking on the same map
        // never sees it half built.
        synchronized (hashIndex) {
            hashIndex.clear();
            for (Iterator i = getList().iterator(); i.hasNext();) {
                addToGroup(i.next());
            }
        }
    }

    /*
     * This removes an object from the hashmap
     */
    protected void removeFromGroup(Object obj) {
        Object key = getHashStrategy().keyOf(obj);
        Object group = hashIndex.get(key);

        if (group instanceof List) {
            List list = (List)group;
            if (list != null) {
                list.remove(obj);
            }
            // With removeEmpty false, an emptied group stays under its key and getByKey returns an
            // empty list.
            if (removeEmpty && list.isEmpty()) {
                hashIndex.remove(key);
            }
        }
        else {
            hashIndex.remove(key);
        }
    }

    /**
     * Sets the default capacity of the grouping index entries.
     */
    public void setListCapacity(int listCapacity) {
        this.listCapacity = listCapacity;
    }

    /**
     * Enables or disables removal of empty groups.
     */
    public void setRemoveEmpty(boolean removeEmpty) {
        this.removeEmpty = removeEmpty;
    }

    /**
     * Removes the object from the first group containing it and adds it
     * to the group of its current key.
     */
    public void rehashElement(Object obj) {
        // The old key of obj is not known, so all groups are scanned; only one occurrence in the
        // first group found is removed.
        for (Iterator i = hashIndex.entrySet().iterator(); i.hasNext();) {
            List grp = (List)((Map.Entry)i.next()).getValue();
            if (grp.contains(obj)) {
                grp.remove(obj);
                break;
            }
        }
        addToGroup(obj);
    }
}
