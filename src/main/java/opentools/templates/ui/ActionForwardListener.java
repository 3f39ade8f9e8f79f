/*
 * Forwards every action event it receives, unchanged, to the owning TemplateEditorPanel's
 * onPasteClicked, so that panel handles the action without implementing ActionListener itself.
 */
package opentools.templates.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwardListener implements ActionListener
{

    /**
     * Construct a listener instance
     *
     * @param owner the owner
     */
    ActionForwardListener(TemplateEditorPanel owner)
    {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
	public void actionPerformed(ActionEvent event)
    {
        owner.onPasteClicked(event);
    }

    /**
     * Set once at construction; every event goes to this panel.
     */
    private final TemplateEditorPanel owner;
}
