/*
 * Sets up local-reference highlighting when the "referencesHighlightsGroup" entry is enabled in
 * the productivity action registry. The static initializer creates the editor action and wraps it
 * in a bindable action. initOpenTool checks the same entry, then registers the highlight provider
 * and the bindable action. It also adds a keymap listener that reapplies the action's key strokes,
 * and binds a default key stroke under the action's name.
 */
package opentools.highlight;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;

import javax.swing.KeyStroke;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.KeyBindings;
import opentools.productivity.ProductivityActions;
import opentools.k.b.actions.BrowseClassAction;
import opentools.ui.editor.EditorHighlightRegistry;

public class ReferenceHighlighting {
    public static final String ACTION_NAME = "Highlight.Local.References";
    public static final String GROUP_NAME = "referencesHighlightsGroup";
    static BrowseClassAction unusedBindableAction = null;
    static BrowseClassAction bindableAction = null;
    public static EditorAction localReferencesAction = null;
    /**
     * Holds the Class that HighlightLocalReferencesAction uses to look up its navigator, loaded on
     * first use.
     */
    static Class lazyClass = null;

    static {
        if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig("referencesHighlightsGroup", ReadOnlyConfig.secondLabel))) {
            localReferencesAction = new HighlightLocalReferencesAction();
            bindableAction = new BrowseClassAction(localReferencesAction);
        }
        unusedBindableAction = null;
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Every registration here uses objects that the static initializer created under the same
     * enabled check.
     */
    public static void initOpenTool(byte b1, byte b2) {
        if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig("referencesHighlightsGroup", ReadOnlyConfig.secondLabel))) {
            EditorHighlightRegistry.getInstance().addGroupProvider(new ReferenceHighlightProvider());
            EditorActions.addBindableEditorAction(bindableAction);
            EditorManager.addPropertyChangeListener("keymap", new KeymapChangeListener());
            KeyBindings.getInstance().addBinding("Highlight.Local.References", KeyStroke.getKeyStroke(10, 10));
        }
    }
}
