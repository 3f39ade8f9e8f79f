/*
 * Identifies a class by name; equals accepts only another ClassKey and compares the names through
 * StringUtils.equalsNullSafe.
 */
package opentools.ui.navigation;

import app.util.StringUtils;

public class ClassKey extends SourceKeyBase {
  public ClassKey(String className) {
    this.className = className;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof ClassKey))
      return false;

    ClassKey o = (ClassKey)obj;
    return StringUtils.equalsNullSafe(className, o.getClassName());
  }

}
