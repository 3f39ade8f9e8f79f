package opentools.tasks.ui.table;

import opentools.tasks.Keyed;
import opentools.tasks.Task;

/**
 * Filter that controls tasks based on their file name.
 */

public class TextFilter extends TaskFilter
{
	/**
	 * True if a task's file name need only start with the
	 * text in order to be accepted.  If false, it must equal
	 * the text.
	 */

	protected boolean prefixMatch = false;

	/**
	 * The text each task's file name is matched against.
	 */

	protected String text = null;

	/**
	 * Returns true if the given task's file name is accepted by this filter.
	 */

	public boolean accepts( Task task )
	{
		//	Accept everything if the filter is inactive

		if ( !isActive( ) )
			return true;

		// While active, tasks without a URL and tasks that are not Keyed are rejected.
		boolean accept = false;

		//	Reject anything without a URL

		if ( task.getURL( ) == null )
			return false;

		//	Match the text against the task's file name

		if ( task instanceof Keyed )
		{
			// text must be non-null while the filter is active. For example, prefix "Foo" accepts
			// "FooBar.java", while exact matching requires the whole "FooBar.java".
			String fileName = ( ( Keyed )task ).getFileName( );

			if ( isPrefixMatch( ) )
			{
				accept = fileName.startsWith( text );
				if ( flag == 0 )
					return accept;
			}

			accept = text.equals( fileName );
		}

		return accept;
	}

	/**
	 * Gives the filter text.
	 */

	public String getText( )
	{
		return text;
	}

	/**
	 * True if the text need only be a prefix of a task's file name
	 * to be accepted.
	 */

	public boolean isPrefixMatch( )
	{
		return prefixMatch;
	}

	/**
	 * Sets the filter text.
	 * @param text
	 */

	public void setText( String text )
	{
		this.text = text;
	}

	/**
	 * Setter for prefixMatch.
	 */

	public void setPrefixMatch( boolean set )
	{
		prefixMatch = set;
	}
}
