// Stand-in for the JBuilder OpenTools API (com.borland.primetime.insight.Insight), written from the plug-in's calls.
package com.borland.primetime.insight;

import java.util.ArrayList;
import java.util.List;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Context;

/**
 * The code insight of a kind of file (the Java one is JavaInsight); a text viewer gives the one of its file and
 * attaches it to its editors while they are shown.
 */
public class Insight {

    protected List editors = new ArrayList();

    public Insight() {
    }

    /** Attaches the insight to an editor of the context; data is the viewer's own (may be null). */
    public void activate(EditorPane editor, Context context, Object data) {
        if (editor != null && !editors.contains(editor)) {
            editors.add(editor);
        }
    }

    public void release(EditorPane editor) {
        editors.remove(editor);
    }

    public boolean isActive(EditorPane editor) {
        return editors.contains(editor);
    }

    /** Runs the insight in the editor at the 1-based line and column (0, 0: at the caret); nothing here. */
    public void invoke(EditorPane editor, int line, int column, Object context) {
    }
}
