// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.refactor.view.PositionMessage), written from the plug-in's calls.
package com.borland.jbuilder.refactor.view;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Message;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

/** A found place in a file: line and column (1-based) and length; selecting it shows the place. */
public class PositionMessage extends Message {

    private final Url b;
    /** The line. */
    private final int c;
    /** The length. */
    private final int d;
    /** The column. */
    private final int e;

    public PositionMessage(Url url, int line, int column, int length, String text) {
        super(line + ": " + text);
        this.b = url;
        this.c = line;
        this.e = column;
        this.d = length;
    }

    public Url getUrl() {
        return b;
    }

    public int getLine() {
        return c;
    }

    public int getColumn() {
        return e;
    }

    public int getLength() {
        return d;
    }

    public void selectAction(Browser browser) {
        Project project = browser.getActiveProject();
        if (project == null) {
            return;
        }
        Node node = project.getNode(b);
        browser.navigateTo(node);
        NodeViewer viewer = browser.getViewerOfType(node, AbstractTextNodeViewer.class);
        if (viewer != null) {
            browser.setActiveViewer(node, viewer, true);
            EditorPane editor = ((AbstractTextNodeViewer) viewer).getEditor();
            if (editor != null) {
                editor.gotoPosition(c, e);
                editor.moveCaretPosition(Math.min(editor.getCaretPosition() + d, editor.getDocument().getLength()));
            }
        }
    }
}
