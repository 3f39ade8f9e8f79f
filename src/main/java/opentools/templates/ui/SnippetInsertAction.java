/*
 * An action that inserts a call to an evaluator function into whichever expression tab of the
 * field editor is selected. It is labelled with the function signature from the evaluator.
 */
package opentools.templates.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import opentools.codegen.evaluator.FunctionEvaluator;

class SnippetInsertAction extends AbstractAction {
    private final TemplateFieldEditor owner;

    public SnippetInsertAction(TemplateFieldEditor owner, FunctionEvaluator resolver, String templateKey) {
        this.owner = owner;

        this.resolver = resolver;
        this.templateKey = templateKey;

        // The signature is looked up once, here, and used for both the name and the tooltip.
        String s = resolver.getSignature(this.templateKey);

        putValue(Action.NAME, s);
        putValue(Action.SHORT_DESCRIPTION, s);
    }

    protected FunctionEvaluator resolver;
    protected String templateKey;


    public void actionPerformed(ActionEvent e) {
        try {
            // If the selected tab is not a JTextArea, the cast throws, and the catch below prints
            // the exception without inserting anything.
            JTextArea textArea = (JTextArea)owner.expressionTabs.getSelectedComponent();

            textArea.insert(templateKey + "()", textArea.getCaretPosition());

            // The insertion leaves the caret after the closing parenthesis. For a function with
            // parameters the caret steps back one place to sit between the parentheses. For
            // example, inserting "max()" at position 10 leaves the caret at 15, which becomes 14.
            if (resolver.getParameterCount(templateKey) != 0) {
                textArea.setCaretPosition(textArea.getCaretPosition() - 1);
            }

            owner.setDefaultAction(this);
            // Focus is requested through invokeLater, so it happens after the current event has
            // finished.
            SwingUtilities.invokeLater(new FocusTextAreaRunnable(this, textArea));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
