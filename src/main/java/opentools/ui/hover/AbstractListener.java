package opentools.ui.hover;

/**
 * Decides from the keys and mouse buttons held whether a word under the
 * mouse is a target of its controller.
 */
public abstract class AbstractListener
{
    private AbstractController controller;

    public void setController(AbstractController controller)
    {
        this.controller = controller;
    }

    public AbstractController getController()
    {
        return controller;
    }

    /** A key was pressed or released over the pane; true when handled. */
    public abstract boolean handleKeyEvent(EventContext context);

    /** The mouse moved or was released over the pane; true when handled. */
    public abstract boolean handleMouseEvent(EventContext context);

    /** Any key event: updates the state of the keys held. */
    public abstract boolean handleKeyTyped(EventContext context);

    /** A mouse button was released; true when the modifiers still match. */
    public abstract boolean handleMouseRelease(EventContext context);
}
