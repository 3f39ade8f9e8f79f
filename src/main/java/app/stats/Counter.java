package app.stats;

/**
 *	Counter of the paint passes of the editor views (counted only).
*/

public class Counter
{
	public static int value;
}
