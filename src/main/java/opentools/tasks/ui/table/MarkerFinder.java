package opentools.tasks.ui.table;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Shows the task cell editor's popup once its component is placed in the table,
 * and hides it when the component is taken away.
 */
class MarkerFinder implements AncestorListener {
    private final TaskCellEditor editor;

    MarkerFinder(TaskCellEditor editor) {
        this.editor = editor;
    }

    public void ancestorAdded(AncestorEvent event) {
        editor.schedulePopup();
    }

    public void ancestorMoved(AncestorEvent event) {
    }

    public void ancestorRemoved(AncestorEvent event) {
        editor.hidePopup();
    }
}
