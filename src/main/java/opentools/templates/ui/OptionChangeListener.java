/*
 * Forwards each change event it receives, unchanged, to the owning TemplateDialog's onTabChanged,
 * so the dialog reacts to tab changes without implementing ChangeListener itself.
 */
package opentools.templates.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OptionChangeListener implements ChangeListener
{

    /**
     * Construct a listener instance
     *
     * @param owner the owner
     */
    OptionChangeListener(TemplateDialog owner)
    {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    @Override
	public void stateChanged(ChangeEvent event)
    {
        owner.onTabChanged(event);
    }

    /**
     * Set once at construction; every change goes to this dialog.
     */
    private final TemplateDialog owner;
}
