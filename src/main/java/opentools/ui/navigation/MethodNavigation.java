/*
 * Moves the editor caret to a method declaration: it looks up the owning class in the source info,
 * then the method by the name and parameter type names taken from the key.
 */
package opentools.ui.navigation;

import com.borland.jbuilder.java.SourceInfo;
import com.sun.tools.javac.v8.util.Position;

class MethodNavigation
  extends NavigationTask
{
  private final MethodKey methodKey;
  private MethodKey key;

  MethodNavigation(MethodKey method)
  {
    methodKey = method;
    key = methodKey;
  }

  public void run()
  {
    SourceInfo.Class clazz = sourceInfo.lookupClass(key.getOwner().getClassName());
    if (clazz != null) {
      SourceInfo.Method method = clazz.lookupMethod(key.getClassName(), key.getParameterTypes());
      // If the class or method is not found, the caret does not move.
      if (method != null) {
        int pos = method.getPosition();
        editor.setCaretPosition(
          Position.line(pos),
          Position.column(pos));
      }
    }
  }
}
