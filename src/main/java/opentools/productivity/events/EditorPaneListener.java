package opentools.productivity.events;

/**
 * Told when hyperlink navigation starts and stops in an editor.
 */
public interface EditorPaneListener {
    public void onStart(EditorPaneRef ref);

    public void onStop(EditorPaneRef ref);
}
