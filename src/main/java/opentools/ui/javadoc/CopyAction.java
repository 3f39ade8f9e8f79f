/*
 * A copy command for the doc view that delegates to the editor's standard copy action. It is
 * enabled only when the active component of the doc pane found from the context is a JEditorPane
 * with a non-empty selection.
 */
package opentools.ui.javadoc;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.text.Caret;

public class CopyAction extends UpdateAction {
    public void actionPerformed(final ActionEvent event) {
        EditorActions.ACTION_Copy.actionPerformed(event);
    }

    public void update(final Object context) {
        boolean isCopyEnabled = false;
        final ViewCounters editor = ViewCounters.fromObject(context);

        if (editor != null) {
            final Component browser = editor.getActiveComponent();

            if (browser instanceof JEditorPane) {
                final Caret caret = ((JEditorPane) browser).getCaret();
                // The caret's dot and mark differ exactly when text is selected; equal values mean
                // a bare caret with nothing to copy.
                isCopyEnabled = caret.getDot() != caret.getMark();
            }
        }

        setEnabled(isCopyEnabled);
    }
}
