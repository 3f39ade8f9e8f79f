// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ide.KeymapManager), written from the plug-in's calls.
package com.borland.primetime.ide;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.text.Keymap;

import com.borland.primetime.editor.DefaultKeymap;

/**
 * The IDE (browser-wide) keymaps, one a keymap scheme, found by scheme name. The editor keymaps of
 * the same schemes are kept by EditorManager.
 */
public class KeymapManager {

    private static final ArrayList names = new ArrayList();
    private static final HashMap keymaps = new HashMap();

    static {
        String[] schemes = { "CUA", "Brief", "Emacs", "Macintosh", "Macintosh CodeWarrior", "Visual Studio" };
        for (int i = 0; i < schemes.length; i++) {
            registerKeymap(new DefaultKeymap(schemes[i]));
        }
    }

    public static Keymap getKeymap(String name) {
        return (Keymap) keymaps.get(name);
    }

    /** A new, empty keymap of that name (not registered yet). */
    public static Keymap createKeymap(String name) {
        return new DefaultKeymap(name);
    }

    public static void registerKeymap(Keymap keymap) {
        if (!keymaps.containsKey(keymap.getName())) {
            names.add(keymap.getName());
        }
        keymaps.put(keymap.getName(), keymap);
    }

    public static String[] getRegisteredKeymapNames() {
        return (String[]) names.toArray(new String[names.size()]);
    }
}
