// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.DefaultKeymap), written from the plug-in's calls.
package com.borland.primetime.editor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/**
 * A named key map: key strokes bound to actions, a default action for typed keys, and an optional parent.
 */
public class DefaultKeymap implements Keymap {

    protected String name;
    protected Hashtable bindings = new Hashtable();
    protected Action defaultAction;
    protected Keymap parent;

    public DefaultKeymap(String name, Keymap parent) {
        this.name = name;
        this.parent = parent;
    }

    public DefaultKeymap(String name) {
        this(name, null);
    }

    /** The bindings of this key map (KeyStroke to Action), not those of its parent. */
    public Hashtable getBindings() {
        return bindings;
    }

    public String getName() {
        return name;
    }

    public Action getDefaultAction() {
        if (defaultAction == null && parent != null) {
            return parent.getDefaultAction();
        }
        return defaultAction;
    }

    public void setDefaultAction(Action a) {
        defaultAction = a;
    }

    public Action getAction(KeyStroke key) {
        Action a = (Action) bindings.get(key);
        if (a == null && parent != null) {
            a = parent.getAction(key);
        }
        return a;
    }

    public KeyStroke[] getBoundKeyStrokes() {
        KeyStroke[] keys = new KeyStroke[bindings.size()];
        int i = 0;
        for (Enumeration e = bindings.keys(); e.hasMoreElements();) {
            keys[i++] = (KeyStroke) e.nextElement();
        }
        return keys;
    }

    public Action[] getBoundActions() {
        Action[] actions = new Action[bindings.size()];
        int i = 0;
        for (Enumeration e = bindings.elements(); e.hasMoreElements();) {
            actions[i++] = (Action) e.nextElement();
        }
        return actions;
    }

    public KeyStroke[] getKeyStrokesForAction(Action a) {
        List keys = new ArrayList();
        for (Enumeration e = bindings.keys(); e.hasMoreElements();) {
            KeyStroke key = (KeyStroke) e.nextElement();
            if (bindings.get(key) == a) {
                keys.add(key);
            }
        }
        if (parent != null) {
            KeyStroke[] more = parent.getKeyStrokesForAction(a);
            for (int i = 0; more != null && i < more.length; i++) {
                if (!bindings.containsKey(more[i])) {
                    keys.add(more[i]);
                }
            }
        }
        return (KeyStroke[]) keys.toArray(new KeyStroke[keys.size()]);
    }

    public boolean isLocallyDefined(KeyStroke key) {
        return bindings.containsKey(key);
    }

    public void addActionForKeyStroke(KeyStroke key, Action a) {
        bindings.put(key, a);
    }

    public void removeKeyStrokeBinding(KeyStroke keys) {
        bindings.remove(keys);
    }

    public void removeBindings() {
        bindings.clear();
    }

    public Keymap getResolveParent() {
        return parent;
    }

    public void setResolveParent(Keymap parent) {
        this.parent = parent;
    }

    public String toString() {
        return name;
    }
}
