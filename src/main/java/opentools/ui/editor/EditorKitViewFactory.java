package opentools.ui.editor;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

class EditorKitViewFactory implements ViewFactory
{
    private final JavaEditorKitEx kit;
    
    EditorKitViewFactory(JavaEditorKitEx kit)
    {
        this.kit = kit;
    }
    
    public View create(Element elem)
    {
        return (new EditorViewEx(elem));
    }
}
