package app.ui.table;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 *	Re-installs the renderers when the table's columns change.
*/

class HeaderTableListener implements TableModelListener
{
	private final SortingTableHeader header;

	HeaderTableListener(SortingTableHeader header)
	{
		this.header = header;
	}

	public void tableChanged(TableModelEvent e)
	{
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
		{
			header.installRenderers();
		}
	}
}
