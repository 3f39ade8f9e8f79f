package opentools.insight.popup;

/**
 * Focus run method used to execute after the display command has populated all fields and
 * the popup is made visible and active.
 */
class FocusRunnable implements Runnable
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
    FocusRunnable(ContextHost owner)
    {
        this.owner = owner;
    }

////////////////////////////////////
//    Public Instance Methods (1)
////////////////////////////////////


    /**
     * Focuses either the primary or the secondary field.
     */
    public void run()
    {
        // Focus is only requested while the owner's view exists and is showing.
        if (owner.getView() != null && owner.getView().isVisible())
        {
            // The primary field takes focus first, but only if it is both visible and enabled.
            if (owner.primaryField.isVisible() && owner.primaryField.isEnabled())
            {
                owner.primaryField.requestFocus();
                if (!HelpPanel.mirrored) return;
            }
            // The secondary field is the fallback when the primary field cannot take focus.
            if (owner.secondaryField.isVisible() && owner.secondaryField.isEnabled())
            {
                owner.secondaryField.requestFocus();
            }
        }
    }
}
