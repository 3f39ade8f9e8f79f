/*
 * Listener on a task store's index that sets the store's dirty flag directly on every add or
 * remove, single or bulk, so that list changes get saved; it never clears the flag.
 */
package opentools.tasks;

import app.collect.index.ModificationListener;

import java.util.Collection;

/**
 * Marks the store dirty on any change of its task list.
 *
 */

class DirtyMarker implements ModificationListener {
    private final TaskStore store; //store reference

    DirtyMarker(TaskStore store) {
        super();
        this.store = store;
    }

    public void onAdd(Object element, Object index) {
        store.dirty = true;
    }

    public void onRemove(Object element, Object index) {
        store.dirty = true;
    }

    public void onAddAll(Collection elements, Object index) {
        store.dirty = true;
    }

    public void onRemoveAll(Collection elements, Object index) {
        store.dirty = true;
    }
}
