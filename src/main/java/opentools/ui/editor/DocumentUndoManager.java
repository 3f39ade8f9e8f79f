/*
 * An undo manager bound to one EditorDocumentEx, which it flags while a step is replayed. redo
 * wraps the base redo in setReformatting(true) and setReformatting(false). undo wraps the base
 * undo in setClosing(true) and setClosing(false). Each finally block clears its flag even when the
 * base call throws CannotRedoException or CannotUndoException.
 */
package opentools.ui.editor;

import com.borland.primetime.editor.JBUndoManager;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

class DocumentUndoManager
        extends JBUndoManager {
    /**
     * Set by the constructor; a null document would make undo and redo fail before the base call
     * runs.
     */
    protected EditorDocumentEx document = null;

    public DocumentUndoManager(EditorDocumentEx edoc) {
        this.document = edoc;
    }

    public EditorDocumentEx getDocument() {
        return this.document;
    }

    public synchronized void redo()
            throws CannotRedoException {
        this.document.setReformatting(true);
        try {
            super.redo();
        } finally {
            this.document.setReformatting(false);
        }
    }

    public synchronized void undo()
            throws CannotUndoException {
        this.document.setClosing(true);
        try {
            super.undo();
        } finally {
            this.document.setClosing(false);
        }
    }
}
