package app.dialog.layout;

import javax.swing.undo.AbstractUndoableEdit;

import app.doc.tags.DocTag;

/**
 * The undoable adding and removing of tag blocks in a CardPanel.
 */
class ChangeEdit extends AbstractUndoableEdit {
    private final CardPanel panel;
    private final DocTag[] added;
    private final DocTag[] removed;

    ChangeEdit(CardPanel panel, DocTag[] added, DocTag[] removed) {
        this.panel = panel;
        this.added = added;
        this.removed = removed;
    }

    public void undo() {
        super.undo();
        panel.applyEntries(removed, added);
    }

    public void redo() {
        super.redo();
        panel.applyEntries(added, removed);
    }

    public String getPresentationName() {
        return added != null ? "Add Tag" : "Remove Tag";
    }
}
