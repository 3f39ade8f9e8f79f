package app.editor.action;

/**
 *	Interface Togglable.
 *	Super type for classes which need to be informed if their
 *	representation is affected by some other event so they must perform
 *	some computation or adjustment to reflect this change.
*/

public interface Togglable extends Updatable
{
	/**
	 *	Returns true if this element should be
	 *	enabled on the given state.
	 */
	public boolean isEnabledFor(Object context);

	////////// constants //////////

	public static final boolean DEFAULT_OFF = false;
	/**
	 * These are named values for the two enabled states, so a caller can state which default it
	 * starts from.
	 */
	public static final boolean DEFAULT_ON  = true;

}
