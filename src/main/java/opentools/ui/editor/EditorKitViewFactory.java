/*
 * Builds the views for a TextEditorKit: each element passed to create gets its own new
 * EditorViewEx, so all elements share one view class.
 */
package opentools.ui.editor;

import com.borland.primetime.editor.TextEditorKit;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

class EditorKitViewFactory implements ViewFactory
{
    private final TextEditorKit kit;
    
    EditorKitViewFactory(TextEditorKit kit)
    {
        this.kit = kit;
    }
    
    public View create(Element elem)
    {
        return (new EditorViewEx(elem));
    }
}
