package app.ui.table;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 *	Lays the header out again when its table is resized.
*/

class TableComponentListener extends ComponentAdapter
{
	private final SortingTableHeader header;

	TableComponentListener(SortingTableHeader header)
	{
		this.header = header;
	}

	public void componentResized(ComponentEvent e)
	{
		header.resizeAndRepaint();
	}
}
