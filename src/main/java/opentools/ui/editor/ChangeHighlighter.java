/*
 * Paints a narrow coloured bar in a fold gutter beside each edited line. The bar's colour comes
 * from a gradient indexed by the line's revision divided by the undo limit. attachTo makes it host
 * of the pane's EditorDocumentEx, so notifyChanged receives edited lines and repaints just their
 * rows. refresh supplies the FoldGutter that notifyChanged, paintAt and the colour setters draw
 * on, so it must come before any of them. Font and document changes on the pane are followed
 * through propertyChange.
 */
package opentools.ui.editor;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.folding.FoldBlock;
import com.borland.primetime.editor.folding.Folder;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.Element;

import opentools.ui.gutter.FoldGutter;
import opentools.ui.gutter.MarkValue;
import opentools.ui.gutter.OffsetMarkPainter;

public class ChangeHighlighter
        implements OffsetMarkPainter, ItemsListener, PropertyChangeListener {
    /**
     * gradientSize colours stepping from backgroundColor towards highlightColor; rebuilt whenever
     * either colour or the size changes.
     */
    protected Color[] gradient;

    protected int gradientSize;

    protected JEditorPane pane;

    protected Color backgroundColor;

    protected Color highlightColor;

    /**
     * Shared by every instance; names the gutter layer whose bounds paintAt draws into.
     */
    protected static Object layerKey = MarkValue.VALUE_3;

    /**
     * Pixel height of one row from the pane's font; 0 until a pane is attached.
     */
    protected int lineHeight;

    protected FoldGutter view;

    public ChangeHighlighter() {
        backgroundColor = new Color(224, 224, 224);
        highlightColor = Color.cyan;
        gradientSize = 32;
        gradient = null;
	lineHeight = 0;
	pane = null;
	view = null;
	buildGradient();

    }

    public void buildGradient() {
        gradient = new Color[gradientSize];
        int br = backgroundColor.getRed();
        int bg = backgroundColor.getGreen();
        int bb = backgroundColor.getBlue();
        int hr = highlightColor.getRed();
        int hg = highlightColor.getGreen();
        int hb = highlightColor.getBlue();
        // Float steps keep small differences spread out. With grey 224 and cyan, red falls by 7
        // per step to 7 at index 31, while green and blue rise about 0.97 per step to 254. Index 0
        // equals the background, and highlightColor itself never appears in the array.
        float stepR = (float) (hr - br) / gradientSize;
        float stepG = (float) (hg - bg) / gradientSize;
        float stepB = (float) (hb - bb) / gradientSize;
        for (int i=0, c = gradient.length; i < c; ++i) {
            gradient[i] = new Color((int)(br + i * stepR), (int)(bg + i * stepG), (int)(bb + i * stepB));
        }
    }

    public void notifyChanged(List items) {
        EditorDocument doc = (EditorDocument)pane.getDocument();
        FoldBlock[] blocks = doc.getFoldBlocks();
        Element defaultElement = doc.getDefaultRootElement();
        // Only the first and last items matter, so items must be non-empty. Their logical line
        // indices are mapped through the fold blocks to rows, and every row between them is
        // repainted. For example, rows 4 to 6 with 15px lines repaint from y 60 with height 45.
        int s = defaultElement.getElementIndex(((Element)items.get(0)).getStartOffset());
        int e = defaultElement.getElementIndex(((Element)items.get(items.size()-1)).getStartOffset());
        int start = Folder.getPhysicalLineNumber(s, blocks);
        int end = Folder.getPhysicalLineNumber(e, blocks);
	int height = ((end - start) + 1) * lineHeight;
	int width = view.getWidth();
        view.repaint(0, start * lineHeight, width, height);
    }

    protected Color colorFor(int q) {
        Color c = null;
        // Values below zero fall back to the background, and values past the gradient's end to the
        // full highlight colour.
        if (q < 0) {
            c = backgroundColor;
        }else if (q > gradient.length - 1) {
            c = highlightColor;
        }else {
            c = gradient[q];
        }
        return c;
    }

    public int getGradientSize() {
        return gradientSize;
    }

    public JEditorPane getPane() {
        return pane;
    }

    public Color getHighlightColor() {
        return highlightColor;
    }

    public FoldGutter getView() {
        return view;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void paint(java.awt.Graphics graphics) {
    }

    public void paintAt(java.awt.Graphics graphics, int line, int row) {
	Rectangle r = view.getItemBounds(layerKey);
        int q;
        if (r == null) return;
        Color ic = graphics.getColor();
        Color c;
        // Integer division of the revision by this limit picks the gradient index; with a limit of
        // 4, revision 9 gives index 2.
        q = EditorDocumentEx.getUndoLimit();
        Document doc = pane.getDocument();
        Element defaultElement = doc.getDefaultRootElement();
        Element el = defaultElement.getElement(line);
        // Only dirty TrackedElement lines get a bar. The element is chosen by line while the y
        // position uses row, and the caller's colour is restored afterwards.
        if (el != null && el.isLeaf()) {
            if (el instanceof TrackedElement && ((TrackedElement)el).isDirty()) {
                // bar at the right edge of the gutter area, coloured by the line's revision
                c = colorFor(
                        ((TrackedElement)el).getRevision() / q);
                graphics.setColor(c);
                graphics.fillRect(r.x + r.width - 6, row * lineHeight, 6, lineHeight);
            }
        }
        graphics.setColor(ic);
    }

    public void propertyChange(PropertyChangeEvent e) {
	String name = e.getPropertyName();
        // A font change alters the row height used for both painting and repaint bounds.
        if (name.equals("font")) {
            updateLineHeight();
            return;
        }
        if (name.equals("document")) {
            // Host registration moves with the document, so only the current document reports
            // edits here.
            if (e.getOldValue() instanceof EditorDocumentEx) {
                ((EditorDocumentEx)e.getOldValue()).setHost(null);
            }
            if (e.getNewValue() instanceof EditorDocumentEx) {
                ((EditorDocumentEx)e.getNewValue()).setHost(this);
            }
        }
    }

    public void setGradientSize(int gradientSize) {

        // Rebuilds and repaints only on a real change; view must already be set by refresh.
        if (this.gradientSize != gradientSize) {
            this.gradientSize = gradientSize;
	    buildGradient();
            view.repaint();
        }
    }

    public void attachTo(JEditorPane pane) {
        // Clears the old document's host and removes the property listener before switching; a
        // null pane only detaches.
        if (this.pane != null) {
            if (this.pane.getDocument() instanceof EditorDocumentEx) {
                ((EditorDocumentEx)this.pane.getDocument()).setHost(null);
            }
            this.pane.removePropertyChangeListener(this);
        }
        this.pane = pane;
        if (this.pane != null) {
            if (this.pane.getDocument() instanceof EditorDocumentEx) {
                ((EditorDocumentEx)this.pane.getDocument()).setHost(this);
            }
            this.pane.addPropertyChangeListener(this);
            updateLineHeight();
        }

    }

    public void setHighlightColor(Color highlightColor) {
        if (!this.highlightColor.equals(highlightColor)) {
            this.highlightColor = highlightColor;
	    buildGradient();
            view.repaint();
        }
    }

    public void refresh(FoldGutter view) {
        this.view = view;
    }

    public void setBackgroundColor(Color backgroundColor) {
        if (!this.backgroundColor.equals(backgroundColor)) {
            this.backgroundColor = backgroundColor;
	    buildGradient();
            view.repaint();
        }
    }

    protected void updateLineHeight() {
        if (pane != null) {
            FontMetrics fmetrics = pane.getFontMetrics(pane.getFont());
            lineHeight = fmetrics.getHeight();
        }
    }
}
