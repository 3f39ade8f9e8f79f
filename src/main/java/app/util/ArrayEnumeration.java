/*
 * Enumerates an array's elements in index order by advancing a cursor; a null array counts as
 * empty, so hasMoreElements returns false.
 */
package app.util;

import java.util.Enumeration;

/**
	The Enumeration for array of objects.
*/
public class ArrayEnumeration implements Enumeration {
	private Object [] items = null;
	private int index = 0;

	public ArrayEnumeration(Object [] items) {
		this.items = items;
	}

	public boolean hasMoreElements() {
		return items != null
			&& index < items.length;
	}

	public Object nextElement() {
		return items[index ++];
	}
}
