package opentools.ui.editor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.View;

import opentools.ui.paint.ColoredPainter;

/**
 * Base for painters that outline a highlighted range line by line; subclasses draw each piece, and
 * the segment flags say which part of the outline a piece is.
 */
public abstract class BorderLayerPainter extends LayeredHighlighter.LayerPainter 
        implements ColoredPainter {
            public static final int FIRST_LINE = 1 << 0;
            public static final int MIDDLE_LINES = 1 << 1;
            public static final int LAST_LINE = 1 << 2;
            /**
             * The three segment bits together (1 | 2 | 4), used when the whole range sits on one
             * line.
             */
            public static final int ALL_LINES = 7;
            
  /**
   * Null means paint with the component's selection color.
   */
  protected Color color = null;
  
  public BorderLayerPainter(Color color) {
    this.color = color;
  }
  
  public BorderLayerPainter() { }
  
  public Color getColor() {
    return color;
  }
  
  // Paints the border of the region between p0 and p1 as segments: the
  // first line, the following lines and the last line.
  public void paint(Graphics g, int p0, int p1, Shape s, JTextComponent component) {
    // Get the bounding box of the region
    Rectangle bounds = s.getBounds();

    // If either offset cannot be mapped to view coordinates, nothing is painted.
    try {
      TextUI ui = component.getUI();
      
      Rectangle start = ui.modelToView(component, p0);
      Rectangle end = ui.modelToView(component, p1);

      // Set the bounding box color. If the user didn't explicitly set a color,
      // then we use the selection color.
      Color color = getColor();
      if (color == null) {
        g.setColor(component.getSelectionColor());
      } else {
        g.setColor(color);
      }

      // If the start and end are both on the same line, the painting is easy
      if (start.y == end.y) {
        // Both offsets are on one line, so the span from start to end is one closed box.
        Rectangle region = start.union(end);
        paintBorderSegment(g, region.x, region.y, region.width, region.height, ALL_LINES, component);
      } else {
        // Paint first line
        paintBorderSegment(g, start.x, start.y, bounds.x + bounds.width - start.x, start.height, FIRST_LINE, component);

        // Paint all intervening lines
        for (int y = start.y+start.height; true; y += start.height) {
          if (y >= end.y) {
            break;
          }

          paintBorderSegment(g, bounds.x, y, bounds.width, start.height, MIDDLE_LINES, component);
        }

        // Paint last line
        paintBorderSegment(g, bounds.x, end.y, end.x - bounds.x, end.height, LAST_LINE, component);
      }
    } catch (BadLocationException e) {
      // Ignoring exception
    }
  }

  /**
   * Reports the whole shape as the painted area, whatever the segments covered.
   */
  public Shape paintLayer(Graphics g, int p0, int p1, Shape s, JTextComponent component,
                          View view) {
    paint(g, p0, p1, s, component);
    
    return s;
  }
  
  public abstract void paintBorderSegment(Graphics g, int x, int y, int width, int height, int segment, JTextComponent component);

  public void setColor(Color color) {
    this.color = color;
  }
}
