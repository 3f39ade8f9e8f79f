// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.JBUndoManager), written from the plug-in's calls.
package com.borland.primetime.editor;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * The editor document's undo manager: edits made between startUndoGroup and endUndoGroup undo as one.
 */
public class JBUndoManager extends UndoManager {

    private CompoundEdit group;
    private int depth;

    public JBUndoManager() {
        setLimit(1000);
    }

    public synchronized void startUndoGroup() {
        if (depth++ == 0) {
            group = new CompoundEdit();
        }
    }

    public synchronized void endUndoGroup() {
        if (depth == 0) {
            return;
        }
        if (--depth == 0) {
            CompoundEdit done = group;
            group = null;
            done.end();
            if (done.canUndo()) {
                super.addEdit(done);
            }
        }
    }

    public synchronized boolean addEdit(UndoableEdit edit) {
        if (group != null) {
            return group.addEdit(edit);
        }
        return super.addEdit(edit);
    }

    public boolean isInUndoGroup() {
        return depth > 0;
    }
}
