/*
 * The base text editor kit for this package, also extended by PlainTextEditorKit. It creates
 * EditorDocumentEx documents, with or without a FileNode, each given the kit's style map and the
 * matching scanner. The constructor binds a KitViewFactory to this instance, and getViewFactory
 * returns it. Both read overrides call the base read, then in a finally block mark an
 * EditorDocumentEx as loaded, so callers can rely on the flag after both successful and failed
 * loads. initOpenTool registers an instance with EditorManager only when the productivity registry
 * entry is enabled.
 */
package opentools.ui.editor;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;

import java.io.IOException;
import java.io.Reader;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.ViewFactory;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;

public class TextEditorKitEx extends TextEditorKit {
    /**
     * Assigned in the constructor. A subclass constructor runs after this one, so subclasses
     * inherit the KitViewFactory.
     */
    ViewFactory viewFactory;

    public TextEditorKitEx() {
        this.viewFactory = new KitViewFactory(this);
    }

    public Object clone() {
        // Returns a TextEditorKitEx, so a subclass that does not override clone would get a
        // base-class kit back.
        return new TextEditorKitEx();
    }

    /**
     * Uses createScanner(FileNode), so subclasses that override that method control the scanner
     * for node-backed documents.
     */
    public Document createDefaultDocument(FileNode paramFileNode) {
        EditorDocument localEditorDocument = new EditorDocumentEx();
        localEditorDocument.setStyleMap(getStyleMap());
        localEditorDocument.setScanner(createScanner(paramFileNode));
        return localEditorDocument;
    }

    public Document createDefaultDocument() {
        EditorDocument localEditorDocument = new EditorDocumentEx();
        localEditorDocument.setStyleMap(getStyleMap());
        // A subclass override of createScanner, such as PlainTextEditorKit's, takes effect here.
        localEditorDocument.setScanner(createScanner());
        return localEditorDocument;
    }

    public ViewFactory getViewFactory() {
        return this.viewFactory;
    }

    public static void initOpenTool(byte paramByte1, byte paramByte2) {
        // The byte arguments are ignored. When the check fails, nothing is registered.
        if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(
                "ProductivityNode", ReadOnlyConfig.secondLabel)))
            EditorManager.registerEditorKit(new TextEditorKitEx());
    }

    @Override
    public void read(Node node, Reader reader, Document document, int pos)
            throws IOException, BadLocationException {
        try {
            super.read(node, reader, document, pos);
        } finally {
            // Set after any outcome of super.read. A document of another type has no loaded flag
            // and is skipped.
            if (document instanceof EditorDocumentEx) {
                ((EditorDocumentEx) document).setLoaded(true);
            }
        }
    }

    @Override
    public void read(Reader reader, Document document, int pos)
            throws IOException, BadLocationException {
        try {
            super.read(reader, document, pos);
        } finally {
            // Same finally guarantee when no node is given.
            if (document instanceof EditorDocumentEx) {
                ((EditorDocumentEx) document).setLoaded(true);
            }
        }
    }
}
