/*
 * Draws the outline of a text range with plain lines. The superclass paint calls
 * paintBorderSegment once per line, passing a FIRST_LINE, MIDDLE_LINES, LAST_LINE or ALL_LINES
 * flag.
 */
package opentools.ui.editor;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.text.JTextComponent;

public class BorderPainter extends BorderLayerPainter {
  public BorderPainter(Color color) { super(color); }
  public BorderPainter() { }
  
  /**
   * Each flag bit adds its own edges. ALL_LINES is 7 and sets all three bits, so a region on one
   * line gets left, top, right and bottom edges, which make a closed box.
   */
  public void paintBorderSegment(Graphics g, int x, int y, int width, int height, int segment, JTextComponent component) {
    // Draw left side and top
    if ((segment & FIRST_LINE) == FIRST_LINE) {
      g.drawLine(x, y, x, y + height - 1);
      g.drawLine(x, y, x + width - 2, y);
    }

    // Draw top and bottom
    if ((segment & MIDDLE_LINES) == MIDDLE_LINES) {
      g.drawLine(x, y, x + width - 2, y);
      g.drawLine(x, y + height - 1, x + width - 2, y + height - 1);
    }

    // Draw right side and bottom
    if ((segment & LAST_LINE) == LAST_LINE) {
      // The right edge lies at x + width - 2. With x 10 and width 20, it is drawn at 28.
      g.drawLine(x + width - 2, y, x + width - 2, y + height - 1);
      g.drawLine(x, y + height - 1, x + width - 2, y + height - 1);
    }
  }
}
