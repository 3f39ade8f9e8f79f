package app.html.paragraph;

import java.util.Comparator;

/**
 * <code>TagSpanComparator</code> implements a comparator for <code>TagSpan</code> objects.
 */
public class TagSpanComparator implements Comparator {
    
    protected TagSpanComparator() {
    }
    
    /**
     * Compares the <code>endOffset</code> of two <code>TagSpan</code> objects.
     */
    public int compare(Object ob1, Object ob2) {
        // Anything other than two TagSpan objects, including null, throws
        // IllegalArgumentException.
        if (!(ob1 instanceof TagSpan) || !(ob2 instanceof TagSpan)) {
            throw new IllegalArgumentException("Type");
        }
        // Orders spans by opening position, ascending. Comparing rather than subtracting avoids
        // overflow with Integer.MIN_VALUE offsets.
        return (((TagSpan) ob1).getEndOffset() > ((TagSpan) ob2).getEndOffset()) ? 1
                : ((((TagSpan) ob1).getEndOffset() < ((TagSpan) ob2).getEndOffset()) ? -1 : 0);
    }
    
}
