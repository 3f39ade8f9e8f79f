/*
 * An HTML editor kit whose documents, created with or without a FileNode, are EditorDocumentEx
 * instances given the kit's style map and a scanner from the matching createScanner overload. The
 * constructor binds a PaneViewFactory to this kit, and getViewFactory always returns that one
 * object. Both read overloads delegate to the base kit, then set the loaded flag on an
 * EditorDocumentEx in a finally block. initOpenTool registers a new instance with EditorManager
 * only when the productivity registry reports the configured entry as enabled.
 */
package opentools.ui.editor;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.html.HtmlEditorKit;

import java.io.IOException;
import java.io.Reader;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.ViewFactory;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;

public class HtmlEditorKitEx
        extends HtmlEditorKit {
    /**
     * Assigned once in the constructor and never replaced.
     */
    ViewFactory viewFactory;

    public HtmlEditorKitEx() {

        this.viewFactory = new PaneViewFactory(this);
    }

    public Object clone() {
        // Returns a new kit with its own view factory, not a copy of this one's fields.
        return new HtmlEditorKitEx();
    }

    /**
     * Used when the file node is known. The scanner comes from createScanner(FileNode), so it can
     * depend on that node.
     */
    public Document createDefaultDocument(FileNode paramFileNode) {
        EditorDocument localEditorDocument = new EditorDocumentEx();
        localEditorDocument.setStyleMap(getStyleMap());
        localEditorDocument.setScanner(createScanner(paramFileNode));
        return localEditorDocument;
    }

    public Document createDefaultDocument() {
        // No-node variant: same setup, but with the parameterless scanner.
        EditorDocument localEditorDocument = new EditorDocumentEx();
        localEditorDocument.setStyleMap(getStyleMap());
        localEditorDocument.setScanner(createScanner());
        return localEditorDocument;
    }

    public ViewFactory getViewFactory() {
        return this.viewFactory;
    }

    public static void initOpenTool(byte paramByte1, byte paramByte2) {
        // The two byte arguments are not read. When the check fails, this method registers
        // nothing.
        if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(
                "ProductivityNode", ReadOnlyConfig.secondLabel)))
            EditorManager.registerEditorKit(new HtmlEditorKitEx());
    }

    public void read(Node paramNode, Reader paramReader, Document paramDocument, int paramInt)
            throws IOException, BadLocationException {
        try {
            super.read(paramNode, paramReader, paramDocument, paramInt);
        } finally {
            // Reached whether super.read returned or threw, so a partial load still counts as
            // loaded.
            if ((paramDocument instanceof EditorDocumentEx)) {
                ((EditorDocumentEx) paramDocument).setLoaded(true);
            }
        }
    }

    public void read(Reader paramReader, Document paramDocument, int paramInt)
            throws IOException, BadLocationException {
        try {
            super.read(paramReader, paramDocument, paramInt);
        } finally {
            // Same finally rule as the node-aware read: the flag is set even on IOException or
            // BadLocationException.
            if ((paramDocument instanceof EditorDocumentEx)) {
                ((EditorDocumentEx) paramDocument).setLoaded(true);
            }
        }
    }
}
