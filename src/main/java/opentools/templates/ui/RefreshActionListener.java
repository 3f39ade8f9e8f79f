package opentools.templates.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener
{

    /**
     * Construct a listener instance
     *
     * @param owner the owner
     */
    RefreshActionListener(TemplateCodeEditor owner)
    {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
	public void actionPerformed(ActionEvent event)
    {
        // Update the template
        owner.refreshCode();
    }

    private final TemplateCodeEditor owner;
}
