/*
 * Paints a one-pixel rectangular outline with an optional translucent shadow along the right and
 * bottom edges, and reserves matching insets. The outline gives up shadowSize pixels on those two
 * sides and the shadow strips fill them.
 */
package opentools.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

public class ShadowBorder extends AbstractBorder {
  protected Color color = Color.black;
  protected boolean shadowed;
  protected int shadowSize;
  protected int thickness = 1;

  public ShadowBorder() {
    super();
    shadowed = true;
    shadowSize = 6;
  }

  /**
   * Left and top get only the thickness, while right and bottom also reserve the shadow. With the
   * defaults (thickness 1, shadowSize 6) this gives 1, 1, 7, 7.
   */
  public Insets getBorderInsets(Component c, Insets insets) {
    insets.left = insets.top = thickness;
    insets.right = insets.bottom = shadowed ? shadowSize + thickness : thickness;
    return insets;
  }

  /**
   * Delegates to the two-argument form, so a subclass override of that form also governs this
   * call.
   */
  public Insets getBorderInsets(Component c) {
    return getBorderInsets(c, new Insets(0, 0, 0, 0));
  }

  public Color getColor() {
    return color;
  }

  public int getShadowSize() {
    return shadowSize;
  }

  public boolean isShadowed() {
    return shadowed;
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    Color oldColor = g.getColor();
    g.setColor(color);
    g.drawRect(x, y, width - 1 - (shadowed ? shadowSize : 0), height - 1
      - (shadowed ? shadowSize : 0));
    if (shadowed && shadowSize > 0) {
      g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 64));
      g.fillRect(width - shadowSize, shadowSize, shadowSize, height - shadowSize);
      g.fillRect(x + shadowSize, height - shadowSize, width - (2 * shadowSize), height);
    }
    g.setColor(oldColor);
  }

  public void setShadowed(boolean shadowed) {
    this.shadowed = shadowed;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public void setShadowSize(int shadowSize) {
    this.shadowSize = shadowSize;
  }

  public void setThickness(int thickness) {
    this.thickness = thickness;
  }
}
