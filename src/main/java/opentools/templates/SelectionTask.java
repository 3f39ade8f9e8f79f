package opentools.templates;

/**
 * A runnable that makes a TemplateVariable the current one in the editor.
 *
 */
class SelectionTask implements Runnable {

    /**
     * The session whose editor is updated.
     */
    private final TemplateSession owner;

    /**
     * The variable to select.
     */
    private final TemplateVariable item;

    /**
     * Construct a new selection task.
     */
    SelectionTask(TemplateSession owner, TemplateVariable item) {

        this.owner = owner;
        this.item = item;
    }

    /**
     * Selects the variable in the session's editor.
     */
    public void run() {

        // Runs via invokeLater, so the selection happens after the expansion has finished setting
        // up the highlights.
        owner.editor.setCurrentTemplate(item, true);
    }
}
