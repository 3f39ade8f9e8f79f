/*
 * Static switches read by the tag actions' isConfirmRequired; each returns true, so every removal
 * asks for confirmation before it acts.
 */
package app.editor.tags;

public class TagRules {
  
  public static final boolean allowsRemoveTag() {
    return true;
  }
  
  public static final boolean allowsRemoveInvalid() {
    return true;
  }
  
  public static final boolean allowsRemoveUnapplicable() {
    return true;
  }
  
  public static final boolean allowsRemoveUnknown() {
    return true;
  }
}
