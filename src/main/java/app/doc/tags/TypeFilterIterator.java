/*
 * Passes through only Integer tag kinds other than 14, 1 and 12, and drops any other object.
 */
package app.doc.tags;

import app.util.FilterIterator;

import java.util.Iterator;

public class TypeFilterIterator extends FilterIterator {
	public TypeFilterIterator(Iterator delegate) {
		super(delegate);
	}

	protected boolean accept(Object item) {
		if (item instanceof Integer) {
			int tag = ((Integer) item).intValue();
			return (tag != 14) && (tag != 1) && (tag != 12);
		}
		return false;
	}
}
