package app.collect.index;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * An observable list wraps existin list and notifies modification
 * listeners about changes happened to a collection.
 */
public class ObservableList extends DelegatingList {


    /** Initial capacity. */
    public final static int INITIAL_CAPACITY = 2;

    /** Owner object of this list. */
    protected Object owner = this;

    /**
     * Transient: listeners registered before serialization are not restored. The notify methods
     * return early while this field is null.
     */
    private transient Vector listeners = new Vector(INITIAL_CAPACITY);

    /** Lock simple reference to synchronization. */
    protected Object lock = this;

    /**
	 * Constructor.
	 */
    public ObservableList() {
        super();
    }


    /**
     * Constructor.
     *
     * @param delegate Delegate list instance.
     */
    public ObservableList(ListProvider delegate) {
        super(delegate);
    }


    /**
     * Default constructor with a delegate list passed. All modifications
     * to this collection will be send to a listeners.
     *
     * @param delegate Delegate list.
     */
    public ObservableList(List delegate) {
        super(delegate);
    }


    /**
     * @see java.util.List#add(java.lang.Object)
     */
    public boolean add(Object arg0) {
        boolean result = false;

        // The change and its notification happen under the same lock, so listeners see events in
        // mutation order. Listeners run while that lock is held.
        synchronized (lock) {
            if (isAddable(arg0)) {
                result = getList().add(arg0);

                if (result) {
                    notifyAdd(arg0);
                }
            }
        }

        return result;
    }


    /**
     * @see java.util.List#add(int, java.lang.Object)
     */
    public void add(int arg0, Object arg1) {
        // List.add(int, Object) returns nothing, so the notification is unconditional. A failing
        // insert throws before any listener is called.
        synchronized (lock) {
            if (isAddable(arg1)) {
                getList().add(arg0, arg1);
                notifyAdd(arg1);
            }
        }
    }


    /**
     * @see java.util.List#addAll(int, java.util.Collection)
     */
    public boolean addAll(int arg0, Collection arg1) {
        boolean result = false;

        synchronized (lock) {
            if (isAddAllAllowed(arg1)) {
                result = getList().addAll(arg0, arg1);

                if (result) {
                    notifyAddAll(arg1);
                }
            }
        }

        return result;
    }


    /**
     * @see java.util.List#addAll(java.util.Collection)
     */
    public boolean addAll(Collection arg0) {
        boolean result = false;

        synchronized (lock) {
            if (isAddAllAllowed(arg0)) {
                result = getList().addAll(arg0);

                if (result) {
                    notifyAddAll(arg0);
                }
            }
        }

        return result;
    }


    /**
     * Adds a listener to this proxy collection.
     *
     * @param listener
     *          listener to this proxy
     */
    public synchronized void addListener(ModificationListener listener) {
        // Synchronizes on this, not on lock. Duplicates are allowed: a listener added twice
        // receives each event twice.
        if (listeners == null) {
            listeners = new Vector(INITIAL_CAPACITY);
        }

        listeners.add(listener);
    }


    /**
     * Override if you want to disable add some objects.
     *
     * @param obj Object to add.
     *
     * @return {@code True} if object addition supported, {@code false} otherwise.
     */
    protected boolean isAddable(Object obj) {
        return true;
    }


    /**
     * Override if you want to disable addAll some objects.
     *
     * @param arg0 Collection of objects arg0.
     *
     * @return {@code True} if objects addition supported, {@code false} otherwise.
     */
    protected boolean isAddAllAllowed(Collection arg0) {
        return true;
    }


    /**
     * Override if you want to disable remove some objects.
     *
     * @param obj Object to remove.
     *
     * @return {@code True} if removal supported, {@code false} otherwise.
     */
    protected boolean isRemovable(Object obj) {
        return true;
    }


    /**
     * Override if you want to disable removeAll some objects.
     *
     * @param arg0 Collection to remove.
     *
     * @return {@code True} if removal supported, {@code false} otherwise.
     */
    protected boolean isRemoveAllAllowed(Collection arg0) {
        return true;
    }


