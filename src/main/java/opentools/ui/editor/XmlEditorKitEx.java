/*
 * An XML editor kit on TextEditorKit. It uses an HTML style map loaded by class name, XML scanners
 * built from a namespace matrix, EditorDocumentEx documents and a TextViewFactory. It reports
 * text/xml as its content type. Both read overloads mark an EditorDocumentEx as loaded in a
 * finally block, and initOpenTool registers an instance only when the productivity registry entry
 * is enabled.
 */
package opentools.ui.editor;

import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.Scanner;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.xml.NamespaceMatrix;
import com.borland.primetime.node.xml.XmlFileNode;
import com.borland.primetime.node.xml.XmlScanner;

import java.io.IOException;
import java.io.Reader;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.ViewFactory;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;
import opentools.ui.viewer.TextNodeViewerFactoryEx;

public class XmlEditorKitEx
        extends TextEditorKit {
    /**
     * Set in the constructor before the style map is loaded.
     */
    ViewFactory viewFactory;

    public XmlEditorKitEx() {

        // Assigned before the try, so the factory exists even when the style map load below fails.
        this.viewFactory = new TextViewFactory(this);

        try {
            // The style map class lives in a different package depending on the version
            if (TextNodeViewerFactoryEx.getMinorVersion() >= 6) {
                this.styleMap = ((BasicStyleMap) Class.forName("com.borland.primetime.editor.HTMLStyleMap")
                        .newInstance());
                // At minor version 6 or above, the primetime-package map is loaded. When
                // HighlightGroup.flag is 0, the constructor returns here, keeping that map.
                if (HighlightGroup.flag == 0) {
                    return;
                }
            }
            // Reached below version 6, or when the flag is nonzero; it then replaces the map
            // loaded above.
            this.styleMap = ((BasicStyleMap) Class.forName("com.borland.jbuilder.editor.HTMLStyleMap")
                    .newInstance());
        } catch (Exception localException) {
            // A missing class or a failed cast is printed, and the kit keeps whatever style map it
            // already had.
            localException.printStackTrace();
        }
    }

    public Object clone() {
        // A new kit, so the clone runs the constructor again, including the reflective style map
        // load.
        return new XmlEditorKitEx();
    }

    public Document createDefaultDocument(FileNode paramFileNode) {
        EditorDocument localEditorDocument = new EditorDocumentEx();
        localEditorDocument.setStyleMap(getStyleMap());
        // Goes through createScanner(FileNode) below, so the node must be an XmlFileNode.
        localEditorDocument.setScanner(createScanner(paramFileNode));
        return localEditorDocument;
    }

    public Document createDefaultDocument() {
        EditorDocument localEditorDocument = new EditorDocumentEx();
        localEditorDocument.setStyleMap(getStyleMap());
        // Uses the no-node scanner, which is built on a new NamespaceMatrix.
        localEditorDocument.setScanner(createScanner());
        return localEditorDocument;
    }

    public Scanner createScanner(FileNode paramFileNode) {
        // The node's own namespace matrix feeds the scanner. A FileNode that is not an XmlFileNode
        // throws ClassCastException here.
        return XmlScanner.createScanner(((XmlFileNode) paramFileNode).getNamespaceMatrix());
    }

    public Scanner createScanner() {
        // Without a node, each call builds its own new NamespaceMatrix, so scanners made this way
        // share no namespace state.
        return XmlScanner.createScanner(new NamespaceMatrix());
    }

    public String getContentType() {
        // Overrides the base kit's content type, so EditorManager can match this kit to XML
        // content.
        return "text/xml";
    }

    public ViewFactory getViewFactory() {
        return this.viewFactory;
    }

    public static void initOpenTool(byte paramByte1, byte paramByte2) {
        // Neither byte argument is used. When the check fails, nothing is registered.
        if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(
                "ProductivityNode", ReadOnlyConfig.secondLabel)))
            EditorManager.registerEditorKit(new XmlEditorKitEx());
    }

    public void read(Node paramNode, Reader paramReader, Document paramDocument, int paramInt)
            throws IOException, BadLocationException {
        try {
            super.read(paramNode, paramReader, paramDocument, paramInt);
        } finally {
            // Runs after both success and failure. Only an EditorDocumentEx receives the loaded
            // flag.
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
            // Same finally rule for the reader-only overload: the flag is set even if super.read
            // throws.
            if ((paramDocument instanceof EditorDocumentEx)) {
                ((EditorDocumentEx) paramDocument).setLoaded(true);
            }
        }
    }
}
