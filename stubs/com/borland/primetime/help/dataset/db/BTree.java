// Stand-in for the JBuilder OpenTools API (com.borland.primetime.help.dataset.db.BTree), written from the plug-in's calls.
package com.borland.primetime.help.dataset.db;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * A sorted table of keys with one key buffer: callers fill the buffer's column 0, findKey() fills the
 * rest from the matching row; addKey() inserts the buffer. Saving is done by the database that owns it.
 */
public class BTree {

    private final ArrayList rows = new ArrayList();
    private final Key key;
    private Runnable store;

    public BTree(int columns) {
        key = new Key(columns);
    }

    /** Sets what save() does: the owning database writes its file. */
    public void setStore(Runnable store) {
        this.store = store;
    }

    public Key getKey() {
        return key;
    }

    public int getCount() {
        return rows.size();
    }

    public int findKey() {
        for (int i = 0; i < rows.size(); i++) {
            Key row = (Key) rows.get(i);
            if (Key.compare(row.elements[0], key.elements[0]) == 0) {
                System.arraycopy(row.elements, 0, key.elements, 0, key.elements.length);
                return Key.FOUND_EXACT;
            }
        }
        return Key.FOUND_GREATER_THAN;
    }

    /** Loads the row at the position into the key buffer; false when there is none. */
    public boolean findPosition(int position) {
        if (position < 0 || position >= rows.size()) {
            return false;
        }
        Key row = (Key) rows.get(position);
        System.arraycopy(row.elements, 0, key.elements, 0, key.elements.length);
        return true;
    }

    public void addKey() {
        copyKey(key);
        finalizeCopy();
    }

    public void initCopy(Key buffer) {
    }

    public void copyKey(Key source) {
        Key row = new Key(key.elements.length);
        System.arraycopy(source.elements, 0, row.elements, 0, Math.min(source.elements.length, row.elements.length));
        rows.add(row);
    }

    public void finalizeCopy() {
        Collections.sort(rows);
    }

    public Iterator keys() {
        ArrayList copy = new ArrayList();
        for (int i = 0; i < rows.size(); i++) {
            copy.add(new Key(((Key) rows.get(i)).elements));
        }
        return copy.iterator();
    }

    public void save() {
        if (store != null) {
            store.run();
        }
    }
}
