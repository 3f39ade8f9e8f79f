/*
 * Variant of StyleApplier that walks every entry key of an element instead of only its filtered
 * keys.
 */
package app.editor.tags;

import app.doc.tags.DocElement;

import java.util.Iterator;

public class FallbackStyleApplier extends StyleApplier
{
	public FallbackStyleApplier(String key)
	{
		super(key);
	}
	
	protected Iterator iteratorFor(DocElement element)
	{
		return element.getEntryKeys();
	}
}
