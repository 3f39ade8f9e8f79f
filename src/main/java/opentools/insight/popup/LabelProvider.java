package opentools.insight.popup;

/**
 * Turns an object into a string.
 */
public interface LabelProvider
{

//////////////////////////////////////////////////////////
//    Accessor Methods (1)                              //
//////////////////////////////////////////////////////////


    /**
     * Turns any object into a string label.
     *
     * @param item any object
     *
     * @return string label.
     */
    String toLabel(Object item);
}
