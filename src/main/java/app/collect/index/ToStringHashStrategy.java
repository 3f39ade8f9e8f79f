package app.collect.index;

import app.util.KeyExtractor;

/**
 * Hash strategy based on toString method of an objects.
 */
class ToStringHashStrategy implements KeyExtractor {


    /**
     * @see KeyExtractor#keyOf(java.lang.Object)
     */
    public Object keyOf(Object obj) {
        // A null element throws NullPointerException. Distinct objects with equal strings share a
        // key.
        return obj.toString();
    }
}