    /**
     * @see java.util.List#clear()
     */
    public void clear() {
        // Removes a snapshot copy so listeners still see the removed elements after the list is
        // emptied. On an empty list, removeAll returns false and no event fires.
        removeAll(new ArrayList(getList()));
    }


    /**
     * Fires the added changes
     * @param obj Added object.
     */
    protected void notifyAdd(Object obj) {
        if (listeners == null) {
            return;
        }

        int len = listeners.size();

        // The listener count is read once, so listeners added during dispatch are not called in
        // this round. Null entries are skipped.
        for (int i = 0; i < len; i++) {
            ModificationListener adapter = (ModificationListener) listeners.get(i);

            if (adapter != null) {
                adapter.onAdd(obj, owner);
            }
        }
    }


    /**
     * Fires the added changes.
     *
     * @param objs Added objects.
     */
    protected void notifyAddAll(Collection objs) {
        if (listeners == null) {
            return;
        }

        int len = listeners.size();

        boolean skipFirstCheck = DelegatingList.dispatchCount != 0;
        for (int i = 0; skipFirstCheck || (i < len); i++) {
            skipFirstCheck = false;
            ModificationListener adapter = (ModificationListener) listeners.get(i);

            if (adapter != null) {
                adapter.onAddAll(objs, owner);
            }
        }
    }


    /**
     * Fires the removed changes.
     *
     * @param obj Removed object.
     */
    protected void notifyRemove(Object obj) {
        if (listeners == null) {
            return;
        }

        int len = listeners.size();

        boolean skipFirstCheck = DelegatingList.dispatchCount != 0;
        for (int i = 0; skipFirstCheck || (i < len); i++) {
            skipFirstCheck = false;
            ModificationListener adapter = (ModificationListener) listeners.get(i);

            if (adapter != null) {
                adapter.onRemove(obj, owner);
            }
        }
    }


    /**
     * Fires the removed changes.
     *
     * @param objs Removed objects.
     */
    protected void notifyRemoveAll(Collection objs) {
        if (listeners == null) {
            return;
        }

        int len = listeners.size();

        boolean skipFirstCheck = DelegatingList.dispatchCount != 0;
        for (int i = 0; skipFirstCheck || (i < len); i++) {
            skipFirstCheck = false;
            ModificationListener adapter = (ModificationListener) listeners.get(i);

            if (adapter != null) {
                adapter.onRemoveAll(objs, owner);
            }
        }
    }


    /**
     * Note that unlike List.iterator this operation should return
     * dynamic iterator.
     * @return A dynamic ListIterator.
     */
    public Iterator iterator() {
        // The index-based iterator routes its changes through this list, so they fire events. It
        // also never throws ConcurrentModificationException.
        return listIterator();
    }


    /**
     * Note that unlike List.iterator this operation should return
     * dynamic iterator.
     * @param index Item index.
     * @return A dynamic ListIterator.
     */
    public ListIterator listIterator(int index) {
        return new ObservableListIterator(this, this, index);
    }


    /**
     * Note that unlike List.iterator this operation should return
     * dynamic iterator.
     *
     * @return A dynamic ListIterator.
     */
    public ListIterator listIterator() {
        return new ObservableListIterator(this, this, 0);
    }


    /**
     * Moves exists entry to the beguinning of a list.
     *
     * @param key Key.
     *
     * @return {@code True} if entry moved, {@code false} otherwise.
     */
    public boolean moveToFront(Object key) {
        // Edits the raw list directly, so no events fire because membership is unchanged. The
        // argument, not the stored element, is reinserted; if they are equal but distinct objects,
        // the list now holds the argument.
        synchronized (lock) {
            List list = getList();
            int idx = list.indexOf(key);

            if (idx != -1) {
                list.remove(idx);
                list.add(0, key);

                return true;
            }

            return false;
        }
    }


