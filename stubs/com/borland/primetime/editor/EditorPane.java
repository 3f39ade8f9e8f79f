// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.EditorPane), written from the plug-in's calls.
package com.borland.primetime.editor;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JEditorPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultCaret;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;

/**
 * The code editor: a JEditorPane on an EditorDocument, with 1-based line and column helpers, undo groups, and the
 * editor settings of EditorManager (it listens to their changes).
 */
public class EditorPane extends JEditorPane implements PropertyChangeListener {

    protected static ToolTipProvider toolTipProvider;

    private static final Highlighter.HighlightPainter HIGHLIGHT_PAINTER =
            new DefaultHighlighter.DefaultHighlightPainter(new Color(255, 255, 160));
    private Object highlightTag;

    public EditorPane() {
        this(null);
    }

    /** The document knows the editor showing it (the structure of its node asks). */
    public void setDocument(Document doc) {
        super.setDocument(doc);
        if (doc != null) {
            doc.putProperty(EditorPane.class, this);
        }
    }

    public EditorPane(TextEditorKit kit) {
        setEditorKit(kit != null ? kit : EditorManager.getEditorKit());
        setFont(EditorManager.getFont());
        setKeymap(EditorManager.getKeymap());
        setToolTipText("");
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                EditorAction.setLastFocused(EditorPane.this);
            }
        });
    }

    /** No caret (null) is a caret that is never shown: the text still has a position to go to. */
    public void setCaret(Caret c) {
        super.setCaret(c != null ? c : new DefaultCaret() {
            public void paint(Graphics g) {
            }
        });
    }

    protected EditorKit createDefaultEditorKit() {
        return EditorManager.getEditorKit();
    }

    /** Sets the one tool tip provider of the editors. */
    public static void registerToolTipProvider(ToolTipProvider provider) {
        toolTipProvider = provider;
    }

    public String getToolTipText(MouseEvent event) {
        return toolTipProvider != null ? toolTipProvider.getToolTipText(event) : null;
    }

    public void propertyChange(PropertyChangeEvent e) {
        String name = e.getPropertyName();
        if ("keymap".equals(name)) {
            setKeymap(EditorManager.getKeymap());
        } else if ("font".equals(name)) {
            setFont(EditorManager.getFont());
        } else {
            repaint();
        }
    }

    public FontMetrics getFontMetrics() {
        return getFontMetrics(getFont());
    }

    public int getFontHeight() {
        return getFontMetrics().getHeight();
    }

    public int getFontWidth() {
        return getFontMetrics().charWidth('m');
    }

    public int getLineCount() {
        return getDocument().getDefaultRootElement().getElementCount();
    }

    /** The 1-based line of the offset. */
    public int getLineNumber(int offset) {
        return getDocument().getDefaultRootElement().getElementIndex(offset) + 1;
    }

    /** The 1-based column of the offset. */
    public int getColumnNumber(int offset) {
        Element root = getDocument().getDefaultRootElement();
        Element line = root.getElement(root.getElementIndex(offset));
        return offset - line.getStartOffset() + 1;
    }

    /** The offset of the 1-based line and column, kept inside the line and the document. */
    public int calcCaretPosition(int line, int column) {
        Element root = getDocument().getDefaultRootElement();
        int index = Math.max(0, Math.min(line - 1, root.getElementCount() - 1));
        Element e = root.getElement(index);
        int offset = e.getStartOffset() + Math.max(0, column - 1);
        return Math.min(offset, Math.max(e.getStartOffset(), e.getEndOffset() - 1));
    }

    /** Puts the caret at the 1-based line and column. */
    public void setCaretPosition(int line, int column) {
        setCaretPosition(calcCaretPosition(line, column));
    }

    public void gotoOffset(int offset) {
        int o = Math.max(0, Math.min(offset, getDocument().getLength()));
        setCaretPosition(o);
        scrollToOffset(o, 0);
    }

    public void gotoPosition(int line, int column) {
        gotoOffset(calcCaretPosition(line, column));
    }

    public void gotoLine(int line, boolean center) {
        gotoLine(line, center, center ? -1 : 0);
    }

    /** Puts the caret at the start of the 1-based line and scrolls it in, with linesAbove lines above it (-1: centred). */
    public void gotoLine(int line, boolean center, int linesAbove) {
        int offset = calcCaretPosition(line, 1);
        setCaretPosition(offset);
        scrollToOffset(offset, linesAbove);
    }

    private void scrollToOffset(int offset, int linesAbove) {
        try {
            Rectangle r = modelToView(offset);
            if (r == null) {
                return;
            }
            int h = getFontHeight();
            JViewport port = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, this);
            if (linesAbove < 0 && port != null) {
                r.y = Math.max(0, r.y - port.getExtentSize().height / 2);
                r.height = port.getExtentSize().height;
            } else if (linesAbove > 0) {
                r.y = Math.max(0, r.y - linesAbove * h);
                r.height += linesAbove * h;
            }
            scrollRectToVisible(r);
        } catch (BadLocationException e) {
            // offset was kept inside the document
        }
    }

    public void startUndoGroup() {
        Document doc = getDocument();
        if (doc instanceof EditorDocument) {
            ((EditorDocument) doc).getUndoManager().startUndoGroup();
        }
    }

    public void endUndoGroup() {
        Document doc = getDocument();
        if (doc instanceof EditorDocument) {
            ((EditorDocument) doc).getUndoManager().endUndoGroup();
        }
    }

    /** Like startUndoGroup; kind says what the edits are. */
    public void startUndoSegment(int kind) {
        startUndoGroup();
    }

    public void endUndoSegment() {
        endUndoGroup();
    }

    /** Selects count characters from the caret (0 clears the selection). */
    public void selectCharacters(int count) {
        int dot = getCaretPosition();
        int end = Math.max(0, Math.min(dot + count, getDocument().getLength()));
        setCaretPosition(dot);
        moveCaretPosition(end);
    }

    /** Inserts text at the offset. */
    public void insertAt(int offset, String text) {
        try {
            getDocument().insertString(offset, text, null);
        } catch (BadLocationException e) {
            getToolkit().beep();
        }
    }

    /** Marks the range with the editor's highlight (one at a time). */
    public void highlight(int start, int end) {
        clearHighlight();
        try {
            highlightTag = getHighlighter().addHighlight(start, end, HIGHLIGHT_PAINTER);
        } catch (BadLocationException e) {
            highlightTag = null;
        }
    }

    public void clearHighlight() {
        if (highlightTag != null) {
            getHighlighter().removeHighlight(highlightTag);
            highlightTag = null;
        }
    }
}
