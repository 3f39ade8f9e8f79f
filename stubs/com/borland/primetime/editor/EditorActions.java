// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.EditorActions), written from the plug-in's calls.
package com.borland.primetime.editor;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

/**
 * The editor's standard actions and the lists of actions the user may bind to keys (editor and IDE actions).
 */
public class EditorActions {

    private static final List bindableEditorActions = new ArrayList();
    private static final List bindableIdeActions = new ArrayList();

    /** Types a key: inserts the character, or overwrites the next one when the editor is not in insert mode. */
    public static class DefaultKeyTypedAction extends DefaultEditorKit.DefaultKeyTypedAction {

        public void actionPerformed(ActionEvent e) {
            JTextComponent target = getTextComponent(e);
            if (target != null && !EditorManager.isInsertMode() && target.isEditable()
                    && target.getSelectionStart() == target.getSelectionEnd()) {
                int dot = target.getCaretPosition();
                try {
                    String next = target.getDocument().getText(dot, Math.min(1, target.getDocument().getLength() - dot));
                    if (next.length() == 1 && next.charAt(0) != '\n') {
                        target.select(dot, dot + 1);
                    }
                } catch (BadLocationException ex) {
                    // nothing to overwrite
                }
            }
            super.actionPerformed(e);
        }
    }

    public static final EditorAction ACTION_Copy = new EditorAction("copy-to-clipboard") {
        public void actionPerformed(ActionEvent e) {
            JTextComponent pane = getTextComponent(e);
            if (pane != null) {
                pane.copy();
            }
        }
    };

    /** The Insert key: insert or overwrite mode. */
    public static final EditorAction ACTION_ToggleInsertMode = new EditorAction("toggle-insert-mode") {
        public void actionPerformed(ActionEvent e) {
            EditorManager.setInsertMode(!EditorManager.isInsertMode());
        }
    };

    public static final EditorAction ACTION_SelectWord = new EditorAction("select-word") {
        public void actionPerformed(ActionEvent e) {
            EditorPane pane = getEditorTarget(e);
            if (pane == null) {
                return;
            }
            try {
                int dot = pane.getCaretPosition();
                int start = TextUtilities.getWordStart(pane, dot, false);
                int end = TextUtilities.getWordEnd(pane, start, false);
                pane.select(start, end);
            } catch (BadLocationException ex) {
                pane.getToolkit().beep();
            }
        }
    };

    public static final EditorAction ACTION_SearchDialog = new EditorAction("find") {
        public void actionPerformed(ActionEvent e) {
            EditorPane pane = getEditorTarget(e);
            if (pane == null) {
                return;
            }
            String initial = pane.getSelectedText() != null ? pane.getSelectedText() : SearchManager.getSearchText();
            Object text = JOptionPane.showInputDialog(pane, "Text to find:", "Find", JOptionPane.PLAIN_MESSAGE,
                    null, null, initial);
            if (text != null && text.toString().length() > 0) {
                SearchManager.setSearchText(text.toString());
                SearchManager.find(pane, true);
            }
        }
    };

    public static final EditorAction ACTION_SearchAgainForward = new EditorAction("search-again") {
        public void actionPerformed(ActionEvent e) {
            EditorPane pane = getEditorTarget(e);
            if (pane != null) {
                SearchManager.find(pane, true);
            }
        }
    };

    public static final EditorAction ACTION_SearchAgainBackward = new EditorAction("search-again-backward") {
        public void actionPerformed(ActionEvent e) {
            EditorPane pane = getEditorTarget(e);
            if (pane != null) {
                SearchManager.find(pane, false);
            }
        }
    };

    public static final EditorAction ACTION_GotoLineDialog = new EditorAction("goto-line") {
        public void actionPerformed(ActionEvent e) {
            EditorPane pane = getEditorTarget(e);
            if (pane == null) {
                return;
            }
            String text = JOptionPane.showInputDialog(pane, "Line number:", "Go to Line", JOptionPane.PLAIN_MESSAGE);
            if (text != null) {
                try {
                    pane.gotoLine(Integer.parseInt(text.trim()), false);
                } catch (NumberFormatException ex) {
                    pane.getToolkit().beep();
                }
            }
        }
    };

    public static void addBindableEditorAction(Action action) {
        if (action != null && !bindableEditorActions.contains(action)) {
            bindableEditorActions.add(action);
        }
    }

    public static void removeBindableEditorAction(Action action) {
        bindableEditorActions.remove(action);
    }

    public static void addBindableIdeAction(Action action) {
        if (action != null && !bindableIdeActions.contains(action)) {
            bindableIdeActions.add(action);
        }
    }

    /** Removes an IDE action, given as the action or by its name. */
    public static void removeBindableIdeAction(Object action) {
        for (int i = bindableIdeActions.size() - 1; i >= 0; i--) {
            Action a = (Action) bindableIdeActions.get(i);
            if (a == action || (action instanceof String && action.equals(a.getValue(Action.NAME)))) {
                bindableIdeActions.remove(i);
            }
        }
    }

    public static Action[] getBindableEditorActions() {
        return (Action[]) bindableEditorActions.toArray(new Action[bindableEditorActions.size()]);
    }

    public static Action[] getBindableIdeActions() {
        return (Action[]) bindableIdeActions.toArray(new Action[bindableIdeActions.size()]);
    }
}
