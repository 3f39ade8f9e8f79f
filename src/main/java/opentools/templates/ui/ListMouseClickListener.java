package opentools.templates.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ListMouseClickListener extends MouseAdapter
{

    /**
     * Construct a listener instance
     *
     * @param owner the owner
     */
    ListMouseClickListener(ShortcutsPanel owner)
    {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    @Override
	public void mouseClicked(MouseEvent event)
    {
        owner.onMouseChange(event);
    }

    private final ShortcutsPanel owner;
}
