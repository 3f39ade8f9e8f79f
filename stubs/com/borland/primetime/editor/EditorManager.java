// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.EditorManager), written from the plug-in's calls.
package com.borland.primetime.editor;

import com.borland.jbuilder.insight.java.JavaInsightActions;

import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.Caret;
import javax.swing.text.DefaultCaret;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.GlobalProperty;

/**
 * The editor's registry: its style context, the key maps by scheme name, the editor kits, the editor settings (with
 * property change events named after them, and "keymap" when the key map changes), and the context-menu providers.
 */
public class EditorManager {

    public static final String OPTIONS_CATEGORY = "editor";

    /** The topic of the editor's pages in the options dialog. */
    public static final Object EDITOR_TOPIC = "editor";

    private static final PropertyChangeSupport support = new PropertyChangeSupport(EditorManager.class);
    private static MasterStyleContext styleContext;
    private static final Map keymaps = new HashMap();
    private static final GlobalProperty KEYMAP = new GlobalProperty(OPTIONS_CATEGORY, "keymap", "CUA");
    private static final Map editorKits = new HashMap();
    private static final Map kitPrototypes = new HashMap();
    private static TextEditorKit defaultKit;
    private static final List contextProviders = new ArrayList();
    private static final Map options = new HashMap();
    private static boolean insertMode = true;

    static {
        option(new BooleanEditorOption("showLineNumbers", true));
        option(new BooleanEditorOption("showCodeFoldingInGutter", true));
        option(new BooleanEditorOption("showScopeInGutter", true));
        option(new BooleanEditorOption("useDoubleBuffering", true));
        option(new BooleanEditorOption("visibleMargin", true));
        option(new BooleanEditorOption("useTabChar", false));
        option(new BooleanEditorOption("Smart.Braces.useAlternate", false));
        option(new BooleanEditorOption("Smart.Braces.completeBraceAndIndent", true));
        option(new BooleanEditorOption("Smart.Braces.CompleteBrace", true));
        option(new BooleanEditorOption("Smart.Braces.CompleteSquareBrace", true));
        option(new BooleanEditorOption("Smart.Braces.CompleteString", true));
        option(new BooleanEditorOption("Smart.Braces.CompleteCharacter", true));
        option(new BooleanEditorOption("Smart.Braces.CompleteCurlyBrace", true));
        option(new GlobalIntegerProperty(OPTIONS_CATEGORY, "rightMargin", 80));
        option(new GlobalIntegerProperty(OPTIONS_CATEGORY, "tabSize", 8));
        option(new GlobalIntegerProperty(OPTIONS_CATEGORY, "blockIndent", 2));
    }

    private static void option(GlobalProperty p) {
        options.put(p.getName(), p);
    }

    public static synchronized MasterStyleContext getStyleContext() {
        if (styleContext == null) {
            styleContext = new MasterStyleContext();
        }
        return styleContext;
    }

    // ---- settings

    /** The setting of that name, or null. */
    public static GlobalProperty getEditorOption(String name) {
        return (GlobalProperty) options.get(name);
    }

    public static boolean isBooleanOptionValue(String name) {
        GlobalProperty p = getEditorOption(name);
        return p != null && "true".equalsIgnoreCase(p.getValue());
    }

    public static void setOptionValue(GlobalProperty option, boolean value) {
        setOptionValue(option, String.valueOf(value));
    }

    public static void setOptionValue(GlobalProperty option, String value) {
        String old = option.getValue();
        option.setValue(value);
        support.firePropertyChange(option.getName(), old, value);
    }

    private static int intOption(String name) {
        return ((GlobalIntegerProperty) options.get(name)).getInteger();
    }

    public static int getTabSize() {
        return intOption("tabSize");
    }

    public static int getBlockIndent() {
        return intOption("blockIndent");
    }

    public static int getRightMargin() {
        return intOption("rightMargin");
    }

    public static boolean isUseTabChar() {
        return isBooleanOptionValue("useTabChar");
    }

    public static boolean isVisibleMargin() {
        return isBooleanOptionValue("visibleMargin");
    }

    public static boolean isShowScopeInGutter() {
        return isBooleanOptionValue("showScopeInGutter");
    }

    public static boolean isShowCodeFoldingInGutter() {
        return isBooleanOptionValue("showCodeFoldingInGutter");
    }

    public static boolean isInsertMode() {
        return insertMode;
    }

    public static void setInsertMode(boolean mode) {
        boolean old = insertMode;
        insertMode = mode;
        support.firePropertyChange("insertMode", old, mode);
    }

    public static Font getFont() {
        return new Font(DisplayPropertyGroup.FONT_FAMILY.getValue(), Font.PLAIN, DisplayPropertyGroup.FONT_SIZE.getInteger());
    }

