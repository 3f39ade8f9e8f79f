package app.ui.table;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/**
 *	Gives added columns a sorting renderer.
*/

class HeaderColumnListener implements TableColumnModelListener
{
	private final SortingTableHeader header;

	HeaderColumnListener(SortingTableHeader header)
	{
		this.header = header;
	}

	public void columnAdded(TableColumnModelEvent e)
	{
		header.installRenderers();
	}

	public void columnRemoved(TableColumnModelEvent e)
	{
	}

	public void columnMoved(TableColumnModelEvent e)
	{
	}

	public void columnMarginChanged(ChangeEvent e)
	{
	}

	public void columnSelectionChanged(ListSelectionEvent e)
	{
	}
}
