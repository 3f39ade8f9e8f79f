/*
 * Wraps a single editor pane in a scroll pane that fills the panel. When an IDE browser is active,
 * the pane comes from EditorManager, and its document gets a Java scanner and a basic style map
 * for highlighting. Otherwise a plain EditorPane with a fresh EditorDocument is used.
 * getEditorPane exposes the pane so that owners can read and write its text.
 */
package opentools.templates.ui;

import com.borland.jbuilder.editor.JavaScanner;
import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class CodeEditorPanel extends JPanel {

    //<editor-fold defaultstate="collapsed" desc="Code Panel Variables">
    JScrollPane editorScroll = new JScrollPane();
    EditorDocument document;
    EditorPane editorPane = null;
    //</editor-fold>

    public CodeEditorPanel() {
        document = null;
        try {
            // The branch must finish before initComponents, which adds whichever pane was chosen.
            // Any exception is printed and leaves the panel without its layout.
            if (Browser.getActiveBrowser() != null) {
                editorPane = EditorManager.createEditor(null);
                document = (EditorDocument) editorPane.getDocument();
                document.setStyleMap(new BasicStyleMap());
                document.setScanner(new JavaScanner());
            } else {
                editorPane = new EditorPane();
                document = new EditorDocument();
                editorPane.setDocument(document);
            }
            initComponents();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public JEditorPane getEditorPane() {
        return editorPane;
    }

    private void initComponents() throws Exception {
        this.setLayout(new BorderLayout());
        editorScroll.getViewport().setBackground(
            UIManager.getColor("Table.background"));
        this.add(editorScroll,
            BorderLayout.CENTER);
        editorScroll.getViewport().add(editorPane, null);
    }

}
