package app.ui.table;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import app.collect.index.ModificationListener;
import app.collect.index.ObservableList;

/**
 *	Table model over a list of rows (beans): each column shows the bean
 *	property named by its sort description (getX / isX, setX).
*/

public class SortSettings extends AbstractTableModel implements ModificationListener
{
	protected SortingTableColumn[] columns;
	protected Class rowClass;
	protected ObservableList rows = new ObservableList(new java.util.ArrayList()) { protected boolean isAddable(Object row) { return matches(row); } };

	public SortSettings(SortingTableColumn[] columns, Class rowClass)
	{
		this.columns = columns;
		this.rowClass = rowClass;
		for (int i = 0; i < columns.length; i++)
		{
			columns[i].setModelIndex(i);
		}
		rows.addListener(this);
	}

	public ObservableList getRows()
	{
		return rows;
	}

	public ObservableList getTasks()
	{
		return rows;
	}

	public ObservableList getItems()
	{
		return rows;
	}

	/**
	 *	Shows the given rows: the list itself when every row is accepted,
	 *	else a copy of the accepted ones.
	 */
	public void setRows(Collection c)
	{
		if (c instanceof List && matchesAll(c))
		{
			rows.setList((List) c);
		}
		else
		{
			rows.setList(new java.util.ArrayList());
			for (Iterator i = c.iterator(); i.hasNext();)
			{
				Object row = i.next();
				if (matches(row))
				{
					rows.getList().add(row);
				}
			}
		}
		fireTableDataChanged();
	}

	/** Returns true when the row is to be shown. */
	protected boolean matches(Object row)
	{
		return true;
	}

	protected boolean matchesAll(Collection c)
	{
		for (Iterator i = c.iterator(); i.hasNext();)
		{
			if (!matches(i.next()))
			{
				return false;
			}
		}
		return true;
	}

	public SortingTableColumn[] getColumns()
	{
		return columns;
	}

	/** Name of the bean property shown in the column. */
	public String getColumnProperty(int column)
	{
		return columns[column].getSortDescription();
	}

	public String columnName(int column)
	{
		return getColumnProperty(column);
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public int getColumnCount()
	{
		return columns.length;
	}

	public String getColumnName(int column)
	{
		Object header = columns[column].getHeaderValue();
		return header == null ? getColumnProperty(column) : header.toString();
	}

	public Class getColumnClass(int column)
	{
		Method getter = getter(rowClass, getColumnProperty(column));
		Class type = getter == null ? Object.class : getter.getReturnType();
		if (type == Boolean.TYPE) return Boolean.class;
		if (type == Integer.TYPE) return Integer.class;
		if (type == Long.TYPE) return Long.class;
		return type.isPrimitive() ? Object.class : type;
	}

	public Object getValueAt(int row, int column)
	{
		return valueOf(rows.get(row), getColumnProperty(column));
	}

	public void setValueAt(Object value, int row, int column)
	{
		Object bean = rows.get(row);
		String property = getColumnProperty(column);
		Method getter = getter(bean.getClass(), property);
		try
		{
			Method setter = bean.getClass().getMethod("set" + capitalize(property),
				new Class[] { getter == null ? value.getClass() : getter.getReturnType() });
			setter.invoke(bean, new Object[] { value });
			fireTableCellUpdated(row, column);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 *	Returns the value of the named property of a row, or null.
	 */
	public Object valueOf(Object bean, String property)
	{
		Method getter = bean == null ? null : getter(bean.getClass(), property);
		try
		{
			return getter == null ? null : getter.invoke(bean, new Object[0]);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	static Method getter(Class c, String property)
	{
		if (c == null || property == null)
		{
			return null;
		}
		try
		{
			return c.getMethod("get" + capitalize(property), new Class[0]);
		}
		catch (Exception e)
		{
		}
		try
		{
			return c.getMethod("is" + capitalize(property), new Class[0]);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	static String capitalize(String s)
	{
		return s.length() == 0 ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	public void onAdd(Object obj, Object owner)
	{
		fireTableDataChanged();
	}

	public void onRemove(Object obj, Object owner)
	{
		fireTableDataChanged();
	}

	public void onAddAll(Collection c, Object owner)
	{
		fireTableDataChanged();
	}

	public void onRemoveAll(Collection c, Object owner)
	{
		fireTableDataChanged();
	}
}
