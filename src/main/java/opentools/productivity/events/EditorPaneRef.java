package opentools.productivity.events;

import com.borland.primetime.editor.EditorPane;

/**
 * The editor an event is about.
 */
public class EditorPaneRef {
    private EditorPane editor;

    public EditorPaneRef(EditorPane editor) {
        this.editor = editor;
    }

    public EditorPane getEditor() {
        return editor;
    }
}
