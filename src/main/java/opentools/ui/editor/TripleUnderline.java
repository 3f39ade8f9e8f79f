/*
 * Paints a three-row underline along the bottom of a segment, each row with its own dash pattern.
 * It then restores the caller's stroke and, when ActionCollection.depth is nonzero, writes a new
 * value to HighlightGroup.flag.
 */
package opentools.ui.editor;

import app.state.ActionCollection;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.text.JTextComponent;

public class TripleUnderline extends BorderLayerPainter
{
  public static final int THICKNESS = 1;
  /**
   * The int arguments 0 and 0 are CAP_BUTT and JOIN_MITER. The pattern is 1 pixel on and 3 off.
   */
  protected static final BasicStroke DASH_STROKE = new BasicStroke(1.0F, 0, 0, 1.0F, new float[] { 1.0F, 3.0F }, 0.0F);
  /**
   * The same pattern at phase 2, so its dots land at x offsets 2, 6 and so on, between
   * DASH_STROKE's dots at 0, 4 and 8.
   */
  protected static final BasicStroke OFFSET_DASH_STROKE = new BasicStroke(1.0F, 0, 0, 1.0F, new float[] { 1.0F, 3.0F }, 2.0F);
  protected static final BasicStroke DOTTED_STROKE = new BasicStroke(1.0F, 0, 0, 1.0F, new float[] { 1.0F, 1.0F, 1.0F }, 1.0F);
  
  public TripleUnderline(Color paramColor)
  {
    super(paramColor);
  }
  
  public TripleUnderline()
  {
  }
  
  public void paintBorderSegment(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, JTextComponent paramJTextComponent)
  {
    int flag = HighlightGroup.flag;
    Graphics2D localGraphics2D = (Graphics2D)paramGraphics;
    Stroke localStroke = localGraphics2D.getStroke();
    // Bottom row. The three lines use rows i, i - 1 and i - 2, so a segment shorter than three
    // pixels is drawn partly above its top.
    int i = paramInt2 + paramInt4 - 1;

    localGraphics2D.setStroke(OFFSET_DASH_STROKE);
    localGraphics2D.drawLine(paramInt1, i, paramInt1 + paramInt3 - 2, i);
    localGraphics2D.setStroke(DOTTED_STROKE);
    localGraphics2D.drawLine(paramInt1, i - 1, paramInt1 + paramInt3 - 2, i - 1);
    localGraphics2D.setStroke(DASH_STROKE);
    localGraphics2D.drawLine(paramInt1, i - 2, paramInt1 + paramInt3 - 2, i - 2);

    // Restored before the flag update, so the caller's Graphics is left as it was found.
    localGraphics2D.setStroke(localStroke);

    // Advances the shared counter from the value read on entry
    if (ActionCollection.depth != 0) {
      flag++;
      HighlightGroup.flag = flag;
    }
  }
}
