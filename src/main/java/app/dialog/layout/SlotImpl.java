package app.dialog.layout;

import java.awt.Component;
import java.util.Iterator;

import app.doc.tags.DocElement;
import app.doc.tags.DocTag;

/**
 * The entry panel of a section: one FieldEditorPanel per tag of its kind.
 */
public class SlotImpl extends ItemListPanel implements EntryPanel {

    /** The section panel that holds the slot. */
    public static SectionPanel getOwner(SlotImpl slot) {
        return (SectionPanel) javax.swing.SwingUtilities.getAncestorOfClass(SectionPanel.class, slot);
    }

    public void setDocument(DocElement document) {
        this.document = document;
    }

    public void addEntry(DocTag tag) {
        addItem(tag);
    }

    public void removeEntry(DocTag tag) {
        if (document != null) document.removeItem(tag);
        FieldEditorPanel panel = (FieldEditorPanel) items.remove(tag);
        if (panel != null) {
            panel.removeEditor();
            remove(panel);
        }
        if (items.isEmpty()) {
            setVisible(false);
        }
    }

    public boolean containsEntry(DocTag tag) {
        return items.containsKey(tag);
    }

    public void setActive(boolean active) {
        for (Iterator i = items.values().iterator(); i.hasNext();) {
            ((FieldEditorPanel) i.next()).setEditable(active);
        }
    }

    public void clear() {
        for (Iterator i = items.values().iterator(); i.hasNext();) {
            FieldEditorPanel panel = (FieldEditorPanel) i.next();
            panel.removeEditor();
            remove((Component) panel);
        }
        items.clear();
        setVisible(false);
    }

    public void updateStyle(DocElement document) {
        configure(document.getStyle(), kind);
        setVisible(!items.isEmpty());
        for (Iterator i = items.values().iterator(); i.hasNext();) {
            ((FieldEditorPanel) i.next()).applyStyle(document.getStyle(), mediator);
        }
    }
}
