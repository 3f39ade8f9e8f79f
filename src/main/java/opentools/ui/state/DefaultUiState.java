package opentools.ui.state;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

import com.borland.primetime.editor.EditorManager;

import opentools.insight.help.InsightActionRegistry;

/**
 * The key strokes bound to the Help Insight commands in the editor's key
 * map, read when first needed after a reset.
 */
public class DefaultUiState implements UiState
{
    private List strokes;

    public void reset()
    {
        strokes = null;
    }

    public boolean matches(KeyStroke stroke)
    {
        if (strokes == null)
        {
            strokes = new ArrayList();
            Keymap keymap = EditorManager.getKeymap();
            if (keymap != null)
            {
                add(keymap, InsightActionRegistry.symbolHelpAction);
                add(keymap, InsightActionRegistry.memberHelpAction);
            }
        }
        return strokes.contains(stroke);
    }

    private void add(Keymap keymap, Action action)
    {
        KeyStroke[] keys = action == null ? null : keymap.getKeyStrokesForAction(action);
        for (int i = 0; keys != null && i < keys.length; i++)
        {
            strokes.add(keys[i]);
        }
    }
}
