package opentools.insight.popup;

/**
 * ToString using Java.
 */
class DefaultLabelProvider implements LabelProvider {
    //-------------------------------------------------------------------------------------------------

    //-------------------------------------------------------------------------------------------------

    /**
     * View reference.
     */
    private final ContextHost owner;

    //-------------------------------------------------------------------------------------------------

    /**
     * Provides direct access to the component.
     *
     * @param owner the view component this provider belongs to.
     */
    DefaultLabelProvider(ContextHost owner) {
        this.owner = owner;
    }

    //-------------------------------------------------------------------------------------------------

    /**
     * Returns a Java standard string label.
     *
     * @param item any object
     * @return string for displaying at runtime.
     */
    public String toLabel(Object item) {
        // NodeDisplay items show their own text. Any other item falls back to toString(), so a
        // null item throws a NullPointerException.
        return item instanceof NodeDisplay ? ((NodeDisplay) item).getText() : item.toString();
    }


//-------------------------------------------------------------------------------------------------
}
