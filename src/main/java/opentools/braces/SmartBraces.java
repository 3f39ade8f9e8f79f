package opentools.braces;

import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.KeyStroke;

import opentools.codegen.actions.ActionRefresher;
import opentools.productivity.KeyBindings;

/**
 * Binds the smart brace actions to the keys of their opening characters: ( [ " ' and { typed in a Java or JSP
 * editor bring their closing character too, each while its Smart.Braces feature and option are on.
 */
public class SmartBraces {
    static final Action[] actions = {
        new PairInsertAction("Smart.Braces.CompleteBrace", "Smart.Braces.CompleteBrace", "(", ")"),
        new PairInsertAction("Smart.Braces.CompleteSquareBrace", "Smart.Braces.CompleteSquareBrace", "[", "]"),
        new PairInsertAction("Smart.Braces.CompleteString", "Smart.Braces.CompleteString", "\"", "\""),
        new PairInsertAction("Smart.Braces.CompleteCharacter", "Smart.Braces.CompleteCharacter", "'", "'"),
        new BraceInsertAction("Smart.Braces.CompleteCurlyBrace", "Smart.Braces.CompleteCurlyBrace", "{\n", "}")};
    static final char[] keys = {'(', '[', '"', '\'', '{'};

    public static void initOpenTool(byte major, byte minor) {
        for (int i = 0; i < actions.length; i++) {
            KeyBindings.getInstance().addBinding((String) actions[i].getValue(Action.NAME), KeyStroke.getKeyStroke(keys[i]));
            EditorActions.addBindableEditorAction(actions[i]);
        }
        bind();
        EditorManager.addPropertyChangeListener("keymap", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                bind();
            }
        });
    }

    static void bind() {
        for (int i = 0; i < actions.length; i++) {
            ActionRefresher.refresh(actions[i], KeyBindings.getInstance());
        }
    }
}
