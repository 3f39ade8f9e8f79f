package opentools.scope;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.View;

/**
 * Paints a bracket with the colours of the braces highlight style.
 */
class BracketPainter extends LayeredHighlighter.LayerPainter {
    public void paint(Graphics g, int p0, int p1, Shape bounds, JTextComponent c) {
        paint(g, p0, p1, c, true);
    }

    /** The view draws its highlights after the text: the frame only, a fill would hide the bracket. */
    public Shape paintLayer(Graphics g, int p0, int p1, Shape bounds, JTextComponent c, View view) {
        paint(g, p0, p1, c, false);
        return bounds;
    }

    private void paint(Graphics g, int p0, int p1, JTextComponent c, boolean fill) {
        try {
            Rectangle r0 = c.modelToView(p0);
            Rectangle r1 = c.modelToView(p1);
            if (r0 == null || r1 == null) {
                return;
            }
            int width = Math.max(r1.x - r0.x, 1);
            Color background = ScopeHighlighter.getScopeBackground();
            if (fill && background != null) {
                g.setColor(background);
                g.fillRect(r0.x, r0.y, width, r0.height);
            }
            Color foreground = ScopeHighlighter.getScopeForeground();
            g.setColor(foreground != null ? foreground : c.getForeground());
            g.drawRect(r0.x, r0.y, width - 1, r0.height - 1);
        } catch (BadLocationException e) {
        }
    }
}
