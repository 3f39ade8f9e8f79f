package opentools.templates;

import javax.swing.JEditorPane;

/**
 * Interface used to get the cursor position in the editor for editing purposes
 *
 */
public interface EditorPositionListener {

    /**
     * Binds to an editor pane with a change offset; getPosition then reports the tracked position.
     */
    public void attach(JEditorPane editor, int changeOffset);
    public int getPosition();
    
    
}
