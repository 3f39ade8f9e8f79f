/*
 * Value key that pairs a tag kind with a name so that sets can detect repeated tags. equals
 * compares the kinds and then the names, treating two null names as equal, and hashCode combines
 * both fields in a way consistent with that.
 */
package app.editor.tags;

public class TagKey {
  
  protected int kind;
  protected String name;
  
  public TagKey(int kind, String name) {
    this.kind = kind;
    this.name = name;
  }
  
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (obj instanceof TagKey) {
      TagKey tok = (TagKey)obj;
      if (kind == tok.kind) {
        if (name == null && tok.name == null) return true;
        else if (name == null) return false;
        return name.equals(tok.name);
      }
    }
    return false;
  }
  
  public int hashCode() {
    // A null name hashes to the kind alone, which matches equals treating two null names as the
    // same.
    if (name == null) return kind;
    return kind ^ name.hashCode();
  }
}
