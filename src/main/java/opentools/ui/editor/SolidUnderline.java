/*
 * Draws a single one-pixel underline on the segment's bottom row, using the Graphics' current
 * colour and stroke.
 */
package opentools.ui.editor;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.text.JTextComponent;

public class SolidUnderline extends BorderLayerPainter
{
  public static final int THICKNESS = 1;
  
  public SolidUnderline(Color paramColor)
  {
    super(paramColor);
  }
  
  public SolidUnderline()
  {
  }
  
  public void paintBorderSegment(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, JTextComponent paramJTextComponent)
  {
    // The line runs from x to x + width - 2 on row y + height - 1. With x = 0, width 10, y = 0 and
    // height 12, it goes from (0,11) to (8,11).
    paramGraphics.drawLine(paramInt1, paramInt2 + paramInt4 - 1, paramInt1 + paramInt3 - 2, paramInt2 + paramInt4 - 1);
  }
}
