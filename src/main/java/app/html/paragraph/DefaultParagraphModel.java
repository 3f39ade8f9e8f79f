/*
 * Holds the spans and errors gathered for one parsed paragraph source, keeping spans in the order
 * they are added. The span list exists from construction, while the error list is created only
 * when the first error arrives, so every error accessor checks it for null first.
 */
package app.html.paragraph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class DefaultParagraphModel implements ParagraphModel {
    
    /**
     * Spans in insertion order; first(), last() and getSpan() all index into this list.
     */
    protected ArrayList spans;
    /**
     * Stays null until addError is first called; clear() empties it but keeps the list.
     */
    protected ArrayList errors = null;

    /**
     * Creates a new <code>DefaultParagraphModel</code> with the default initial capacity.
     */
    public DefaultParagraphModel() {
        this(2);
    }

    /**
     * Creates a new instance.
     *
     * @param initialCapacity the initial capacity for the internally used <code>ArrayList</code>.
     */
    public DefaultParagraphModel(int initialCapacity) {
        spans = new ArrayList(initialCapacity);
    }

    public void addError(Object error) {
        ensureErrors().add(error);
    }

    public void addSpan(TagSpan span) {
        spans.add(span);
    }

    public void clear() {
        spans.clear();
        if (errors != null) {
            errors.clear();
        }
    }

    /**
     * Ensure the receiver has an <code>ArrayList</code> that it can use to store
     * errors.
     */
    protected ArrayList ensureErrors() {
        // Created with capacity 1, since a paragraph usually reports few errors.
        if (errors == null) {
            errors = new ArrayList(1);
        }
        return errors;
    }

    public int getErrorCount() {
        return (errors == null ? 0 : errors.size());
    }

    public Iterator errorIterator() {
        return (errors == null ? Collections.EMPTY_LIST.iterator() : errors.iterator());
    }

    public TagSpan first() {
        // Returns null instead of throwing when no span has been added; last() behaves the same
        // way.
        return (spans.isEmpty() ? null : ((TagSpan)spans.get(0)));
    }

    public TagSpan last() {
        return (spans.isEmpty() ? null : ((TagSpan)spans.get(spans.size() - 1)));
    }

    public TagSpan getSpan(int idx) {
        // idx is a position in the span list, not a text offset, so an out-of-range value throws
        // IndexOutOfBoundsException.
        return (TagSpan)spans.get(idx);
    }

    public int getSpanCount() {
        return spans.size();
    }

    public Iterator spanIterator() {
        return spans.iterator();
    }

    public boolean hasErrors() {
        return (errors != null && !errors.isEmpty());
    }

    public boolean isEmpty() {
        return spans.isEmpty();
    }

    public void removeSpan(TagSpan span) {
        // Removes only the first element equal to span and does nothing if it is absent.
        spans.remove(span);
    }

    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("Paragraph");
        // With two errors the header reads "Paragraph with errors: [a],[b]", followed by one line
        // for each span.
        if (getErrorCount() > 0) {
            buff.append(" with errors: ");
            for (Iterator it = errorIterator(); it.hasNext();) {
                buff.append('[').append(it.next()).append(']');
                if (it.hasNext()) {
                    buff.append(',');
                }
            }
        }
        buff.append("\n");
        for (Iterator it = spanIterator(); it.hasNext();) {
            TagSpan ts = (TagSpan)it.next();
            buff.append(ts.toString());
            buff.append("\n");
        }
        return buff.toString();
    }

}
