/*
 * Returns keyboard focus to the code editor pane of the action's owning panel, and
 * TemplateInsertAction queues it after inserting text.
 */
package opentools.templates.ui;

class FocusEditorRunnable implements Runnable {
    private final TemplateInsertAction action;

    FocusEditorRunnable(TemplateInsertAction action) {
        this.action = action;
    }

    public void run() {
        TemplateInsertAction.getOwner(action).codeEditor.getEditorPane().requestFocus();
    }
}
