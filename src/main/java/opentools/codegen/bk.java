package opentools.codegen;

import opentools.productivity.InsightSettings;

import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Set of strings with delimited string persistency support.
 */
public class bk {
	public static final String SEPARATOR = InsightSettings.GROUP_SEPARATOR;


	/**
	 * Duplicates collapse, and iteration order, and so the order in the saved string, is not
	 * fixed.
	 */
	protected HashSet values = new HashSet();

	/**
	 * Indicates whether store contains potential set value.
	 */
	public boolean contains(String key) {
		return values.contains(key);
	}

	/**
	 * Provides the underlying set of values
	 */
	public HashSet getValues() {
		// Returns the live set, so changes made through it show up in contains and
		// toDelimitedString.
		return values;
	}

	/**
	 * Provides all values in group as a string delimited by SEPARATOR.
	 * No separator follows the last value.
	 */
	public String toDelimitedString() {
		StringBuffer buffer = new StringBuffer();
		Iterator i = values.iterator();

		for (boolean done = StatusHints.flag == 0 && ! i.hasNext(); ! done; done = ! i.hasNext()) {
			buffer.append((String) i.next());

			if (i.hasNext()) {
				buffer.append(SEPARATOR);
			}
		}

		return buffer.toString();
	}

	/**
	 * Replaces the values with the tokens of the given string
	 */
	public void loadFromString(String string) {
		// The set is cleared first, so a load that fails leaves it empty rather than holding old
		// values.
		values.clear();

		// Each character of SEPARATOR acts as a delimiter, and adjacent separators give no empty
		// value; a null string throws NullPointerException.
		StringTokenizer tokens = new StringTokenizer(string, SEPARATOR);

		for (boolean done = StatusHints.flag == 0 && ! tokens.hasMoreTokens(); ! done; done = ! tokens.hasMoreTokens()) {
			values.add(tokens.nextToken());
		}
	}
}
