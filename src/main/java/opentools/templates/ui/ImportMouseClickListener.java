package opentools.templates.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes every mouse click on its component to the panel's add handler; no button or click count
 * is checked here.
 */
class ImportMouseClickListener extends MouseAdapter
{

    /**
     * Construct a listener instance
     *
     * @param owner the owner
     */
    ImportMouseClickListener(TemplatesPanel owner)
    {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    @Override
	public void mouseClicked(MouseEvent event)
    {
        owner.onMouseAdd(event);
    }

    private final TemplatesPanel owner;
}
