/*
 * Common state for navigation keys: package, class and member names with plain accessors. FieldKey
 * and MethodKey store the member name in className.
 */
package opentools.ui.navigation;

/**
 * Base class for class, field and method keys
 */
public class SourceKeyBase {
  protected String packageName;
  protected String className;
  protected String memberName;

  /**
   * Static, so one value is shared by every key; MethodKey and Navigator both read and write it.
   */
  public static boolean inverted = false;

  public String getPackageName() {
    return packageName;
  }

  public String getClassName() {
    return className;
  }

  public String getMemberName() {
    return memberName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public void setMemberName(String memberName) {
    this.memberName = memberName;
  }
}
