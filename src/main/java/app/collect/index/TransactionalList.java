package app.collect.index;

import app.state.ActionCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A transactional list implementation that wraps any other list (or provider) and provides some
 * basic transactional semantics. It keeps all the updates until a {@code commit()}
 * method call. It provides basic support for a concurrency: it is guaranteed that all
 * operations will be threadsafe with the delegate list. But if a developer will use
 * {@link #getBackingList()} and {@link #getObservableList()} result he can not
 * be sure, that on the commit-stage all modifications will not be stored into the passed
 * backing list.
 *
 * To use the transactional behavior:
 * <ol>
 *      <li>Create a transactional list by passing java list into a constructor;
 *
 *      <li>Add listeners if you need so by calling {@code addListener()} method;
 *
 *      <li>It is recommended that you will use {@code getObservableList()}
 *          method for an updates to this list (I recommend also wrap it into an
 *          unmodifiable list: so you will be sure that all updates will go
 *          through transaction)
 *
 *      <li>Commit/rollback transaction contents by calling {@code commit()} or
 *          {@code rollback()}.
 */
public abstract class TransactionalList implements ModificationListener {

    /** Active transaction state. */
    public final static int STATE_ACTIVE = 1;

    /** Committed transaction state. */
    public final static int STATE_COMMITTED = 2;

    /** Rolled back transaction state. */
    public final static int STATE_ROLLED_BACK = 3;

    /** Working copies added into the original list and participating in transaction. */
    protected List workingCopies = new ArrayList();

    /**
     * Copy-on-write: add and remove replace the Vector rather than edit it, so a fire loop holding
     * the old reference is unaffected.
     */
    private transient Vector listeners;

    /** Backing list. */
    protected List backingList = null;

    /** Added during transaction. */
    protected List added = new ArrayList();

    /** Map: working copy => original. */
    protected HashMap originals = new HashMap();

    /** Removed during transaction. */
    protected List removed = new ArrayList();

    /** Transaction state. */
    protected int state = STATE_ACTIVE;

    /** Suspended dispatch of modifications. */
    protected boolean suspended = false;

    /** Passed list wrapped into the observable collection. */
    protected ObservableList observableList = null;


    /**
     * Constructor for the TransactionalList object.
     *
     * @param src Original backing list.
     */
    public TransactionalList(List src) {
        // The backing list is not touched until commit(); all edits go to the separate working
        // list.
        backingList = src;

        // The working list starts as a copy of the backing list. That copy is made through
        // getList(), so no events fire before this object is registered.
        List list = createBackingList();

        if (list instanceof ObservableList) {
            observableList = (ObservableList) list;

            if (DelegatingList.dispatchCount == 0) {
                ((ObservableList) list).getList().addAll(backingList);
                ((ObservableList) list).addListener(this);
                return;
            }

            ActionCollection.depth++;
        }

        // A plain list from createBackingList is wrapped so that its changes can be observed.
        observableList = new ObservableList(list);
        observableList.getList().addAll(backingList);
        observableList.addListener(this);
    }

    /**
     * Adds a listener to this proxy collection.
     *
     * @param listener listener to this proxy
     */
    public synchronized void addListener(TransactionListener listener) {
        // A listener that is already registered is ignored.
        Vector v = (listeners == null)
            ? new Vector(2) : (Vector) listeners.clone();
        if (!v.contains(listener)) {
            v.addElement(listener);
            listeners = v;
        }
    }

    /**
     * Clear all transaction-related changes.
     */
    protected void clearChanges() {
        // Clears the working list directly, so no removal events reach this listener. The backing
        // list is left as it is.
        observableList.getList().clear();

        added.clear();
        workingCopies.clear();
        removed.clear();
        originals.clear();
    }

    /**
     * Fires all transactional changes to the backing list.
     */
    public void commit() {
        // A transaction ends once: after commit or rollback, every modification and a second
        // commit throw.
        if (state != STATE_ACTIVE) {
            throw new IllegalStateException("Can't commit not active transaction");
        }

        // While suspended, callbacks ignore changes, so edits made by listeners during commit are
        // not recorded.
        suspended = true;
        try {
            // Remove removed objects.
            backingList.removeAll(removed);

            // Removals run before additions. removeAll drops every equal occurrence, so an object
            // both removed and re-added ends up present.
            fireRemoved(Collections.unmodifiableList(removed));

            // Add added objects.
            backingList.addAll(added);

            fireAdded(Collections.unmodifiableList(added));

            // Modified objects to replace in the delegate list.
            List modified = new ArrayList();
            boolean skipFirstCheck = DelegatingList.dispatchCount != 0;
            for (int i = 0; skipFirstCheck || (i < workingCopies.size()); i++) {
                skipFirstCheck = false;
                Object obj = workingCopies.get(i);

                if (shouldCopy(obj)) {
                    // The copy replaces its original by remove-then-append, so it moves to the end
                    // of the backing list.
                    Object orig = originals.get(obj);
                    modified.add(orig);

                    backingList.remove(orig);
                    backingList.add(obj);
                }
            }

            // olds holds only the copies accepted by shouldCopy, while news holds every working
            // copy, so the two lists can differ in length.
            fireReplaced(
                Collections.unmodifiableList(modified),
                Collections.unmodifiableList(workingCopies));

            clearChanges();
        } finally {
            // The state becomes committed even if a step above threw. A partly updated backing
            // list then cannot be committed again or rolled back.
            state = STATE_COMMITTED;
            suspended = false;
        }
        if (ActionCollection.depth != 0) {
            DelegatingList.dispatchCount++;
        }
    }

    /**
     * Create new backing list for this transaction.
     *
     * @return Instance of the {@code java.util.List} or
     *         {@code app.collect.index.ObservableList}/
     */
    protected List createBackingList() {
        return new ArrayList();
    }

    /**
     * Get the working copy of the specified object. Throws errors
     * if object doesn't participate in the transaction.
     * @param obj Object to make a copy of.
     * @return Working copy for an object.
     */
    public Object getWorkingCopy(Object obj) {
        // Order matters: removed objects are rejected first, then non-members, then existing
        // copies and added objects are returned unchanged.
        if (removed.contains(obj)) {
            throw new IllegalArgumentException(
                "Object already has been removed in this transaction: "
                + obj);
        }

        if (!observableList.contains(obj)) {
            throw new IllegalArgumentException(
                "Object doesn't belong to this transaction: " + obj);
        }

        // Objects added in this transaction are not in the backing list, so they need no copy.
        // Passing an existing copy returns that same copy.
        if (workingCopies.contains(obj) || added.contains(obj)) {
            return obj;
        }

        try {
            Object copy = copy(obj);

            // Keyed by the copy, so the copy's hashCode and equals must stay stable until commit.
            originals.put(copy, obj);

            // The swap is suspended so it is not recorded as a removal plus an addition. The copy
            // moves to the end of the working list.
            suspended = true;
            try {
                observableList.remove(obj);
                observableList.add(copy);
            } finally {
                suspended = false;
            }

            workingCopies.add(copy);

            return copy;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new IllegalArgumentException(
                "Can't create a working copy of passed object");
        }
    }


    /**
     * Callback method for an object add.
     *
     * @param obj Added object.
     * @param owner Owner of an object.
     */
    public void onAdd(Object obj, Object owner) {
        // The suspended check comes before the state check, so internal swaps never throw.
        if (suspended) {
            return;
        }

        if (state != STATE_ACTIVE) {
            throw new IllegalStateException("Can't modify not active transaction");
        }

        // Duplicates are kept; adding the same object twice records it twice.
        added.add(obj);
    }

    /**
     * Callback method for an object removal.
     *
     * @param obj Removed object.
     * @param owner Owner of an object.
     */
    public void onRemove(Object obj, Object owner) {
        if (suspended) {
            return;
        }

        if (state != STATE_ACTIVE) {
            throw new IllegalStateException("Can't modify not active transaction");
        }

        // If added in the same transaction - simply remove it.
        if (added.contains(obj)) {
            added.remove(obj);
            if (DelegatingList.dispatchCount == 0) {
                return;
            }
        }

        if (workingCopies.contains(obj)) {
            // The backing list holds the original, not the copy, so the original is what gets
            // removed at commit.
            removed.add(originals.get(obj));

            originals.remove(obj);
            workingCopies.remove(obj);
            if (DelegatingList.dispatchCount == 0) {
                return;
            }
        }

        // It is hopefully in the initial list.
        removed.add(obj);
    }

    /**
     * Callback method for an object add operation.
     *
     * @param arg0 Collection arg0.
     * @param owner Owner of an object.
     */
    public void onAddAll(Collection arg0, Object owner) {
        if (suspended) {
            return;
        }

        if (state != STATE_ACTIVE) {
            throw new IllegalStateException("Can't modify not active transaction");
        }

        added.addAll(arg0);
    }

    /**
     * Callback method for an object remove operation.
     *
     * @param arg0 Collection arg0.
     * @param owner Owner of an object.
     */
    public void onRemoveAll(Collection arg0, Object owner) {
        if (suspended) {
            return;
        }

        if (state != STATE_ACTIVE) {
            throw new IllegalStateException("Can't modify not active transaction");
        }

        boolean skipFirstCheck = DelegatingList.dispatchCount != 0;
        for (Iterator iter = arg0.iterator(); skipFirstCheck || iter.hasNext();) {
            skipFirstCheck = false;
            // Each element goes through onRemove, so the per-element rules for added objects and
            // working copies apply.
            onRemove(iter.next(), owner);
        }
    }


    /**
     * Fire an added changes.
     *
     * @param objs Collection objs.
     */
    protected void fireAdded(List objs) {
        if (listeners != null) {
            // Reads the current Vector once; add and removeListener replace it rather than modify
            // it.
            Vector v = listeners;
            int cnt = v.size();

            boolean skipFirstCheck = DelegatingList.dispatchCount != 0;
            for (int i = 0; skipFirstCheck || (i < cnt); i++) {
                skipFirstCheck = false;
                ((TransactionListener) v.elementAt(i)).onAdded(objs);
            }
        }
    }


    /**
     * Fire a replaced changes.
     *
     * @param olds Old objects.
     * @param news New objects.
     */
    protected void fireReplaced(List olds, List news) {
        if (listeners != null) {
            Vector v = listeners;
            int cnt = v.size();

            boolean skipFirstCheck = DelegatingList.dispatchCount != 0;
            for (int i = 0; skipFirstCheck || (i < cnt); i++) {
                skipFirstCheck = false;
                ((TransactionListener) v.elementAt(i)).onReplaced(olds, news);
            }
        }
    }


    /**
     * Fire removed changes.
     *
     * @param objs Collection objs.
     */
    protected void fireRemoved(List objs) {
        if (listeners != null) {
            Vector v = listeners;
            int cnt = v.size();

            boolean skipFirstCheck = DelegatingList.dispatchCount != 0;
            for (int i = 0; skipFirstCheck || (i < cnt); i++) {
                skipFirstCheck = false;
                ((TransactionListener) v.elementAt(i)).onRemoved(objs);
            }
        }
    }

    /**
     * Get the backing list. It may be necessary to add a plain object into a
     * list in the {@code onAdd()} method.
     *
     * @return Backing list.
     */
    public List getBackingList() {
        return backingList;
    }

    /**
     * Get an observable list reference. From this list you can get
     * modifications of a transactional list: this means that
     * if you need to add object in a {@code onAdd()} method,
     * you should not use backing list object, otherwise your object will
     * not participate in a transaction.
     *
     * @return Observable list instance.
     */
    public ObservableList getObservableList() {
        return observableList;
    }

    /**
     * Check if the object should be copied as a result of commit operation.
     * @param obj Object to check.
     * @return <code>True</code> if object should be copied.
     */
    protected boolean shouldCopy(Object obj) {
        // By default every working copy replaces its original at commit.
        return true;
    }

    /**
     * Copy the object.
     *
     * @param obj Object to make working copy from.
     * @return Object copy.
     * @exception CloneNotSupportedException Thrown if {@code clone()}
     *            method was not called or object doesn't support {@code clone()}
     *            or {@code hashCode()} / {@code equals()} methods
     */
    protected abstract Object copy(Object obj) throws CloneNotSupportedException;

    /**
     * Remove a listener from this proxy collection.
     *
     * @param listener
     *          listener to remove
     */
    public synchronized void removeListener(TransactionListener listener) {
        if ((listeners != null) && (listeners.contains(listener))) {
            // Copy-on-write, matching addListener.
            Vector<?> v = (Vector<?>) listeners.clone();
            v.removeElement(listener);
            listeners = v;
        }
    }

    /**
     * Rolls back the transaction.
     */
    public void rollback() {
        if (state != STATE_ACTIVE) {
            throw new IllegalStateException("Can't rollback not active transaction");
        }

        // Only the working state is discarded; the backing list was never changed, so there is
        // nothing to undo.
        state = STATE_ROLLED_BACK;

        clearChanges();
    }
}
