package opentools.codegen;

import com.borland.jbuilder.jot.JotMethod;

import java.util.Comparator;

/**
 * Compare by getName() method name only
 */
class MethodNameComparator implements Comparator {
	/**
	 * Compares by method name after verifying type equality
	 */
	public int compare(Object first, Object second) {
		// Any pair that is not two JotMethods, null included, gives 1.
		int result = 1;

		if (first == second) {
			result = 0;
		} else if (first instanceof JotMethod && second instanceof JotMethod) {
			// Overloads share a name and compare as 0, so a sorted set keeps only one of them.
			result = ((JotMethod) first).getName().compareTo(((JotMethod) second).getName());
		}

		return result;
	}

	/**
	 * Equality with another instance
	 */
	public boolean equals(Object object) {
		return object instanceof MethodNameComparator;
	}
}
