/*
 * Paints an anti-aliased rounded outline with a corner radius of shadowSize and a translucent
 * shadow along the bottom and right, built from quarter-circle wedges and strips. Insets add
 * padding and half the shadow size to the ShadowBorder insets. Subclasses change padding and
 * override paintRoundedBorder to draw other shapes inside the same frame.
 */
package opentools.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;

public class RoundedShadowBorder extends ShadowBorder {
  /**
   * Extra space around the outline on each side. It starts at zero and subclasses change it.
   */
  protected Insets padding;

  public RoundedShadowBorder() {
    super();
    padding = new Insets(0, 0, 0, 0);
  }

  public Insets getBorderInsets(Component c, Insets insets) {
    Insets in = super.getBorderInsets(c, insets);
    // With the defaults (shadowSize 6, thickness 1, zero padding), half is 3, so insets of 1, 1,
    // 7, 7 become 4, 4, 10, 10.
    int half = shadowSize / 2;
    in.left += padding.left + half;
    in.top += padding.top + half;
    in.right += padding.right + half;
    in.bottom += padding.bottom + half;
    return in;
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
    Color oldColor = g.getColor();
    Graphics2D g2d = (Graphics2D)g;
    // The hints are saved so they can be restored after painting. The shadow is painted first so
    // the outline lands on top of it.
    Object aa = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
    Object r = g2d.getRenderingHint(RenderingHints.KEY_RENDERING);
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

    if (shadowed && shadowSize > 0) {
      paintShadow(c, g, x, y, w, h);
    }
    paintRoundedBorder(c, g, x, y, w, h);

    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aa);
    g2d.setRenderingHint(RenderingHints.KEY_RENDERING, r);
    g.setColor(oldColor);
  }

  protected void paintRoundedBorder(Component c, Graphics g, int x, int y, int w, int h) {
    g.setColor(color);

    // The box shrinks by the padding on every side and by the shadow on the right and bottom. The
    // arc diameter of 2 * shadowSize gives corners of radius shadowSize.
    g.drawRoundRect(x + padding.left, y + padding.top, w - 1 - (padding.left + padding.right)
      - (shadowed ? shadowSize : 0), h - 1 - (padding.top + padding.bottom)
      - (shadowed ? shadowSize : 0), 2 * shadowSize, 2 * shadowSize);
  }

  protected void paintShadow(Component c, Graphics g, int x, int y, int w, int h) {
    Graphics2D g2d = (Graphics2D)g;
    g2d.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 64));

    // Bottom shadow: a lower-left quarter wedge, then a strip one shadowSize tall that runs to the
    // right.
    GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO);
    path.append(new Arc2D.Float(x + padding.left + shadowSize, h - padding.bottom - 2 * shadowSize,
      shadowSize * 2, shadowSize * 2, 270f, -90f, Arc2D.PIE), false);
    path.append(new Rectangle(x + padding.left + 2 * shadowSize, h - padding.bottom - shadowSize, w
      - (padding.left + padding.right) - (3 * shadowSize), shadowSize), false);
    path.closePath();
    g2d.fill(path);

    // Right shadow: a top-right wedge, a vertical strip and a bottom-right wedge, plus a triangle
    // and a chord that fill the inner corner where this path meets the bottom strip.
    path = new GeneralPath(GeneralPath.WIND_NON_ZERO);
    path.append(new Arc2D.Float(w - 2 * shadowSize - padding.right, shadowSize + padding.top,
      shadowSize * 2, shadowSize * 2, 0f, 90f, Arc2D.PIE), false);
    path.append(new Rectangle(w - shadowSize - padding.right, 2 * shadowSize + padding.top,
      shadowSize, h - (padding.top + padding.bottom) - (3 * shadowSize)), false);
    path.append(new Arc2D.Float(w - 2 * shadowSize - padding.right, h - 2 * shadowSize
      - padding.bottom, shadowSize * 2, shadowSize * 2, -90f, 90f, Arc2D.PIE), false);
    path.append(new Polygon(new int[] { w - shadowSize - padding.right, w - shadowSize - padding.right,
      w - 2 * shadowSize - padding.right }, new int[] { h - 2 * shadowSize - padding.bottom, h
      - shadowSize - padding.bottom, h - shadowSize - padding.bottom }, 3), false);
    path.append(new Arc2D.Float(w - 3 * shadowSize - padding.right - 1, h - 3 * shadowSize
      - padding.bottom - 1, shadowSize * 2, shadowSize * 2, -90f, 90f, Arc2D.CHORD), false);
    path.closePath();
    g2d.fill(path);
  }
}
