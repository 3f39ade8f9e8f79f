/*
 * A view factory tied to an HtmlEditorKitEx whose create wraps every element in a new
 * EditorViewEx.
 */
package opentools.ui.editor;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

class PaneViewFactory implements ViewFactory
{
    private final HtmlEditorKitEx kit;
    
    PaneViewFactory(HtmlEditorKitEx kit)
    {
        this.kit = kit;
    }
    
    public View create(Element elem)
    {
        return (new EditorViewEx(elem));
    }
}
