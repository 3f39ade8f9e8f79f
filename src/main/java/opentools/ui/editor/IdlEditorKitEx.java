/*
 * An IDL editor kit that creates EditorDocumentEx documents using the base kit's style map and
 * scanner, and serves views from an ElementViewFactory built in its constructor. Both read
 * overloads pass through to the base kit, then mark an EditorDocumentEx as loaded inside a finally
 * block, so the flag is set after failed reads too. initOpenTool adds an instance to EditorManager
 * only if the productivity registry entry is enabled.
 */
package opentools.ui.editor;

import com.borland.jbuilder.editor.IDLCorbaEditorKit;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.node.Node;

import java.io.IOException;
import java.io.Reader;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.ViewFactory;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;

public class IdlEditorKitEx extends IDLCorbaEditorKit {
    /**
     * Created by the constructor and returned as-is by getViewFactory.
     */
    ViewFactory viewFactory;

    public IdlEditorKitEx() {
        this.viewFactory = new ElementViewFactory(this);
    }

    public Object clone() {
        // A new instance rather than a field copy, so each clone has its own view factory.
        return new IdlEditorKitEx();
    }

    public Document createDefaultDocument() {
        EditorDocument localEditorDocument = new EditorDocumentEx();
        localEditorDocument.setStyleMap(getStyleMap());
        // The scanner is attached after the style map, and both are in place before the document
        // is returned.
        localEditorDocument.setScanner(createScanner());
        return localEditorDocument;
    }

    public ViewFactory getViewFactory() {
        return this.viewFactory;
    }

    public static void initOpenTool(byte paramByte1, byte paramByte2) {
        // Both byte parameters are ignored. If the entry is disabled, nothing is registered.
        if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig("ProductivityNode",
                ReadOnlyConfig.secondLabel)))
            EditorManager.registerEditorKit(new IdlEditorKitEx());
    }

    public void read(Node paramNode, Reader paramReader, Document paramDocument, int paramInt)
            throws IOException, BadLocationException {
        try {
            super.read(paramNode, paramReader, paramDocument, paramInt);
        } finally {
            // Runs after a normal return or an exception; any other Document type is left alone.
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
            // The same guarantee for the node-less read.
            if ((paramDocument instanceof EditorDocumentEx)) {
                ((EditorDocumentEx) paramDocument).setLoaded(true);
            }
        }
    }
}
