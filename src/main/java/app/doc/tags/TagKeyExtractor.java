/*
 * Gives the lookup key for tag lists: a DocTag's id. Any other object type is rejected.
 */
package app.doc.tags;

import app.util.KeyExtractor;

public class TagKeyExtractor implements KeyExtractor {
	protected TagKeyExtractor() {
	}

	public Object keyOf(Object item) {
		if (item instanceof DocTag) {
			return ((DocTag) item).getId();
		}
		throw new IllegalArgumentException("Type");
	}
}
