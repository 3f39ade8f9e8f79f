package app.ui.table;

import java.util.Comparator;

/**
 *	Orders the rows of a SortSettings model by one property.
*/

public class SortComparator implements Comparator
{
	protected final SortSettings model;
	protected final String property;
	protected final boolean ascending;

	public SortComparator(SortSettings model, String property, boolean ascending)
	{
		this.model = model;
		this.property = property;
		this.ascending = ascending;
	}

	public int compare(Object row1, Object row2)
	{
		Object v1 = model.valueOf(row1, property);
		Object v2 = model.valueOf(row2, property);
		int result;
		if (v1 == null || v2 == null)
		{
			result = v1 == v2 ? 0 : v1 == null ? -1 : 1;
		}
		else if (v1 instanceof Comparable && v1.getClass() == v2.getClass())
		{
			result = ((Comparable) v1).compareTo(v2);
		}
		else
		{
			result = String.valueOf(v1).compareToIgnoreCase(String.valueOf(v2));
		}
		return ascending ? result : -result;
	}
}
