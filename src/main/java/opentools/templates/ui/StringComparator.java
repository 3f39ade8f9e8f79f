package opentools.templates.ui;

import java.util.Comparator;

/**
 * Orders values by String natural order. A non-string argument throws ClassCastException, and a
 * null one throws NullPointerException.
 */
class StringComparator implements Comparator
{

    /**
     * Construct a comparator instance
     *
     * @param owner the owner
     */
    StringComparator(KeymapTableModel owner)
    {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
	public int compare(Object object1, Object object2)
    {
        return ((Comparable)(String)object1).compareTo(object2);
    }

    private final KeymapTableModel owner;
}
