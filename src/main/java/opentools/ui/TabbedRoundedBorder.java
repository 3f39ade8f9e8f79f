/*
 * Paints a filled rounded box with a pointer triangle on its bottom or top edge at a set x
 * position. setPlacement turns the arrow height into padding so the box leaves room for the arrow.
 * setShadowSize and setArrowHeight rerun it to keep that padding in step. paintRoundedBorder fills
 * and outlines the box, then draws the arrow over its edge.
 */
package opentools.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class TabbedRoundedBorder extends RoundedShadowBorder {
  public static final int BOTTOM = 1;
  public static final int TOP = 2;

  protected Color fillColor;
  protected int placement;
  protected int arrowHeight;
  protected int arrowPosition;

  public TabbedRoundedBorder() {
    super();
    fillColor = Color.white;
    arrowPosition = 20;
    arrowHeight = 10;
    // Must come after arrowHeight is assigned, because the padding is computed from it. With
    // shadowSize 6, the bottom padding becomes 10 - 6 = 4.
    setPlacement(BOTTOM);
  }

  public Color getFillColor() {
    return fillColor;
  }

  public int getPlacement() {
    return placement;
  }

  public int getArrowHeight() {
    return arrowHeight;
  }

  public int getArrowPosition() {
    return arrowPosition;
  }

  protected void paintRoundedBorder(Component c, Graphics g, int x, int y, int w, int h) {

    g.setColor(fillColor);
    g.fillRoundRect(x + padding.left, y + padding.top, w - 1 - (padding.left + padding.right)
      - (shadowed ? shadowSize : 0), h - 1 - (padding.top + padding.bottom)
      - (shadowed ? shadowSize : 0), 2 * shadowSize, 2 * shadowSize);

    g.setColor(color);
    g.drawRoundRect(x + padding.left, y + padding.top, w - 1 - (padding.left + padding.right)
      - (shadowed ? shadowSize : 0), h - 1 - (padding.top + padding.bottom)
      - (shadowed ? shadowSize : 0), 2 * shadowSize, 2 * shadowSize);

    // No arrow is drawn when its position would fall into the rounded corners or the shadow.
    if (arrowPosition <= shadowSize || arrowPosition >= w - 2 * shadowSize) {
      return;
    }

    int hh = arrowHeight;
    int wA = w - (padding.left + padding.right) - 3 * shadowSize;
    // With y at 0, yA lies one pixel below the outline's bottom edge. The fill starts at yA - 1 to
    // cover that edge, so the box and the arrow join.
    int yA = h - padding.bottom - shadowSize;

    // the side is decided on the full inner width, before it is limited to the arrow height
    boolean leftSide = arrowPosition - shadowSize < wA / 2;
    // Example: w 200, zero padding and shadowSize 6 give wA 182. Since 20 - 6 = 14 is under 182 /
    // 2 = 91, the arrow slants right, and wA is then cut to the height of 10.
    wA = wA < hh ? wA : hh;
    switch (placement) {
    case BOTTOM:
      g.setColor(fillColor);
      if (leftSide) {
        g.fillPolygon(new int[] { arrowPosition, arrowPosition, arrowPosition + wA + 1 },
          new int[] { yA - 1, yA + hh, yA - 1 }, 3);
      } else {
        g.fillPolygon(new int[] { arrowPosition, arrowPosition, arrowPosition - wA - 1 },
          new int[] { yA - 1, yA + hh, yA - 1 }, 3);
      }

      g.setColor(color);
      if (leftSide) {
        g.drawLine(arrowPosition, yA, arrowPosition, yA + hh);
        g.drawLine(arrowPosition + wA, yA, arrowPosition, yA + hh);
      } else {
        g.drawLine(arrowPosition, yA, arrowPosition, yA + hh);
        g.drawLine(arrowPosition - wA, yA, arrowPosition, yA + hh);
      }
      break;
    case TOP:
      g.setColor(fillColor);
      if (leftSide) {
        // The fill runs to hh + 1 to cover the box's top edge, which sits at padding.top =
        // arrowHeight when y is 0.
        g.fillPolygon(new int[] { arrowPosition, arrowPosition, arrowPosition + wA }, new int[] { 0,
          hh + 1, hh + 1 }, 3);
      } else {
        g.fillPolygon(new int[] { arrowPosition, arrowPosition, arrowPosition - wA }, new int[] { 0,
          hh + 1, hh + 1 }, 3);
      }

      g.setColor(color);
      if (leftSide) {
        g.drawLine(arrowPosition, 0, arrowPosition, hh);
        g.drawLine(arrowPosition, 0, arrowPosition + wA, hh);
      } else {
        g.drawLine(arrowPosition, 0, arrowPosition, hh);
        g.drawLine(arrowPosition, 0, arrowPosition - wA, hh);
      }
      break;
    }
  }

  public void setFillColor(Color fillColor) {
    this.fillColor = fillColor;
  }

  public void setPlacement(int placement) {
    switch (placement) {
    case BOTTOM:
      padding.top = 0;
      padding.bottom = arrowHeight > shadowSize ? arrowHeight - shadowSize : 0;
      break;
    case TOP:
      padding.top = arrowHeight;
      padding.bottom = 0;
      break;
    default:
      // An unknown value throws before padding or placement is assigned, so the border is left
      // unchanged.
      throw new IllegalArgumentException("Illegal placement: " + placement);
    }
    this.placement = placement;
  }

  public void setShadowSize(int shadowSize) {
    super.setShadowSize(shadowSize);
    setPlacement(placement);
  }

  public void setArrowHeight(int arrowHeight) {
    this.arrowHeight = arrowHeight;
    setPlacement(placement);
  }

  public void setArrowPosition(int arrowPosition) {
    this.arrowPosition = arrowPosition;
  }
}
