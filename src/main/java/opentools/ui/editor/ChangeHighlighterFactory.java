package opentools.ui.editor;

import javax.swing.JEditorPane;

import opentools.ui.gutter.painter.Painter;
import opentools.ui.gutter.painter.PainterFactory;

public class ChangeHighlighterFactory implements PainterFactory {

    public Painter createPainter(JEditorPane pane) {
        ChangeHighlighter p = new ChangeHighlighter();
        p.attachTo(pane);
        return p;
    }
}
