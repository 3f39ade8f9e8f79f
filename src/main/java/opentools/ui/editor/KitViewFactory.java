/*
 * Creates a new EditorViewEx for each element handed to create, holding the TextEditorKitEx it was
 * built with.
 */
package opentools.ui.editor;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

class KitViewFactory implements ViewFactory
{
    private final TextEditorKitEx kit;
    
    KitViewFactory(TextEditorKitEx kit)
    {
        this.kit = kit;
    }
    
    public View create(Element elem)
    {
        return (new EditorViewEx(elem));
    }
}
