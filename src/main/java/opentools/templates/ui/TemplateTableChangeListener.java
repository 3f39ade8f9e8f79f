/*
 * Refreshes CustomizeTemplatesPage's code preview when a table-model change names column 2, the
 * extract-fields column. Whole-table changes report ALL_COLUMNS, not 2, so they are ignored here.
 */
package opentools.templates.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TemplateTableChangeListener implements TableModelListener
{

    /**
     * Construct a listener instance
     *
     * @param owner the owner
     */
    TemplateTableChangeListener(CustomizeTemplatesPage owner)
    {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent)
     */
    @Override
	public void tableChanged(TableModelEvent event)
    {
      // A change to any other single column leaves the preview as it is.
      if (event.getColumn() == 2)
          owner.updateCodeView();
    }

    private final CustomizeTemplatesPage owner;
}
