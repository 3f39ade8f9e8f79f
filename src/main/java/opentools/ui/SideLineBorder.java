package opentools.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Manages a border for a side.
 */
public class SideLineBorder extends AbstractBorder {
  /**
   * bit mask for the left side of the border
   */
  public static final int LEFT = 1;

  /**
   * bit mask for the right side of the border
   */
  public static final int RIGHT = 2;

  /**
   * bit mask for the top side of the border
   */
  public static final int TOP = 4;

  /**
   * bit mask for the bottom side of the border
   */
  public static final int BOTTOM = 8;

  protected Color color = Color.black;
  /**
   * Bit mask of the sides to draw, combined with |: TOP | BOTTOM is 12. Zero draws nothing and
   * gives zero insets.
   */
  protected int sides;
  protected int thickness = 1;

  /**
   * Create a new border of default color.
   */
  public SideLineBorder() {
    super();
    sides = BOTTOM;
  }

  public Insets getBorderInsets(Component c, Insets insets) {
    // Only the selected sides take up space, each as wide as the thickness.
    insets.left = (sides & LEFT) == LEFT ? thickness : 0;
    insets.top = (sides & TOP) == TOP ? thickness : 0;
    insets.right = (sides & RIGHT) == RIGHT ? thickness : 0;
    insets.bottom = (sides & BOTTOM) == BOTTOM ? thickness : 0;
    return insets;
  }

  public Insets getBorderInsets(Component c) {
    return getBorderInsets(c, new Insets(0, 0, 0, 0));
  }

  public Color getColor() {
    return color;
  }

  public int getSides() {
    return sides;
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    Color oldColor = g.getColor();

    g.setColor(color);
    // Each pass draws one more line inward, so thickness 2 on the right draws columns x+width-1
    // and x+width-2.
    for (int i = 0; i < thickness; i++) {
      if ((sides & LEFT) == LEFT) {
        g.drawLine(x + i, y, x + i, y + height);
      }
      if ((sides & RIGHT) == RIGHT) {
        // The last pixel column inside the border area is x+width-1.
        g.drawLine(x - i + width - 1, y, x - i + width - 1, y + height);
      }
      if ((sides & TOP) == TOP) {
        g.drawLine(x, y + i, x + width, y + i);
      }
      if ((sides & BOTTOM) == BOTTOM) {
        g.drawLine(x, y - i + height - 1, x + width, y - i + height - 1);
      }
    }
    g.setColor(oldColor);
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public void setSides(int sides) {
    this.sides = sides;
  }

  public void setThickness(int thickness) {
    this.thickness = thickness;
  }
}
