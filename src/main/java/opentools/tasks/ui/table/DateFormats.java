package opentools.tasks.ui.table;

import java.text.DateFormat;

/**
 * Stores references to often reused {@link DateFormat}.
 */

public class DateFormats
{
	/**
	 * Formats using the user's default date and time format.
	 */

	private static final DateFormat dateTimeFormat = DateFormat.getInstance( );

	/**
	 * Formats using the user's default date format.
	 */

	private static final DateFormat dateFormat = DateFormat.getDateInstance( DateFormat.SHORT );

	/**
	 * Returns the {@link DateFormat} to use for Date/Time.
	 *
	 * @return DateFormat
	 */

	static DateFormat getDateTimeFormat( )
	{
		// These are shared DateFormat instances, which are not synchronized. Callers must not use
		// them from more than one thread at a time.
		return dateTimeFormat;
	}

	/**
	 * Returns the {@link DateFormat} to use for Dates.
	 *
	 * @return DateFormat
	 */

	static DateFormat getDateFormat( )
	{
		return dateFormat;
	}
}
