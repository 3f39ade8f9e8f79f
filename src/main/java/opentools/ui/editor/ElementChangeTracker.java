/*
 * Listens to an EditorDocumentEx and, after each insert or removal, updates the change counters of
 * the affected lines. Each event clears document.pendingEdits, fills it with lines whose counters
 * report a change, and calls host.notifyChanged only if something was added. When the edit
 * replaced lines, each new line first inherits the counters of the old line at the same position,
 * then all old and new lines are counted. Otherwise only the line holding the edit offset is
 * counted. While the document is closing, counts go down instead of up.
 */
package opentools.ui.editor;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Element;

class ElementChangeTracker implements DocumentListener {

    private boolean active;

    private final EditorDocumentEx document;

    ElementChangeTracker(EditorDocumentEx doc) {
        document = doc;
        active = true;
    }

    public void changedUpdate(javax.swing.event.DocumentEvent documentEvent) {
    }

    public void insertUpdate(javax.swing.event.DocumentEvent e) {
	// Edits made before the document finishes loading are not tracked.
	if (!document.isLoaded()) return;
        // Cleared per event so the host only sees lines from this edit.
        document.pendingEdits.clear();
        Element defaultElement = document.getDefaultRootElement();
        DocumentEvent.ElementChange ec = e.getChange(defaultElement);
        if (ec != null) {

            // Attribute-only CHANGE events are not counted.
            if (e.getType() != DocumentEvent.EventType.CHANGE) {
                Element[] newElements = ec.getChildrenAdded();
                Element[] oldElements = ec.getChildrenRemoved();

                // carry the tracking state over to the replacing lines
                for (int index = 0; index < oldElements.length && index < newElements.length; index++) {
                    if (oldElements[index].isLeaf() && newElements[index].isLeaf()) {
                        StyledChangeElement oldElement = (StyledChangeElement)
                        oldElements[index];
                        StyledChangeElement newElement = (StyledChangeElement)
                        newElements[index];
                        // The old revision becomes the new line's change count, and its old
                        // revision becomes the change start time.
                        newElement.setChangeCount(oldElement.getRevision());
                        newElement.setChangeStartTime(oldElement.getOldRevision());
                    }
                }
                collectLeaves(newElements);
                collectLeaves(oldElements);
	    }
        } else {
            // start and end are the same index, so only the one line containing the offset is
            // counted.
            int start = defaultElement.getElementIndex(e.getOffset());
            int end = defaultElement.getElementIndex(e.getOffset());
            collectLeafRange(defaultElement, start, end);
	}

        if (document.host != null && !document.pendingEdits.isEmpty()) {
            document.host.notifyChanged(document.pendingEdits);
        }

    }


    /**
     * Updates the change count of the leaf elements in the range i1 to i2 inclusive
     * and adds those that report a change to the pending edits collection.
     *
     * @param element the parent element
     * @param i1 index of the first child
     * @param i2 index of the last child
     */
    protected void collectLeafRange(Element element,
                                    int i1, int i2) {
	for (int i = i1; i <= i2; ++i) {
            StyledChangeElement e1;
            if (element.getElement(i).isLeaf()) {
                e1 = (StyledChangeElement) element.getElement(i);
                // While closing, decChangeCount2 steps the count down instead of incChangeCount
                // stepping it up.
                if (document.isClosing() ?
                    e1.decChangeCount2() :
                    e1.incChangeCount()) {
                    document.pendingEdits.add(e1);
                }
            }
        }
    }


    /**
     * Updates the change count of the given leaf elements and adds those that
     * report a change to the pending edits collection.
     *
     * @param elements Element[]
     */
    protected void collectLeaves(Element[] elements) {
	int c = elements.length;
        StyledChangeElement element;
	for (int i = 0; i < c; ++i) {
            if (elements[i].isLeaf()) {
                element = (StyledChangeElement) elements[i];
                if (document.isClosing() ?
                    element.decChangeCount2() :
                    element.incChangeCount()) {
                    document.pendingEdits.add(element);
                }
            }
        }
    }

    /**
     * Same inheritance as in insertUpdate, but removed lines are counted before added ones.
     */
    protected void handleChange(DocumentEvent.ElementChange ec) {
        Element[] oldElements = ec.getChildrenRemoved();
        Element[] newElements = ec.getChildrenAdded();
        
        for (int i= 0; i < newElements.length && i < oldElements.length; ++i) {
            if (oldElements[i].isLeaf() && newElements[i].isLeaf()) {
                StyledChangeElement oldElement = (StyledChangeElement)
                        oldElements[i];
                StyledChangeElement newElement = (StyledChangeElement)
                        newElements[i];
                newElement.setChangeCount(oldElement.getRevision());
                newElement.setChangeStartTime(oldElement.getOldRevision());
            }
        }
        collectLeaves(oldElements);
        collectLeaves(newElements);

    }

    public void removeUpdate(DocumentEvent e) {
        if (!document.isLoaded()) return;
        document.pendingEdits.clear();
        Element defaultElement = document.getDefaultRootElement();
        DocumentEvent.ElementChange ec = e.getChange(defaultElement);
        if (ec != null) {
            if (e.getType() != DocumentEvent.EventType.CHANGE) {
                handleChange(ec);
            }
        } else {
            int start = defaultElement.getElementIndex(e.getOffset());
            int end = defaultElement.getElementIndex(e.getOffset());
            collectLeafRange(defaultElement, start, end);
        }
        // The host receives the shared pendingEdits list itself, which the next edit clears.
        if (document.host != null && !document.pendingEdits.isEmpty()) {
            document.host.notifyChanged(document.pendingEdits);
        }
    }
}
