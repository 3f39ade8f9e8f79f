/*
 * Java-file factory whose navigators are StructureNavigatorAction instances built with this type's
 * kind.
 */
package opentools.ui.navigation2;

import opentools.ui.viewer.JavaTextView;

public class JavaFileNavigatorType extends JavaFileTypeBase {
  
  public JavaFileNavigatorType(int anInt) {
    super(anInt);
  }
  
  public Navigator createAction(JavaTextView view) {
    return new StructureNavigatorAction(view, getKind());
  }
  
  
}
