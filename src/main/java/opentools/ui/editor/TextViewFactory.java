/*
 * Each element passed to create gets a new EditorViewEx; the factory keeps the XmlEditorKitEx
 * given at construction.
 */
package opentools.ui.editor;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

class TextViewFactory implements ViewFactory
{
    private final XmlEditorKitEx kit;
    
    TextViewFactory(XmlEditorKitEx kit)
    {
        this.kit = kit;
    }
    
    public View create(Element elem)
    {
        return (new EditorViewEx(elem));
    }
}
