package opentools.ui.javadoc;

/**
 * A counter of the status bar, 0 at rest.
 */
class StatusBarFlags {
    static int counter;
}
