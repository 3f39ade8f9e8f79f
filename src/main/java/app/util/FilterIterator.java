package app.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Base class for filtering elements from the iterator source.
 */
public class FilterIterator implements Iterator {
    private Iterator source;
    /** The pending returned item (to be able to hasNext) */
    private Object pending = null;

    public FilterIterator(Iterator source) {
        if(source == null)
            throw new IllegalArgumentException("FilterIterator: Iterator can't be null");
        this.source = source;
    }

    /**
     *  Overwrite this method to implement the exact filter.
     * @return <code>true</code> if the object accepted by filter <code>false</code> - otherwise.
     */
    protected boolean accept(Object o) { return true; }

    public boolean hasNext() {
        if(pending != null)
            return true;

        while( source.hasNext() ) {
            pending = source.next();
            if( accept(pending) )
                return true;
        }

        // Cleared so that a rejected last element is never returned by next.
        pending = null;

        return false;
    }

    public Object next() {
        // Calls hasNext itself, so next works without a preceding hasNext call.
        if( ! hasNext() ) throw new NoSuchElementException();
        Object retval = pending;
        pending = null;
        return retval;
    }

    public void remove() { source.remove(); }
}
