// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.EditorDocument), written from the plug-in's calls.
package com.borland.primetime.editor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.text.Position;
import javax.swing.text.Style;

import com.borland.primetime.editor.folding.FoldBlock;

/**
 * The editor's document: plain text in lines (one StyledLeafElement a line under the root), coloured by its scanner
 * and style map, with line marks, fold blocks and an undo manager that groups edits.
 */
public class EditorDocument extends PlainDocument {

    public static final Scanner DEFAULT_SCANNER = new Scanner();

    protected BasicStyleMap styleMap;
    protected Scanner scanner = DEFAULT_SCANNER;
    protected JBUndoManager undoManager;
    protected FoldBlock[] foldBlocks = new FoldBlock[0];
    protected List lineMarks = new ArrayList();
    private int[] kinds;

    public EditorDocument() {
        undoManager = new JBUndoManager();
        addUndoableEditListener(undoManager);
    }

    /** A line of the document; it knows the style of each of its characters. */
    public class StyledLeafElement extends LeafElement {

        public StyledLeafElement(Element parent, AttributeSet a, int start, int end) {
            super(parent, a, start, end);
        }

        /** The style of the token at the document offset. */
        public Style getStyle(int offset) {
            return getStyleAt(offset);
        }

        /** True when the character at the document offset is white space. */
        public boolean isWhitespace(int offset) {
            try {
                return Character.isWhitespace(getText(offset, 1).charAt(0));
            } catch (BadLocationException e) {
                return false;
            }
        }
    }

    protected Element createLeafElement(Element parent, AttributeSet a, int p0, int p1) {
        return new StyledLeafElement(parent, a, p0, p1);
    }

    public BasicStyleMap getStyleMap() {
        if (styleMap == null) {
            styleMap = new BasicStyleMap();
        }
        return styleMap;
    }

    public void setStyleMap(BasicStyleMap styleMap) {
        this.styleMap = styleMap;
    }

    public Scanner getScanner() {
        return scanner;
    }

    public void setScanner(Scanner scanner) {
        this.scanner = scanner != null ? scanner : DEFAULT_SCANNER;
        kinds = null;
    }

    public JBUndoManager getUndoManager() {
        return undoManager;
    }

    /** The style of the token at the offset, as the scanner and the style map say. */
    public synchronized Style getStyleAt(int offset) {
        if (kinds == null) {
            try {
                char[] text = getText(0, getLength()).toCharArray();
                int[] k = new int[text.length];
                scanner.scan(text, k);
                kinds = k;
            } catch (BadLocationException e) {
                return getStyleMap().getStyle(BasicStyleMap.PLAIN);
            }
        }
        if (offset < 0 || offset >= kinds.length) {
            return getStyleMap().getStyle(BasicStyleMap.PLAIN);
        }
        return getStyleMap().getStyle(kinds[offset]);
    }

    protected void fireInsertUpdate(DocumentEvent e) {
        kinds = null;
        super.fireInsertUpdate(e);
    }

    protected void fireRemoveUpdate(DocumentEvent e) {
        kinds = null;
        super.fireRemoveUpdate(e);
    }

    protected void fireChangedUpdate(DocumentEvent e) {
        kinds = null;
        super.fireChangedUpdate(e);
    }

    public FoldBlock[] getFoldBlocks() {
        return foldBlocks;
    }

    public void setFoldBlocks(FoldBlock[] foldBlocks) {
        this.foldBlocks = foldBlocks != null ? foldBlocks : new FoldBlock[0];
    }

    /** Puts the mark on the line (0-based); it moves with the line. */
    public void setLineMark(int line, LineMark mark) {
        if (mark.getDocument() != null) {
            mark.getDocument().removeLineMark(mark);
        }
        Element root = getDefaultRootElement();
        int index = Math.max(0, Math.min(line, root.getElementCount() - 1));
        try {
            Position pos = createPosition(root.getElement(index).getStartOffset());
            mark.attach(this, pos);
            lineMarks.add(mark);
        } catch (BadLocationException e) {
            // the root always has a line
        }
    }

    public void removeLineMark(LineMark mark) {
        if (lineMarks.remove(mark)) {
            mark.attach(null, null);
        }
    }

    /** The marks on the line (0-based). */
    public LineMark[] getLineMarks(int line) {
        List found = new ArrayList();
        for (int i = 0; i < lineMarks.size(); i++) {
            LineMark mark = (LineMark) lineMarks.get(i);
            if (mark.getMarkLine() - 1 == line) {
                found.add(mark);
            }
        }
        return (LineMark[]) found.toArray(new LineMark[found.size()]);
    }

    public LineMark[] getLineMarks() {
        return (LineMark[]) lineMarks.toArray(new LineMark[lineMarks.size()]);
    }
}
