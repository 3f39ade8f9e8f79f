/*
 * Gives every element, whatever its type, a fresh EditorViewEx when the Swing text system asks
 * this factory for a view.
 */
package opentools.ui.editor;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

class ElementViewFactory implements ViewFactory
{
    private final IdlEditorKitEx kit;
    
    ElementViewFactory(IdlEditorKitEx kit)
    {
        this.kit = kit;
    }
    
    public View create(Element elem)
    {
        return (new EditorViewEx(elem));
    }
}
