/*
 * Kind-0 factory that accepts text and productivity file nodes and creates an
 * EditingPointNavigator for the given view.
 */
package opentools.ui.navigation2;

import opentools.ui.viewer.JavaTextView;

public class EditingPointNavigatorType extends TextFileTypeBase {
  public EditingPointNavigatorType() {
    super(0);
  }
  
  public Navigator createAction(JavaTextView view) {
    Navigator result = new EditingPointNavigator(view);
    return result;
  }
  
}
