/*
 * Displayable entry for a class in an insight popup, holding a simple name, an optional package
 * and a selected flag. The qualified name is fixed at construction and is also the toString value.
 * Equality uses only package and name, while ordering puts selected nodes before unselected ones
 * and otherwise sorts by qualified name.
 */
package opentools.insight.classinsight;

import com.borland.jbuilder.node.java.JavaStructureIcons;

import javax.swing.Icon;

import app.util.StringUtils;
import opentools.insight.popup.NodeDisplay;

public class ClassTreeNode implements NodeDisplay, Comparable {
  private String name;
  private String qualifiedName;
  private Icon icon;
  private String packageName;
  private boolean packageFlag;
  private Icon packageIcon;

  public ClassTreeNode(String name, String packageName, boolean packageFlag) {
    this.name = null;
    qualifiedName = null;
    this.packageName = null;
    icon = JavaStructureIcons.ICONS_CLASS[3];
    // default value.

    packageIcon = JavaStructureIcons.ICON_PACKAGE;
    // default value.

    this.name = name;
    this.packageName = packageName;
    // A null package leaves the bare name, so ("List", "java.util") gives "java.util.List" and
    // ("Foo", null) gives "Foo".
    this.qualifiedName = (this.packageName == null)
        ? this.name
        : this.packageName + "." + this.name;

    this.packageFlag = packageFlag;
  }

  public String getText() {
    return name;
  }

  public Icon getIcon() {
    return icon;
  }

  /**
   * The selected state is the packageFlag given to the constructor or to setSelected.
   */
  public boolean isSelected() {
    return packageFlag;
  }

  public void setExpanded(boolean expanded) {
  }

  public boolean isExpanded() {
    return false;
  }

  public String getQualifiedName() {
    return qualifiedName;
  }

  public void setSelected(boolean packageFlag) {
    this.packageFlag = packageFlag;
  }

  public String getPackage() {
    return packageName;
  }

  public String getName() {
    return name;
  }

  /**
   * The package icon appears beside a node only when it has a package.
   */
  public Icon getAltIcon() {
    return (packageName != null) ? packageIcon : null;
  }

  public String getAltText() {
    return packageName;
  }

  public boolean equals(Object object) {
    if (object == this) {
      return true;
      // same reference - obviously equal.

    }

    if (
        !(object instanceof ClassTreeNode)) {
      return false;
      // objects of a different type.

    }

    ClassTreeNode node = (ClassTreeNode)object;

    // Selected state and icons play no part, so two nodes with the same package and name are equal
    // even if only one is selected.
    return StringUtils.equalsNullSafe(getPackage(), node.getPackage())
        && StringUtils.equalsNullSafe(getName(), node.getName());
  }

  public int compareTo(Object object) {
    ClassTreeNode node = (ClassTreeNode)object;

    // A selected "b.B" sorts before an unselected "a.A", while two unselected nodes order "a.A"
    // before "b.B" by qualified name.
    return (isSelected() == node.isSelected())
        ? getQualifiedName().compareTo(node.getQualifiedName())
        : (isSelected() ? -1 : 1);
  }

  public String toString() {
    return qualifiedName;
  }
}
