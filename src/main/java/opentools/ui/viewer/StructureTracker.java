package opentools.ui.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Action;
import javax.swing.Timer;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;

import opentools.productivity.ProductivitySettings;
import opentools.structure.JavaStructureEx;

/**
 * Keeps the structure pane's selection on the element at the caret while
 * "Always synchronize source with structure" is on.
 */
public class StructureTracker implements GlobalPropertyListener, EditorStateListener
{
    public static final Action toggleAction = new SyncStructureAction();
    public static final Action refreshAction = new StructureAction();

    private final JavaTextView view;
    private JavaStructureEx structure;
    private final Timer timer;

    public StructureTracker(JavaTextView view)
    {
        this.view = view;
        timer = new Timer(300, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (isEnabled())
                {
                    updateCaretElement();
                }
            }
        });
        timer.setRepeats(false);
    }

    public static boolean isEnabled()
    {
        return ProductivitySettings.isSynchronizeSourceWithStructure();
    }

    public static void setEnabled(boolean enabled)
    {
        ProductivitySettings.setSynchronizeSourceWithStructure(enabled);
    }

    public void setStructure(JavaStructureEx structure)
    {
        // the structure's own navigator, whose selecting flag guards the structure's node selection
        this.structure = structure;
    }

    /**
     * Selects the element at the caret a moment after the last change.
     */
    public void restartTimer()
    {
        timer.restart();
    }

    /**
     * Selects the structure element of the caret or selection now.
     */
    public void updateCaretElement()
    {
        EditorPane editor = view.getEditor();
        if (structure != null && editor != null)
        {
            structure.selectRange(editor.getSelectionStart(), editor.getSelectionEnd());
        }
    }

    public void onListChanged(List definitions, Object source, EditorPane editor)
    {
        if (isEnabled() && structure != null)
        {
            structure.updateSelection(definitions);
        }
    }

    public void globalPropertyChanged(GlobalProperty property, String oldValue, String newValue)
    {
        if (isEnabled())
        {
            updateCaretElement();
        }
    }
}
