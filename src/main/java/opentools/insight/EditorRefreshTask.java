package opentools.insight;

class EditorRefreshTask implements Runnable {

    private final EditorUpdateTask parent;

    EditorRefreshTask(EditorUpdateTask parent) {
        this.parent = parent;
    }

    public void run() {
        EditorUpdateTask.getOwner(parent).onActivate();

        // Cleared only after onActivate returns; if onActivate throws, worker stays set.
        EditorUpdateTask.getOwner(parent).worker = null;
    }

}
