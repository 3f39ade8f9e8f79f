/*
 * A view factory that answers every create call with a new EditorViewEx over the given element,
 * whatever the element's kind.
 */
package opentools.ui.editor;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

class DocumentViewFactory implements ViewFactory
{
    private final JavaScriptEditorKitEx kit;
    
    DocumentViewFactory(JavaScriptEditorKitEx kit)
    {
        this.kit = kit;
    }
    
    public View create(Element elem)
    {
        return (new EditorViewEx(elem));
    }
}
