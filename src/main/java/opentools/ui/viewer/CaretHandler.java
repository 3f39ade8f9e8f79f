package opentools.ui.viewer;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.View;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;

import opentools.productivity.ProductivitySettings;
import opentools.ui.editor.EditorViewEx;

/**
 * Current line highlight: tells the editor's view which line holds the
 * caret while "Current line highlight" is on.
 */
class CaretHandler implements CaretListener, GlobalPropertyListener
{
    private final EditorPane editor;

    CaretHandler(EditorPane editor)
    {
        this.editor = editor;
        update();
    }

    public void caretUpdate(CaretEvent e)
    {
        update();
    }

    public void globalPropertyChanged(GlobalProperty property, String oldValue, String newValue)
    {
        update();
    }

    private void update()
    {
        View root = editor.getUI().getRootView(editor);
        View view = root.getViewCount() > 0 ? root.getView(0) : null;
        if (view instanceof EditorViewEx)
        {
            int line = ProductivitySettings.SHOW_CURRENT_LINE_HIGHLIGHT.getBoolean()
                ? editor.getDocument().getDefaultRootElement().getElementIndex(editor.getCaretPosition()) : -1;
            EditorViewEx ex = (EditorViewEx) view;
            if (ex.getHighlightedLine() != line)
            {
                ex.setHighlightedLine(line);
                editor.repaint();
            }
        }
    }
}
