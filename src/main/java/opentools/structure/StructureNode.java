/*
 * Tree node for structure elements that picks icons for extended element type codes and otherwise
 * falls back to JavaStructureNode's icon. A user object that is not a JavaStructureElement gets no
 * icon.
 */
package opentools.structure;

import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.jbuilder.node.java.JavaStructureIcons;
import com.borland.jbuilder.node.java.JavaStructureNode;

import javax.swing.Icon;

import opentools.javatree.structure.icons.Images;

public class StructureNode extends JavaStructureNode implements StructureConstants
{
  public StructureNode(Object object)
  {
    super(object);
  }

  public Icon getIcon()
  {
    Object obj = getUserObject();
    Icon icon = null;
    if(!(obj instanceof JavaStructureElement))
      return null;
    JavaStructureElement javastructureelement = (JavaStructureElement)obj;
    int i = javastructureelement.type;
    // Type codes of 1000 and above are offsets: the type minus 1000 selects the icon, and offsets
    // 3 and 4 index the class or interface icon arrays by subType. For example, type 1003 with
    // subType 2 yields ICONS_CLASS[2]; offsets above 4 leave the icon null.
    if(i >= 1000)
      switch(i - 1000)
      {
        case 0:
          icon = Images.iconFirst;
          break;

        case 1:
          icon = Images.iconSecond;
          break;

        case 2:
          icon = Images.iconInnerClasses;
          break;

        case 3:
          icon = JavaStructureIcons.ICONS_CLASS[javastructureelement.subType];
          break;

        case 4:
          icon = JavaStructureIcons.ICONS_INTERFACE[javastructureelement.subType];
          break;
      }
    else
      icon = super.getIcon();
    return icon;
  }
}
