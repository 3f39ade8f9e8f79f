package opentools.tasks.ui.table;

import app.util.KeyExtractor;

/**
 * Key extractor for column descriptors, which use the model index as the key.
 */

class ColumnIndexFunction implements KeyExtractor
{
	private final TaskTableView view;

	/**
	 * Constructs the function.
	 *
	 * @param view the owning view
	 */

	ColumnIndexFunction( TaskTableView view )
	{
		this.view = view;
	}

	/**
	 * Extracts the key.
	 *
	 * @param o the object to get the key for.
	 *
	 * @return the key value
	 */

	public Object keyOf( Object o )
	{
		// Anything other than a ColumnDescriptor throws ClassCastException. Descriptors with the
		// same model index get equal keys.
		return (( ColumnDescriptor )o).getModelIndexAsInteger( );
	}
}
