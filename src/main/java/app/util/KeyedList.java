package app.util;

import java.util.List;

/**
 * The keyed collection. All elements of which could be
 * found by the key.
 */
public interface KeyedList extends List {
    /**
     * In HashedList, returns null when no element has this key.
     */
    public Object getByKey(Object key);
}
