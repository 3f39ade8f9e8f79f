/*
 * Moves the editor caret to a field's declaration by looking up the owning class in the source
 * info, then the field by the name the key holds in its class-name slot.
 */
package opentools.ui.navigation;

import com.borland.jbuilder.java.SourceInfo;
import com.sun.tools.javac.v8.util.Position;

class FieldNavigation
  extends NavigationTask
{
  private final FieldKey fieldKey;
  private FieldKey key;

  FieldNavigation(FieldKey field)
  {
    fieldKey = field;
    key = fieldKey;
  }

  public void run()
  {
    SourceInfo.Class clazz = sourceInfo.lookupClass(key.getOwner().getClassName());
    // A missing class or field leaves the caret unchanged.
    if (clazz != null) {
      SourceInfo.Field field = clazz.lookupField(key.getClassName());
      if (field != null) {
        int pos = field.getPosition();
        editor.setCaretPosition(
          Position.line(pos),
          Position.column(pos));
      }
    }
  }
}
