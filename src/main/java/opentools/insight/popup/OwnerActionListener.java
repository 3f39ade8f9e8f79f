package opentools.insight.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Provides perform the owner's action when the action notification arrives.
 */
class OwnerActionListener implements ActionListener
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
    OwnerActionListener(ContextHost owner)
    {
        // The owner's performAction() runs on every action event, without looking at the event.
        this.owner = owner;
    }

////////////////////////////////////
//    Public Instance Methods (1)
////////////////////////////////////


    /**
     * Takes the appropriate action to peform when the action notification arrives.
     *
     * @param e action notification.
     */
    public void actionPerformed(ActionEvent e)
    {
        // The event contents are ignored. Every notification triggers the same owner action.
        owner.performAction();
    }
}
