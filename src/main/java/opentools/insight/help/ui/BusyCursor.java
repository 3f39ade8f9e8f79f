package opentools.insight.help.ui;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.TextNodeViewer;

import java.awt.Component;
import java.awt.Cursor;

/**
 * Switches the browser, the editor and an optional component to the wait cursor and back again.
 * Call restoreCursors in a finally block after showWaitCursor, as followLink does, so the cursors
 * come back even on failure.
 */
public class BusyCursor {

    protected static final Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
    private Cursor componentCursor = null;
    private Cursor browserCursor = null;
    private Cursor editorCursor = null;
    
    
    private Component component = null;
    private Browser browser = null;
    private EditorPane editor = null;

    /**
     * Constructor
     * @param browser        A browser instance for further WAIT cursor activation
     * @param editor        An editor instance for further WAIT cursor activation
     * @param aComponent        A component for further WAIT cursor activation
     */
    public BusyCursor(Browser browser, EditorPane editor, Component aComponent) {
        super();
        // A null browser falls back to the active one, which may itself be null.
        this.browser = (browser != null)? browser: Browser.getActiveBrowser();
        
        // No editor defined
        
        if (editor == null) {
            // Retrieve from the browser
            
            if (this.browser != null) {
                Node browserNode = this.browser.getActiveNode();
            
                if (browserNode != null) {
                    // Without an explicit editor, the editor of the active text viewer is used.
                    // Other viewer types leave it null.
                    NodeViewer viewer = this.browser.getActiveViewer(browserNode);
                  
                    if (viewer != null && viewer instanceof TextNodeViewer)
                        this.editor = ((TextNodeViewer) viewer).getEditor();
                }
            }
        } else
            this.editor = editor;
        
        this.component = aComponent;
    }

    public BusyCursor(Browser browser, EditorPane editor) {
        this(browser, editor, null);
    }

    public BusyCursor() {
        this(null, null);
    }


    /**
     * WAIT cursor activation
     */
    public void showWaitCursor() {
        // Set WAIT cursor on a browser
        
        if (browser != null) {
            // Each original cursor is saved before it is replaced, so restoreCursors can put it
            // back.
            browserCursor = browser.getCursor();
            browser.setCursor(waitCursor);
        }
        
        // Set WAIT cursor on the source code editor
        
        if (editor != null) {
            editorCursor = editor.getCursor();
            editor.setCursor(waitCursor);
        }

        if (component != null) {
            componentCursor = component.getCursor();
            component.setCursor(waitCursor);
        }
    }

    /**
     * Restores cursors if necessary
     */
    public void restoreCursors() {
        // Restore the browser cursor
        if (browser != null && browserCursor != null)
            browser.setCursor(browserCursor);

        // Restore the source code editor cursor
        if (editor != null && editorCursor != null)
            editor.setCursor(editorCursor);

        // Only cursors saved by showWaitCursor are restored; calling this without that call
        // changes nothing.
        if (component != null && componentCursor != null)
            component.setCursor(componentCursor);
    }
}
