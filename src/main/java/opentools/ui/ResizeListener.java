package opentools.ui;

/**
 * Receives a notification whenever an {@link EdgeResizer} changes the width of its component.
 */

public interface ResizeListener
{
    /**
     * Called after the width has changed. getTarget() returns null when the resizer works on the
     * event source.
     */
    void resized(EdgeResizer e);
}
