package app.editor.action;

/**
 *	Interface Updatable.
 *	Super type for classes implementing this interface need to provide 
 *	a fresh view of their current state on some given context.
*/

public interface Updatable
{
	/**
	 *	Called when a property of some other
	 *	element is changed and this piece needs
	 *	to be refreshed.
	 */
	void update(Object context);
}
