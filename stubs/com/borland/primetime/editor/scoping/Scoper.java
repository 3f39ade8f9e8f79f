// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.scoping.Scoper), written from the plug-in's calls.
package com.borland.primetime.editor.scoping;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Style;

import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.TextFileNode;

/**
 * Finds the blocks around a position: the pairs of braces (in code, not in comments or strings) that enclose it.
 */
public class Scoper {

    /** The blocks around the 1-based line and column, innermost first. */
    public ScopeBlock[] getEntireScope(int line, int column, TextFileNode node, EditorPane pane) {
        Document d = pane.getDocument();
        if (!(d instanceof EditorDocument)) {
            return new ScopeBlock[0];
        }
        EditorDocument doc = (EditorDocument) d;
        List blocks = new ArrayList();
        try {
            String text = doc.getText(0, doc.getLength());
            Style symbol = doc.getStyleMap().getStyle(BasicStyleMap.SYMBOL);
            Element root = doc.getDefaultRootElement();
            int offset = pane.calcCaretPosition(line, column);
            int depth = 0;
            for (int i = offset - 1; i >= 0; i--) {
                char c = text.charAt(i);
                if ((c == '{' || c == '}') && doc.getStyleAt(i) == symbol) {
                    if (c == '}') {
                        depth++;
                    } else if (depth > 0) {
                        depth--;
                    } else {
                        int close = findClose(doc, text, i, symbol);
                        int endLine = close < 0 ? root.getElementCount() - 1 : root.getElementIndex(close);
                        blocks.add(new ScopeBlock(root.getElementIndex(i), endLine));
                    }
                }
            }
        } catch (BadLocationException e) {
            // the text was read whole
        }
        return (ScopeBlock[]) blocks.toArray(new ScopeBlock[blocks.size()]);
    }

    private static int findClose(EditorDocument doc, String text, int open, Style symbol) {
        int depth = 0;
        for (int i = open + 1; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c == '{' || c == '}') && doc.getStyleAt(i) == symbol) {
                if (c == '{') {
                    depth++;
                } else if (depth == 0) {
                    return i;
                } else {
                    depth--;
                }
            }
        }
        return -1;
    }
}
