package opentools.ui.navigation;

import app.util.StringUtils;

/**
 * Descriptor for a field within a class
 */
public class FieldKey extends SourceKeyBase {
  protected ClassKey owner;
  protected String[] parameterTypes;

  /**
   * The field name is kept in className, so getClassName returns the field name.
   */
  public FieldKey(ClassKey owner, String name) {
    this.owner = owner;
    className = name;
  }

  /**
   * Equal when field names match null-safely and owners are equal; this key's owner must be
   * non-null.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof FieldKey)) {
      return false;
    }

    FieldKey o = (FieldKey)obj;
    // check for match with field name
    if (!StringUtils.equalsNullSafe(className, o.getClassName())) {
      return false;
    }
    // check for match with the owning class
    if (!owner.equals(o.getOwner())) {
      return false;
    }
    return true;
  }

  public ClassKey getOwner() {
    return owner;
  }

  public String[] getParameterTypes() {
    return parameterTypes;
  }
}
