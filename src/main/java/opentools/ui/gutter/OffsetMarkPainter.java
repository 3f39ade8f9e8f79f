/*
 * A MarkPainter that can also paint at a given x, y position.
 */
package opentools.ui.gutter;

import java.awt.Graphics;

public abstract interface OffsetMarkPainter extends MarkPainter
{
  public abstract void paintAt(Graphics g, int x, int y);
}
