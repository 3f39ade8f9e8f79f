package app.editor.action.html;

/**
 *	Class EditorFlags.
 *	Helper type to define flags to change the behaviour of the
 *	editor from a centrale place.
*/

public class EditorFlags
{
	/**
	 * Both flags always return false. Callers switch behaviour here, in one place.
	 */
	public static final boolean isCompactMarkup()
	{
		return false;
	}


	public static final boolean isKeepWhitespace()
	{
		return false;
	}
}
