package opentools.productivity;

import com.borland.primetime.editor.AppleActions;
import com.borland.primetime.editor.DefaultKeymap;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.KeymapManager;

import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

public class MacKeymapInstaller {

    public static String keymapName = "Macintosh Safe";

    protected static void installMacKeymap() {
        DefaultKeymap baseKeymap = (DefaultKeymap) KeymapManager.getKeymap("Macintosh");
        DefaultKeymap ourKeymap = (DefaultKeymap) KeymapManager.createKeymap(keymapName);
        copyBindings(baseKeymap, ourKeymap);
        KeymapManager.registerKeymap(ourKeymap);

        baseKeymap = (DefaultKeymap) EditorManager.getKeymap("Macintosh");
        JTextComponent.KeyBinding[] bindings = toKeyBindings(baseKeymap);
        Action[] actions = AppleActions.getActions();
        ourKeymap = (DefaultKeymap) EditorManager.createKeymap(keymapName, bindings, actions);

        ourKeymap.setDefaultAction(new EditorActions.DefaultKeyTypedAction());
        EditorManager.registerKeymap(ourKeymap);
    }

    protected static void copyBindings(DefaultKeymap src, DefaultKeymap dest) {
        Hashtable bindings = src.getBindings();

        for(Iterator i = bindings.keySet().iterator(); i.hasNext(); ) {
            KeyStroke stroke = (KeyStroke)i.next();
            Action action = (Action)bindings.get(stroke);

            dest.addActionForKeyStroke(stroke, action);
        }
    }

    protected static JTextComponent.KeyBinding[] toKeyBindings(DefaultKeymap keymap) {
        Hashtable bindings = keymap.getBindings();
        JTextComponent.KeyBinding[] ourBindings = new JTextComponent.KeyBinding[bindings.size()];
        int i = 0;

        for(Iterator j = bindings.keySet().iterator(); j.hasNext(); i++) {
            KeyStroke stroke = (KeyStroke)j.next();
            Action action = (Action)bindings.get(stroke);

            ourBindings[i] = new JTextComponent.KeyBinding(stroke, (String)action.getValue("Name"));
        }

        return ourBindings;
    }

    public static void initOpenTool(byte major, byte minor) {
        if (major < 4 || minor != 1) {
            installMacKeymap();
        }
    }
}
