package opentools.insight;

import com.borland.primetime.editor.EditorPane;

import javax.swing.SwingUtilities;

class EditorUpdateTask implements Runnable {

    EditorPane editorPane;

    private final CompletionAction owner;

    EditorUpdateTask(CompletionAction owner) {
        this.owner = owner;

        editorPane = this.owner.editor;
    }

    /**
     * Follow-up work is posted with invokeLater so owner callbacks run on the Swing event dispatch
     * thread.
     */
    public void run() {
        if (owner.isReady()) {
            Runnable commit = new EditorCommitTask(this);

            SwingUtilities.invokeLater(commit);

            // When guardFlag is 0, a ready owner gets only the commit task; otherwise the refresh
            // task is queued too.
            if (CompletionAction.guardFlag == 0) {
                return;
            }
        }

        Runnable refresh = new EditorRefreshTask(this);

        SwingUtilities.invokeLater(refresh);
    }

    static CompletionAction getOwner(EditorUpdateTask instance) {
        return instance.owner;
    }

}
