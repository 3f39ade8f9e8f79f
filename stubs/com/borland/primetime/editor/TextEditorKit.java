// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.TextEditorKit), written from the plug-in's calls.
package com.borland.primetime.editor;

import java.io.IOException;
import java.io.Reader;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;

/**
 * The editor kit of plain text files: an EditorDocument with this kit's scanner and style map, shown in EditorViews.
 * The language kits override createScanner and set their style map.
 */
public class TextEditorKit extends DefaultEditorKit {

    protected BasicStyleMap styleMap;

    private static final ViewFactory VIEW_FACTORY = new ViewFactory() {
        public View create(Element element) {
            return new EditorView(element);
        }
    };

    public TextEditorKit() {
        styleMap = new BasicStyleMap();
    }

    public BasicStyleMap getStyleMap() {
        return styleMap;
    }

    public String getContentType() {
        return "text/plain";
    }

    public Scanner createScanner() {
        return EditorDocument.DEFAULT_SCANNER;
    }

    /** The scanner for the file; by default the one of createScanner(). */
    public Scanner createScanner(FileNode node) {
        return createScanner();
    }

    public Document createDefaultDocument() {
        EditorDocument doc = new EditorDocument();
        doc.setStyleMap(getStyleMap());
        doc.setScanner(createScanner());
        return doc;
    }

    /** The kit's default document, with the scanner for the file. */
    public Document createDefaultDocument(FileNode node) {
        Document doc = createDefaultDocument();
        if (doc instanceof EditorDocument) {
            ((EditorDocument) doc).setScanner(createScanner(node));
        }
        return doc;
    }

    public ViewFactory getViewFactory() {
        return VIEW_FACTORY;
    }

    /** Reads the text of the node into the document. */
    public void read(Node node, Reader in, Document doc, int pos) throws IOException, BadLocationException {
        read(in, doc, pos);
    }

    public Object clone() {
        try {
            return getClass().newInstance();
        } catch (Exception e) {
            return new TextEditorKit();
        }
    }
}
