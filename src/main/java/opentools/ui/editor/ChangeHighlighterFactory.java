/*
 * Creates one ChangeHighlighter per editor pane, already attached; its gutter view arrives later
 * through refresh.
 */
package opentools.ui.editor;

import javax.swing.JEditorPane;

import opentools.ui.gutter.MarkPainter;
import opentools.ui.gutter.MarkPainterFactory;

public class ChangeHighlighterFactory implements MarkPainterFactory {

    public MarkPainter createPainter(JEditorPane pane) {
        ChangeHighlighter p = new ChangeHighlighter();
        p.attachTo(pane);
        return p;
    }
}
