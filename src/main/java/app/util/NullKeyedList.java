package app.util;

/**
 * The keyed list which maps every element to the null key,
 * thus it could be used only if lookup of the items by key
 * is never needed.
 */
class NullKeyedList extends HashedList {
    NullKeyedList(int capacity) {
        super(capacity);
    }

    protected Object keyOf(Object obj) {
        // All elements share the null key, so getByKey(null) gives the last element and any other
        // key gives null.
        return null;
    }
}
