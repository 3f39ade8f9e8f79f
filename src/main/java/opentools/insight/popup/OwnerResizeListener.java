package opentools.insight.popup;

import opentools.ui.EdgeResizer;
import opentools.ui.ResizeListener;

/**
 * Updates the owner's popup width when the popup has been resized.
 */
class OwnerResizeListener implements ResizeListener
{

//-------------------------------------Private Members--------------------------------------

    /** Reference to the owner context host. */
    private final ContextHost owner;

//-----------------------------------------------------------------------
//	Constructor (1)
//-----------------------------------------------------------------------


    /**
     * @param owner reference to the owner of this action providing callback class.
     */
    OwnerResizeListener(ContextHost owner)
    {
        // Width changes made through the edge resizer are stored on this owner.
        this.owner = owner;
    }


////////////////////////////////////
//    Public Instance Methods (1)
////////////////////////////////////


    /**
     * Updates popup width after the popup has been resized.
     *
     * @param edgeResizer edge resizer.
     */
    public void resized(EdgeResizer edgeResizer)
    {
        // notify listener we've been resized.
        owner.setPopupWidth(owner.panel.getSize().width);
    }
}
