package app.dialog.layout;

import java.awt.Component;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the components of a section panel, answering the entry
 * panels and null for the other components.
 */
class SlotIterator implements Iterator {
    private final SectionPanel section;
    private int index;

    SlotIterator(SectionPanel section) {
        this.section = section;
    }

    public boolean hasNext() {
        return index < section.getComponentCount();
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Component c = section.getComponent(index++);
        return c instanceof BasePanel ? c : null;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
