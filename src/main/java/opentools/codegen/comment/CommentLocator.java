package opentools.codegen.comment;

import com.borland.jbuilder.node.java.JavaStructureElement;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

import opentools.javatree.StructureTreeController;

/**
 * Finds the doc comment that stands right before a Java element of the tree's document.
 */
public class CommentLocator {
    public static CommentInfo locate(JavaStructureElement element, StructureTreeController model) {
        Document document = model.getDocument();
        if (document == null || element == null) {
            return null;
        }
        try {
            Element root = document.getDefaultRootElement();
            int elementLine = Math.max(0, Math.min(element.line - 1, root.getElementCount() - 1));
            int lineStart = root.getElement(elementLine).getStartOffset();
            CommentInfo info = new CommentInfo();
            info.anchorOffset = lineStart + Math.max(0, element.column - 1);
            info.insertOffset = lineStart;
            info.firstLine = elementLine;
            String before = document.getText(0, lineStart);
            int end = before.length();
            while (end > 0 && Character.isWhitespace(before.charAt(end - 1))) {
                end--;
            }
            int start = before.lastIndexOf("/**");
            if (end >= 2 && before.startsWith("*/", end - 2) && start != -1 && before.indexOf("*/", start) == end - 2) {
                info.rangeStart = start;
                info.rangeEnd = end;
                info.startDistance = info.anchorOffset - start;
                info.endDistance = info.anchorOffset - end;
                info.text = before.substring(start, end);
                info.firstLine = root.getElementIndex(start);
                info.lineOffset = 0;
            }
            // the lines from the comment's first through the element's; an element without one is written above its line
            info.lineCount = elementLine - info.firstLine + 1;
            return info;
        } catch (BadLocationException e) {
            return null;
        }
    }
}
