// Stand-in for the JBuilder OpenTools API (com.borland.primetime.insight.template.TemplateActions), written from the plug-in's calls.
package com.borland.primetime.insight.template;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;

/** The code template actions of the editor. */
public class TemplateActions {

    /** Replaces the template name before the caret with the template's text. */
    public static final EditorAction ACTION_ExpandTemplate = new EditorAction("expand-template") {
        public void actionPerformed(ActionEvent e) {
            EditorPane pane = getEditorTarget(e);
            if (pane == null || !pane.isEditable()) {
                return;
            }
            try {
                int dot = pane.getCaretPosition();
                int start = TextUtilities.getWordStart(pane, dot, false);
                CodeTemplate t = TemplateManager.findTemplate(pane.getText(start, dot - start));
                if (t == null) {
                    pane.getToolkit().beep();
                    return;
                }
                pane.startUndoGroup();
                try {
                    pane.getDocument().remove(start, dot - start);
                    pane.getDocument().insertString(start, t.getExpandedString(), null);
                } finally {
                    pane.endUndoGroup();
                }
                pane.setCaretPosition(start + t.getCaretOffset());
            } catch (BadLocationException ex) {
                pane.getToolkit().beep();
            }
        }
    };
}
