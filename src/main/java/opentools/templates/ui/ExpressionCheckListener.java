/*
 * Forwards each action event unchanged to the field editor's checkExpressions method.
 */
package opentools.templates.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExpressionCheckListener implements ActionListener {
    private final TemplateFieldEditor editor;

    ExpressionCheckListener(TemplateFieldEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent event) {
        editor.checkExpressions(event);
    }
}
