/*
 * Draws two one-pixel solid underlines near the bottom of a segment, using the Graphics' current
 * colour and stroke as they are.
 */
package opentools.ui.editor;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.text.JTextComponent;

public class DoubleUnderline extends SolidUnderline
{
  public DoubleUnderline(Color paramColor)
  {
    super(paramColor);
  }
  
  public DoubleUnderline() {}
  
  public void paintBorderSegment(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, JTextComponent paramJTextComponent)
  {
    // The upper line sits two pixels above the bottom row. With y = 10 and height 15, the rows are
    // 22 and 24, with one blank row between them.
    paramGraphics.drawLine(paramInt1, paramInt2 + paramInt4 - 1 - 2, paramInt1 + paramInt3 - 2, paramInt2 + paramInt4 - 1 - 2);
    paramGraphics.drawLine(paramInt1, paramInt2 + paramInt4 - 1, paramInt1 + paramInt3 - 2, paramInt2 + paramInt4 - 1);
  }
}
