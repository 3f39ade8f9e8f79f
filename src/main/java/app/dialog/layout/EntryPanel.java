package app.dialog.layout;

import app.doc.tags.DocElement;
import app.doc.tags.DocTag;

/**
 * The panel of one tag kind in a section: it shows an editor per tag.
 */
public interface EntryPanel {
    void setDocument(DocElement document);

    void addEntry(DocTag tag);

    void removeEntry(DocTag tag);

    boolean containsEntry(DocTag tag);

    void setActive(boolean active);

    void clear();

    void updateStyle(DocElement document);
}
