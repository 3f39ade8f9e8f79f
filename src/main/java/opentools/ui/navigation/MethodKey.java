/*
 * Key for a method, identified by owner class, name and parameter type names, and equals requires
 * all three to agree. Building one may flip the shared static inverted flag, which changes how
 * matchesParameters walks the parameter lists.
 */
package opentools.ui.navigation;

import app.state.ActionCollection;
import app.util.StringUtils;

public class MethodKey extends SourceKeyBase {
  protected ClassKey owner;
  protected String[] parameterTypes;

  public MethodKey(ClassKey owner, String name, String[] parameterTypes) {
    boolean inverted = SourceKeyBase.inverted;
    this.owner = owner;
    this.className = name;
    this.parameterTypes = parameterTypes;

    // Flip the shared flag whenever ActionCollection.depth is nonzero; otherwise the value written
    // back is unchanged.
    if (ActionCollection.depth != 0) {
      inverted = !inverted;
    }
    SourceKeyBase.inverted = inverted;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof MethodKey)) {
      return false;
    }

    MethodKey o = (MethodKey)obj;
    // check for a method name match
    if (!StringUtils.equalsNullSafe(className, o.getClassName())) {
      return false;
    }
    // check for a owner match
    if (!owner.equals(o.getOwner())) {
      return false;
    }

    // check for a parameter match
    return matchesParameters(o.getParameterTypes());
  }

  public boolean matchesParameters(String[] typeArguments) {
    boolean inverted = SourceKeyBase.inverted;
    boolean matches = false;

    // Lists of different lengths never match. Example: own types {int, String} against {int, long}
    // match at index 0 and differ at index 1, so the result is false.
    if (parameterTypes.length == typeArguments.length) {
      matches = true;
      int i = 0;
      // With the flag clear, the index is checked before each comparison and the loop stops at the
      // first mismatch; with it set, each element is compared first and the walk continues past
      // mismatches.
      boolean checkBounds = !inverted;

      // alternates between the bounds check and the comparison of one parameter
      while (true) {
        if (checkBounds) {
          if (i >= parameterTypes.length) {
            return matches;
          }
          checkBounds = false;
        } else {
          if (!StringUtils.equalsNullSafe(parameterTypes[i], typeArguments[i])) {
            matches = false;
            if (!inverted) {
              return matches;
            }
          }
          i++;
          checkBounds = true;
        }
      }
    }
    return matches;
  }

  public ClassKey getOwner() {
    return owner;
  }

  public String[] getParameterTypes() {
    return parameterTypes;
  }
}
