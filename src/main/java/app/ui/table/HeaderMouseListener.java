package app.ui.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderMouseListener extends MouseAdapter
{
	private final SortingTableHeader header;

	HeaderMouseListener(SortingTableHeader header)
	{
		this.header = header;
	}

	public void mousePressed(MouseEvent e)
	{
		header.handlePress(e);
	}

	public void mouseReleased(MouseEvent e)
	{
		header.handleRelease(e);
	}
}
