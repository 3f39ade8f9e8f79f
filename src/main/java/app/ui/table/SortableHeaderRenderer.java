package app.ui.table;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 *	Header cell that shows the sort direction of its column (1 ascending,
 *	2 descending, 3 none) and looks pressed while clicked.
*/

public class SortableHeaderRenderer extends DefaultTableCellRenderer
{
	private int sortState = 3;
	private boolean pressed;
	private boolean sortable = true;
	private Icon defaultIcon;
	private Icon alternateIcon;

	public SortableHeaderRenderer()
	{
		setHorizontalAlignment(SwingConstants.CENTER);
		setHorizontalTextPosition(SwingConstants.LEFT);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
		boolean hasFocus, int row, int column)
	{
		JTableHeader header = table == null ? null : table.getTableHeader();
		if (header != null)
		{
			setForeground(header.getForeground());
			setBackground(header.getBackground());
			setFont(header.getFont());
		}
		setText(value == null ? "" : value.toString());
		setIcon(sortState == 1 ? alternateIcon : sortState == 2 ? defaultIcon : null);
		setBorder(pressed ? new BevelBorder(BevelBorder.LOWERED) : UIManager.getBorder("TableHeader.cellBorder"));
		return this;
	}

	public void setPressed(boolean pressed)
	{
		this.pressed = pressed;
	}

	public boolean isSortable()
	{
		return sortable;
	}

	public void enableSorting()
	{
		sortable = true;
	}

	public void disableSorting()
	{
		sortable = false;
	}

	public int getSortState()
	{
		return sortState;
	}

	public void setSortState(int state)
	{
		sortState = state;
	}

	/**
	 *	Unsorted and descending go to ascending, ascending to descending.
	 */
	public void advanceSortState()
	{
		sortState = sortState == 1 ? 2 : 1;
	}

	public void setDefaultIcon(Icon icon)
	{
		defaultIcon = icon;
	}

	public void setAlternateIcon(Icon icon)
	{
		alternateIcon = icon;
	}
}
