/*
 * Strategy that derives the lookup key for an element, as used by HashedList.
 */
package app.util;

public interface KeyExtractor {
    public Object keyOf(Object element);
}
