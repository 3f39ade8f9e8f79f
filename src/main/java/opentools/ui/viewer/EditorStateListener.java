/*
 * Callback that receives a new definition list, the chosen source and the editor it came from.
 */
package opentools.ui.viewer;

import com.borland.primetime.editor.EditorPane;

import java.util.EventListener;
import java.util.List;

/**
 * Editor state listener.
 */
public interface EditorStateListener extends EventListener {
    void onListChanged(List definitions, Object newSource, EditorPane editor);
}
