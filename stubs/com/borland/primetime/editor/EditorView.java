// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.EditorView), written from the plug-in's calls.
package com.borland.primetime.editor;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.Utilities;

/**
 * The view of an editor document: plain lines whose unselected text is drawn in the colours of its token styles.
 */
public class EditorView extends PlainView {

    public EditorView(Element element) {
        super(element);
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
