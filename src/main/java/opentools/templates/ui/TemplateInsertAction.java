/*
 * An action named after a template field that inserts the field reference, the name wrapped in
 * '#', at the caret of the owner panel's code editor. It then records itself as the panel's
 * default action and returns focus to the editor.
 */
package opentools.templates.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import opentools.codegen.EditorTextUtil;

class TemplateInsertAction extends AbstractAction {
    private final TemplateEditorPanel owner;

    public TemplateInsertAction(TemplateEditorPanel owner, String name, String description) {
        this.owner = owner;

        putValue(Action.NAME, name);
        putValue(Action.SHORT_DESCRIPTION, description);
    }

    /**
     * This static accessor lets FocusEditorRunnable reach the private owner.
     */
    static TemplateEditorPanel getOwner(TemplateInsertAction action) {
        return action.owner;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // For example, an action named className inserts "#className#" at the caret. Any
            // exception is printed and the focus step is skipped.
            EditorTextUtil.insertText(owner.codeEditor.getEditorPane(),
                                      owner.codeEditor.getEditorPane().getCaretPosition(),
                                      "#" + (String)getValue(NAME) + "#");

            owner.setDefaultAction(this);
            // Focus returns to the editor through invokeLater, after the current event has
            // finished.
            SwingUtilities.invokeLater(new FocusEditorRunnable(this));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
