/*
 * Paints nothing; used wherever a border painter is required but no underline should appear.
 */
package opentools.ui.editor;

import java.awt.Graphics;

import javax.swing.text.JTextComponent;

/**
 *	A strategy that paints nothing.
 */
public class NoOpUnderline extends BorderLayerPainter
{
  public void paintBorderSegment(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, JTextComponent paramJTextComponent)
  {
  }
}
