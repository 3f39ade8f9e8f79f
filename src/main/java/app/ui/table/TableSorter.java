package app.ui.table;

import java.util.Collections;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 *	Gives a table a sorting header; a click on a column header sorts
 *	the rows of the table's SortSettings model by that column.
*/

public class TableSorter implements SortingTableHeaderListener
{
	protected final JTable table;
	protected int column;
	protected boolean ascending = true;

	public TableSorter(JTable table, int column)
	{
		this.table = table;
		this.column = column;
		SortingTableHeader header = new SortingTableHeader(table.getColumnModel());
		table.setTableHeader(header);
		header.addSortingTableHeaderListener(this);
	}

	public void sortChanged(SortEvent event)
	{
		column = event.getColumn();
		ascending = event.getDirection() != 2;
		sort();
	}

	/**
	 *	Sorts the rows by the current column and direction.
	 */
	public void sort()
	{
		TableModel model = table.getModel();
		if (model instanceof SortSettings && column >= 0 && column < model.getColumnCount())
		{
			SortSettings settings = (SortSettings) model;
			Collections.sort(settings.getRows().getList(), new SortComparator(settings, settings.getColumnProperty(column), ascending));
			settings.fireTableDataChanged();
		}
	}
}
