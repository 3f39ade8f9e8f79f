package app.ui.table;

import java.util.EventListener;

/**
 *	Told when the user changes the sort column or direction of a table.
*/

public interface SortingTableHeaderListener extends EventListener
{
	void sortChanged(SortEvent event);
}