    /** A new caret for an editor. */
    public static Caret getCaret() {
        DefaultCaret caret = new DefaultCaret();
        caret.setBlinkRate(500);
        return caret;
    }

    // ---- change events

    public static void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public static void addPropertyChangeListener(String name, PropertyChangeListener l) {
        support.addPropertyChangeListener(name, l);
    }

    public static void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    public static void removePropertyChangeListener(String name, PropertyChangeListener l) {
        support.removePropertyChangeListener(name, l);
    }

    // ---- key maps

    /** The actions the standard key maps bind by name: the Swing text actions and the editor's own. */
    static Action[] getStandardActions() {
        Action[] text = new DefaultEditorKit().getActions();
        Action[] own = new Action[] {EditorActions.ACTION_Copy, EditorActions.ACTION_SelectWord,
            EditorActions.ACTION_SearchDialog, EditorActions.ACTION_SearchAgainForward,
            EditorActions.ACTION_SearchAgainBackward, EditorActions.ACTION_GotoLineDialog,
            EditorActions.ACTION_ToggleInsertMode, JavaInsightActions.ACTION_InsightInvokeMember};
        Action[] all = new Action[text.length + own.length];
        System.arraycopy(text, 0, all, 0, text.length);
        System.arraycopy(own, 0, all, text.length, own.length);
        return all;
    }

