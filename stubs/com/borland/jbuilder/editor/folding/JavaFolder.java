// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.editor.folding.JavaFolder), written from the plug-in's calls.
package com.borland.jbuilder.editor.folding;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Style;

import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.folding.FoldBlock;
import com.borland.primetime.editor.folding.Folder;
import com.borland.primetime.node.NodeInfoEvent;

/** The Java folder: a fold block for each brace block of code that spans lines. */
public class JavaFolder extends Folder {

    public FoldBlock[] getAllFolds(EditorPane pane, NodeInfoEvent event) {
        Document d = pane.getDocument();
        if (!EditorManager.isShowCodeFoldingInGutter() || !(d instanceof EditorDocument)) {
            return new FoldBlock[0];
        }
        EditorDocument doc = (EditorDocument) d;
        List folds = new ArrayList();
        try {
            String text = doc.getText(0, doc.getLength());
            Style symbol = doc.getStyleMap().getStyle(BasicStyleMap.SYMBOL);
            Element root = doc.getDefaultRootElement();
            int[] opens = new int[64];
            int depth = 0;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if ((c != '{' && c != '}') || doc.getStyleAt(i) != symbol) {
                    continue;
                }
                if (c == '{') {
                    if (depth == opens.length) {
                        int[] more = new int[depth * 2];
                        System.arraycopy(opens, 0, more, 0, depth);
                        opens = more;
                    }
                    opens[depth++] = i;
                } else if (depth > 0) {
                    int start = root.getElementIndex(opens[--depth]) + 1;
                    int end = root.getElementIndex(i) + 1;
                    if (end > start) {
                        folds.add(new FoldBlock(start, end, false));
                    }
                }
            }
        } catch (BadLocationException e) {
            // the text was read whole
        }
        return (FoldBlock[]) folds.toArray(new FoldBlock[folds.size()]);
    }
}
