/*
 * Runnable that reports a preferred-size change on both axes for an image view, so its parent lays
 * it out again.
 */
package app.htmlkit;

/* package */ class RefreshTask implements Runnable
{
    RefreshTask(ImageElementView view)
    {
        this.view = view;
    }

    public void run()
    {
        view.preferenceChanged(null, true, true);
    }

    private final ImageElementView view;
}