    private static JTextComponent.KeyBinding[] standardBindings(String mod) {
        String[][] table = new String[][] {
            {mod + " C", "copy-to-clipboard"}, {mod + " X", DefaultEditorKit.cutAction},
            {mod + " V", DefaultEditorKit.pasteAction}, {mod + " A", DefaultEditorKit.selectAllAction},
            {"ctrl INSERT", "copy-to-clipboard"}, {"shift DELETE", DefaultEditorKit.cutAction},
            {"shift INSERT", DefaultEditorKit.pasteAction},
            {"LEFT", DefaultEditorKit.backwardAction}, {"RIGHT", DefaultEditorKit.forwardAction},
            {"UP", DefaultEditorKit.upAction}, {"DOWN", DefaultEditorKit.downAction},
            {"shift LEFT", DefaultEditorKit.selectionBackwardAction},
            {"shift RIGHT", DefaultEditorKit.selectionForwardAction},
            {"shift UP", DefaultEditorKit.selectionUpAction}, {"shift DOWN", DefaultEditorKit.selectionDownAction},
            {mod + " LEFT", DefaultEditorKit.previousWordAction}, {mod + " RIGHT", DefaultEditorKit.nextWordAction},
            {"HOME", DefaultEditorKit.beginLineAction}, {"END", DefaultEditorKit.endLineAction},
            {"shift HOME", DefaultEditorKit.selectionBeginLineAction},
            {"shift END", DefaultEditorKit.selectionEndLineAction},
            {mod + " HOME", DefaultEditorKit.beginAction}, {mod + " END", DefaultEditorKit.endAction},
            {"PAGE_UP", DefaultEditorKit.pageUpAction}, {"PAGE_DOWN", DefaultEditorKit.pageDownAction},
            {"BACK_SPACE", DefaultEditorKit.deletePrevCharAction}, {"DELETE", DefaultEditorKit.deleteNextCharAction},
            {"ENTER", DefaultEditorKit.insertBreakAction}, {"TAB", DefaultEditorKit.insertTabAction},
            {mod + " F", "find"}, {"F3", "search-again"}, {"shift F3", "search-again-backward"},
            {mod + " G", "goto-line"}, {"INSERT", "toggle-insert-mode"}, {mod + " SPACE", "member-insight"}
        };
        JTextComponent.KeyBinding[] bindings = new JTextComponent.KeyBinding[table.length];
        for (int i = 0; i < table.length; i++) {
            bindings[i] = new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(table[i][0]), table[i][1]);
        }
        return bindings;
    }

    private static synchronized void ensureKeymaps() {
        if (keymaps.isEmpty()) {
            Action[] actions = getStandardActions();
            keymaps.put("CUA", createKeymap("CUA", standardBindings("ctrl"), actions));
            keymaps.put("Macintosh", createKeymap("Macintosh", standardBindings("meta"), actions));
            keymaps.put("Macintosh CodeWarrior", createKeymap("Macintosh CodeWarrior", standardBindings("meta"), actions));
            String[] schemes = { "Brief", "Emacs", "Visual Studio" };
            for (int i = 0; i < schemes.length; i++) {
                keymaps.put(schemes[i], createKeymap(schemes[i], standardBindings("ctrl"), actions));
            }
        }
    }

    public static String getKeymapName() {
        return KEYMAP.getValue();
    }

    /** The key map of the editors now. */
    public static Keymap getKeymap() {
        Keymap map = getKeymap(getKeymapName());
        return map != null ? map : getKeymap("CUA");
    }

    public static synchronized Keymap getKeymap(String name) {
        ensureKeymaps();
        return (Keymap) keymaps.get(name);
    }

    public static Keymap createKeymap(String name) {
        DefaultKeymap map = new DefaultKeymap(name);
        map.setDefaultAction(new EditorActions.DefaultKeyTypedAction());
        return map;
    }

    /** A key map binding each key to the action of the named binding (actions found by their NAME). */
    public static Keymap createKeymap(String name, JTextComponent.KeyBinding[] bindings, Action[] actions) {
        DefaultKeymap map = (DefaultKeymap) createKeymap(name);
        Map byName = new HashMap();
        for (int i = 0; actions != null && i < actions.length; i++) {
            byName.put(actions[i].getValue(Action.NAME), actions[i]);
        }
        for (int i = 0; bindings != null && i < bindings.length; i++) {
            Action a = (Action) byName.get(bindings[i].actionName);
            if (a != null) {
                map.addActionForKeyStroke(bindings[i].key, a);
            }
        }
        return map;
    }

    /** Registers the key map under its name; the editors are told when it is the one in use. */
    public static void registerKeymap(Keymap map) {
        Keymap old;
        synchronized (EditorManager.class) {
            ensureKeymaps();
            old = (Keymap) keymaps.put(map.getName(), map);
        }
        if (map.getName().equals(getKeymapName())) {
            support.firePropertyChange("keymap", old, map);
        }
    }

    /** Tells the keymap listeners which keymap is in use, as the IDE does once its OpenTools are loaded. */
    public static void applyKeymap() {
        support.firePropertyChange("keymap", null, getKeymap());
    }

    public static void setKeymapName(String name) {
        Keymap old = getKeymap();
        KEYMAP.setValue(name);
        support.firePropertyChange("keymap", old, getKeymap());
    }

    // ---- editor kits and editors

    /** Registers the kit for its content type (it replaces the kit there was for that type) and for its class. */
    public static synchronized void registerEditorKit(TextEditorKit kit) {
        editorKits.put(kit.getContentType(), kit);
        editorKits.put(kit.getClass(), kit);
    }

    /** The plain text kit (the one registered for text/plain, if any). */
    public static synchronized TextEditorKit getEditorKit() {
        TextEditorKit kit = (TextEditorKit) editorKits.get("text/plain");
        if (kit != null) {
            return kit;
        }
        if (defaultKit == null) {
            defaultKit = new TextEditorKit();
        }
        return defaultKit;
    }

    public static synchronized TextEditorKit getEditorKit(String contentType) {
        return (TextEditorKit) editorKits.get(contentType);
    }

    /**
     * The kit for the files of a kit class: the kit registered of that class, else the kit registered for its
     * content type, else one of the class.
     */
    public static synchronized TextEditorKit getEditorKit(Class kitClass) {
        if (kitClass == null) {
            return getEditorKit();
        }
        TextEditorKit kit = (TextEditorKit) editorKits.get(kitClass);
        if (kit != null) {
            return kit;
        }
        kit = (TextEditorKit) kitPrototypes.get(kitClass);
        if (kit == null) {
            try {
                kit = (TextEditorKit) kitClass.newInstance();
            } catch (Exception e) {
                return getEditorKit();
            }
            kitPrototypes.put(kitClass, kit);
        }
        TextEditorKit registered = (TextEditorKit) editorKits.get(kit.getContentType());
        return registered != null ? registered : kit;
    }

    /** A new editor on its own document of the kit (the plain text kit when null). */
    public static EditorPane createEditor(TextEditorKit kit) {
        EditorPane pane = new EditorPane(kit);
        pane.setCaret(getCaret());
        addPropertyChangeListener(pane);
        return pane;
    }

    // ---- context menu

    public static synchronized void registerContextActionProvider(EditorContextActionProvider provider) {
        contextProviders.add(provider);
        Collections.sort(contextProviders, new Comparator() {
            public int compare(Object a, Object b) {
                return ((EditorContextActionProvider) b).getPriority() - ((EditorContextActionProvider) a).getPriority();
            }
        });
    }

    public static synchronized void unregisterContextActionProvider(EditorContextActionProvider provider) {
        contextProviders.remove(provider);
    }

    /** Adds the providers' actions for the focused editor to the group (highest priority first); gives those added. */
    public static List getContextActions(ActionGroup group) {
        List added = new ArrayList();
        EditorPane editor = EditorAction.getFocusedEditor();
        if (editor == null) {
            return added;
        }
        Object[] providers;
        synchronized (EditorManager.class) {
            providers = contextProviders.toArray();
        }
        for (int i = 0; i < providers.length; i++) {
            Action a = ((EditorContextActionProvider) providers[i]).getContextAction(editor);
            if (a != null) {
                group.add(a);
                added.add(a);
            }
        }
        return added;
    }
}
