/*
 * Builds a new EditorViewEx for each element passed to create; the kit it holds is stored but
 * never read by create.
 */
package opentools.ui.editor;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

class EditorViewFactory
  implements ViewFactory
{
  private final CppEditorKitEx kit;
  
  EditorViewFactory(CppEditorKitEx paramCppEditorKitEx)
  {
    this.kit = paramCppEditorKitEx;
  }
  
  public View create(Element paramElement)
  {
    return new EditorViewEx(paramElement);
  }
}