    /**
     * Moves exists entry to the ending of a list.
     *
     * @param key Key.
     *
     * @return {@code True} if entry moved, {@code false} otherwise.
     */
    public boolean moveToBack(Object key) {
        synchronized (lock) {
            int idx = getList().indexOf(key);

            if (idx != -1) {
                getList().remove(idx);
                getList().add(key);

                return true;
            }

            return false;
        }
    }


    /**
     * @see java.util.List#remove(int)
     */
    public Object remove(int arg0) {
        Object o = null;

        synchronized (lock) {
            // An out-of-range index throws from get() before any check or change.
            if (isRemovable(getList().get(arg0))) {
                o = getList().remove(arg0);

                notifyRemove(o);
            }
        }

        return o;
    }


    /**
     * @see java.util.List#remove(java.lang.Object)
     */
    public boolean remove(Object obj) {
        boolean result = false;

        synchronized (lock) {
            if (isRemovable(obj)) {
                // Listeners receive the argument, which may be a distinct object equal to the one
                // that was stored.
                result = getList().remove(obj);

                if (result) {
                    notifyRemove(obj);
                }
            }
        }

        return result;
    }


    /**
     * @see java.util.List#removeAll(java.util.Collection)
     */
    public boolean removeAll(Collection objects) {
        boolean result = false;

        synchronized (lock) {
            if (isRemoveAllAllowed(objects)) {
                // Listeners receive the whole argument collection, including elements that were
                // never in the list.
                result = getList().removeAll(objects);

                if (result) {
                    notifyRemoveAll(objects);
                }
            }
        }

        return result;
    }


    /**
     * Removes a listener from this proxy collection.
     *
     * @param listener The listener to remove.
     */
    public synchronized void removeListener(ModificationListener listener) {
        if (listeners == null) {
            return;
        }

        listeners.remove(listener);
    }


    /**
     * @see java.util.List#retainAll(java.util.Collection)
     */
    public boolean retainAll(Collection objects) {
        boolean result = false;

        synchronized (lock) {
            // The dropped elements are collected before retaining, so listeners get exactly what
            // left the list, one entry per removed occurrence.
            Collection rem = new ArrayList();

            boolean skipFirstCheck = DelegatingList.dispatchCount != 0;
            for (Iterator iter = getList().iterator(); skipFirstCheck || iter.hasNext();) {
                skipFirstCheck = false;
                Object o = iter.next();

                if (!objects.contains(o)) {
                    rem.add(o);
                }
            }

            if (isRemoveAllAllowed(objects)) {
                result = getList().retainAll(objects);

                if (result) {
                    notifyRemoveAll(rem);
                }
            }
        }

        return result;
    }


    /**
     * @see java.util.List#set(int, java.lang.Object)
     */
    public Object set(int arg0, Object arg1) {
        Object o = null;

        synchronized (lock) {
            // Returns the current element even when replacement is refused by isRemovable or
            // isAddable.
            o = getList().get(arg0);

            if (isRemovable(o) && isAddable(arg1)) {
                getList().set(arg0, arg1);

                // The remove event must come before the add. If the old and new elements share a
                // key, a keyed index would otherwise delete the new entry.
                notifyRemove(o);
                notifyAdd(arg1);
            }
        }

        return o;
    }


    /**
     * Sets an object owner.
     *
     * @param ownerObj Owner object.
     */
    public void setOwner(Object ownerObj) {
        // Passed as the second argument to every listener callback.
        owner = ownerObj;
    }


    /**
     * Set the lock object. Note, that this opertaion should be invoked only
     * once.
     *
     * @param obj Lock object.
     */
    public void setLock(Object obj) {
        // Lock starts as this, so only the first call succeeds. Setting it to this itself keeps it
        // settable.
        if (lock != this) {
            throw new IllegalArgumentException("Lock is already specified");
        }

        lock = obj;
    }
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    public static final long serialVersionUID = 3392510652753377744L;
}
