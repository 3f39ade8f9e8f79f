package app.dialog.layout;

/**
 * Settings of the JavaDoc editor layout.
 */
class Config {
    /** Whether all tag editors share the undo manager of the view (otherwise each has its own). */
    static boolean sharedUndo = true;

    static boolean isSharedUndo() {
        return sharedUndo;
    }
}
