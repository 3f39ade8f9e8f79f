package opentools.codegen;

import com.borland.jbuilder.jot.JotMarker;

import java.util.Comparator;

/**
 * Comparator for sorting markers by start position
 */
class MarkerOffsetComparator implements Comparator {
	/**
	 * Compares markers by offsets
	 */
	public int compare(Object first, Object second) {
		// Sorts by ascending start; start offsets must stay non-negative so that the difference
		// cannot overflow.
		return ((JotMarker) first).getStartPosition() - ((JotMarker) second).getStartPosition();
	}
}
