// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.EditorView), written from the plug-in's calls.
package com.borland.primetime.editor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.Utilities;

import com.borland.primetime.editor.folding.FoldBlock;
import com.borland.primetime.editor.folding.Folder;

/**
 * The view of an editor document: plain lines whose unselected text is drawn in the colours of its token styles;
 * the lines inside collapsed fold blocks are not shown.
 */
public class EditorView extends PlainView {

    public EditorView(Element element) {
        super(element);
    }

    private FoldBlock[] getFolds() {
        Document doc = getDocument();
        return doc instanceof EditorDocument ? ((EditorDocument) doc).getFoldBlocks() : null;
    }

    private int lineHeight() {
        return getContainer().getFontMetrics(getContainer().getFont()).getHeight();
    }

    private static boolean anyCollapsed(FoldBlock[] folds) {
        for (int i = 0; folds != null && i < folds.length; i++) {
            if (folds[i].isCollapsed) {
                return true;
            }
        }
        return false;
    }

    /** Paints each run of shown lines on its rows. */
    public void paint(Graphics g, Shape a) {
        FoldBlock[] folds = getFolds();
        if (!anyCollapsed(folds)) {
            super.paint(g, a);
            return;
        }
        Rectangle alloc = a.getBounds();
        int h = lineHeight();
        int lines = getElement().getElementCount();
        int line = 1;
        while (line <= lines) {
            if (Folder.isLineHidden(line, folds)) {
                line++;
                continue;
            }
            int first = line;
            while (line + 1 <= lines && !Folder.isLineHidden(line + 1, folds)) {
                line++;
            }
            int row = Folder.getPhysicalLineNumber(first, folds);
            Graphics part = g.create();
            try {
                part.translate(0, (row - first) * h);
                part.clipRect(alloc.x, alloc.y + (first - 1) * h, alloc.width, (line - first + 1) * h);
                super.paint(part, new Rectangle(alloc.x, alloc.y, alloc.width, lines * h));
            } finally {
                part.dispose();
            }
            line++;
        }
    }

    public float getPreferredSpan(int axis) {
        float span = super.getPreferredSpan(axis);
        FoldBlock[] folds = getFolds();
        if (axis == Y_AXIS && anyCollapsed(folds)) {
            int lines = getElement().getElementCount();
            span -= (lines - Folder.getPhysicalLineNumber(lines, folds)) * lineHeight();
        }
        return span;
    }

    public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException {
        Shape s = super.modelToView(pos, a, b);
        FoldBlock[] folds = getFolds();
        if (!anyCollapsed(folds) || s == null) {
            return s;
        }
        Rectangle2D r = s.getBounds2D();
        int line = getElement().getElementIndex(pos) + 1;
        r.setRect(r.getX(), r.getY() - (line - Folder.getPhysicalLineNumber(line, folds)) * lineHeight(),
                r.getWidth(), r.getHeight());
        return r;
    }

    public int viewToModel(float fx, float fy, Shape a, Position.Bias[] bias) {
        FoldBlock[] folds = getFolds();
        if (anyCollapsed(folds)) {
            Rectangle alloc = a.getBounds();
            int h = lineHeight();
            int row = (int) Math.max(0, (fy - alloc.y) / h);
            int line = Folder.getLogicalLineNumber(row + 1, folds);
            fy = alloc.y + (line - 1) * h + (fy - alloc.y - row * h);
            a = new Rectangle(alloc.x, alloc.y, alloc.width, getElement().getElementCount() * h);
        }
        return super.viewToModel(fx, fy, a, bias);
    }

    protected float drawUnselectedText(Graphics2D g, float x, float y, int p0, int p1) throws BadLocationException {
        Document doc = getDocument();
        if (!(doc instanceof EditorDocument)) {
            return super.drawUnselectedText(g, x, y, p0, p1);
        }
        EditorDocument edoc = (EditorDocument) doc;
        Segment text = new Segment();
        int start = p0;
        while (start < p1) {
            Style style = edoc.getStyleAt(start);
            int end = start + 1;
            while (end < p1 && edoc.getStyleAt(end) == style) {
                end++;
            }
            Color fg = style != null ? StyleConstants.getForeground(style) : null;
            g.setColor(fg != null ? fg : getContainer().getForeground());
            doc.getText(start, end - start, text);
            x = Utilities.drawTabbedText(text, x, y, g, this, start);
            start = end;
        }
        return x;
    }
}
