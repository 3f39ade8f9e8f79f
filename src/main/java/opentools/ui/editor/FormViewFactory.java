/*
 * A view factory tied to a JspEditorKitEx whose create returns a new EditorViewEx for each element
 * it receives.
 */
package opentools.ui.editor;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

class FormViewFactory implements ViewFactory
{
    private final JspEditorKitEx kit;
    
    FormViewFactory(JspEditorKitEx kit)
    {
        this.kit = kit;
    }
    
    public View create(Element elem)
    {
        return (new EditorViewEx(elem));
    }
}
