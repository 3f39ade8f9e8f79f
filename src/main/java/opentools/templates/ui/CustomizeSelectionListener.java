/*
 * Forwards each list-selection change to CustomizeTemplatesPage.onSelectionChanged, which
 * refreshes the code preview. Adjusting events are not filtered out, so a drag may refresh it
 * several times.
 */
package opentools.templates.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class CustomizeSelectionListener implements ListSelectionListener
{

    /**
     * Construct a listener instance
     *
     * @param owner the owner
     */
    CustomizeSelectionListener(CustomizeTemplatesPage owner)
    {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    @Override
	public void valueChanged(ListSelectionEvent event)
    {
        owner.onSelectionChanged(event);
    }

    /**
     * The page whose selection model this listener is registered on.
     */
    private final CustomizeTemplatesPage owner;
}
