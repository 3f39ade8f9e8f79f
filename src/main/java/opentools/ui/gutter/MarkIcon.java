/*
 * An icon fixed at 16x16 that paints a GutterMark2's base icon, then an overlay at its top right
 * while the owner has any actions.
 */
package opentools.ui.gutter;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

import opentools.productivity.icons.Images;

class MarkIcon
  implements Icon
{
  protected Icon baseIcon = null;
  private final GutterMark2 owner;

  public MarkIcon(GutterMark2 owner, Icon baseIcon)
  {
    this.owner = owner;
    this.baseIcon = baseIcon;
  }

  public int getIconHeight() {
    return 16;
  }

  public int getIconWidth() {
    return 16;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    this.baseIcon.paintIcon(c, g, x, y);
    // The overlay x is x + 11 (16 - 5), and the check runs on every paint.
    if ((this.owner.actions != null) && (!this.owner.actions.isEmpty()))
      Images.overlayIcon.paintIcon(c, g, x + 
        getIconWidth() - 5, y);
  }
}
