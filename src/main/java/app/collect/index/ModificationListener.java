package app.collect.index;

import java.util.Collection;

/**
 * Listener that should be informed when a modification happens to
 * the collection. The modification include add or remove.
 */
public interface ModificationListener {

    /**
     * Callback method for an object add operation.
     *
     * @param obj Object arg0.
     * @param owner Owner of an object.
     */
    void onAdd(Object obj, Object owner);

    /**
     * Callback method for an object remove operation.
     *
     * @param obj Object arg0.
     * @param owner Owner of an object.
     */
    void onRemove(Object obj, Object owner);

    /**
     * Callback method for an object add operation.
     *
     * @param arg0 Collection arg0.
     * @param owner Owner of an object.
     */
    void onAddAll(Collection arg0, Object owner);

    /**
     * Callback method for an object remove operation.
     *
     * @param arg0 Collection arg0.
     * @param owner Owner of an object.
     */
    void onRemoveAll(Collection arg0, Object owner);
}
