/*
 * Walks an ObservableList by index, going through its get, add, remove and set methods so that
 * changes made through the iterator reach the list's listeners. The cursor is the index that next
 * returns. lastReturned is set by next and previous, and add and remove reset it to -1. hasNext
 * reads size on every call.
 */
package app.collect.index;

import java.util.ListIterator;

/**
 * Iterator for the observable list.
 */
class ObservableListIterator implements ListIterator {


    /** Local cursor. */
    private int cursor = 0;

    /** Index of the element last returned by next or previous, -1 if none. */
    private int lastReturned = -1;

    /** Backing list. */
    private ObservableList list = null;
    private final ObservableList owner;

    public ObservableListIterator(ObservableList ownerObj, ObservableList listRef, int index) {
        this.owner =ownerObj;
        cursor = index;
        list = listRef;
    }


    /**
     * @see java.util.ListIterator#add(java.lang.Object)
     */
    public void add(Object arg0) {
        list.add(cursor, arg0);
        cursor++;
        lastReturned = -1;
    }


    /**
     * @see java.util.ListIterator#hasNext()
     */
    public boolean hasNext() {
        // This is the same as cursor < size. For an empty list it compares cursor against -1, so
        // it returns false.
        return cursor <= (list.size() - 1);
    }


    /**
     * @see java.util.ListIterator#hasPrevious()
     */
    public boolean hasPrevious() {
        return cursor > 0;
    }


    /**
     * @see java.util.ListIterator#next()
     */
    public Object next() {
        Object obj = list.get(cursor);
        lastReturned = cursor;
        cursor++;
        return obj;
    }


    /**
     * @see java.util.ListIterator#nextIndex()
     */
    public int nextIndex() {
        return cursor;
    }


    /**
     * @see java.util.ListIterator#previous()
     */
    public Object previous() {
        // The step back comes before the read, so from cursor 3 this returns index 2 and leaves
        // the cursor at 2.
        cursor--;
        Object obj = list.get(cursor);
        lastReturned = cursor;
        return obj;
    }


    /**
     * @see java.util.ListIterator#previousIndex()
     */
    public int previousIndex() {
        int idx = cursor - 1;
        if (idx < 0) {
            return -1;
        } else {
            return idx;
        }
    }


    /**
     * @see java.util.ListIterator#remove()
     */
    public void remove() {
        list.remove(lastReturned);
        // Only a removal after next has lastReturned below the cursor. For example, next from 2
        // leaves the cursor at 3, and removing index 2 brings it back to 2.
        if (lastReturned < cursor) {
            cursor--;
        }
        lastReturned = -1;
    }


    /**
     * @see java.util.ListIterator#set(java.lang.Object)
     */
    public void set(Object arg0) {
        list.set(lastReturned, arg0);
    }
}
