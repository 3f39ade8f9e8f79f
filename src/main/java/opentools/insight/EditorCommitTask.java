package opentools.insight;

class EditorCommitTask implements Runnable {

    final boolean shouldCommit;

    private final EditorUpdateTask parent;

    EditorCommitTask(EditorUpdateTask parent) {
        this.parent = parent;

        // Evaluated once at construction, so later changes to auto insert or canShow do not affect
        // run.
        shouldCommit = (EditorUpdateTask.getOwner(this.parent).isAutoInsert() && EditorUpdateTask.getOwner(this.parent).canShow());
    }

    public void run() {
        if (shouldCommit) {
            EditorUpdateTask.getOwner(parent).onPopupShow();

            if (CompletionAction.guardFlag != 0) {
                CompletionAction.showPopup(EditorUpdateTask.getOwner(parent),
                    parent.editorPane);
            }
        } else {
            CompletionAction.showPopup(EditorUpdateTask.getOwner(parent),
                parent.editorPane);
        }

        // The owner's worker is cleared on every path, after the popup handling.
        EditorUpdateTask.getOwner(parent).worker = null;
    }

}
