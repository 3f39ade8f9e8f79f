/*
 * Holds a field's name, the name of its owning type and its flag bits, as cached by
 * FieldHidingChecker.
 */
package opentools.ui.diagnostics.filter;

class FieldInfo
{
  public FieldInfo(String name, String ownerName, int flags)
  {
    this.name = name;
    this.ownerName = ownerName;
    this.flags = flags;
  }

  public String name;
  public String ownerName;
  public int flags;
}
