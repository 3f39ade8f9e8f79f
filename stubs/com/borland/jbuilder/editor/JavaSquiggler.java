// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.editor.JavaSquiggler), written from the plug-in's calls.
package com.borland.jbuilder.editor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

import com.borland.primetime.editor.EditorPane;

/** Underlines Java errors in an editor with a red wavy line. */
public class JavaSquiggler {

    /** The painter of the wavy lines. */
    public static final Highlighter.HighlightPainter PAINTER = new Highlighter.HighlightPainter() {
        public void paint(Graphics g, int p0, int p1, Shape bounds, JTextComponent c) {
            try {
                TextUI ui = c.getUI();
                Rectangle r0 = ui.modelToView(c, p0);
                Rectangle r1 = ui.modelToView(c, p1);
                if (r0 == null || r1 == null) {
                    return;
                }
                g.setColor(Color.red);
                int y = r0.y + r0.height - 2;
                int end = r0.y == r1.y ? r1.x : c.getWidth();
                for (int x = r0.x; x < end; x += 4) {
                    g.drawLine(x, y, x + 2, y + 2);
                    g.drawLine(x + 2, y + 2, x + 4, y);
                }
            } catch (BadLocationException e) {
                // the range left the document
            }
        }
    };

    public static Object addSquiggly(EditorPane pane, int start, int end) throws BadLocationException {
        return pane.getHighlighter().addHighlight(start, end, PAINTER);
    }

    /** Removes the error underlines of the editor. */
    public static void clearSquigglies(EditorPane pane) {
        Highlighter h = pane.getHighlighter();
        if (h == null) {
            return;
        }
        Highlighter.Highlight[] all = h.getHighlights();
        for (int i = 0; i < all.length; i++) {
            if (all[i].getPainter() == PAINTER) {
                h.removeHighlight(all[i]);
            }
        }
        pane.repaint();
    }
}
