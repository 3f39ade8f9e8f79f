package app.editor;

import app.util.BidiHashMap;

public class FontFamilies {

	// special pseudo-family values
	public static final int UNSPECIFIED = 0;

	public static final String MONOSPACED_NAME = "monospaced";

	public static final int MONOSPACED = 1;

	public static final String SANS_SERIF_NAME = "sansserif";

	public static final int SANS_SERIF = 2;

	public static final String SERIF_NAME = "serif";

	public static final int SERIF = 3;

	public static final int INVALID = -1;

	/**
	 * Maps between lower-case family names and their codes. Only the three named families are
	 * entered.
	 */
	public static BidiHashMap familyCodes = new BidiHashMap();

	static {
		familyCodes.put(MONOSPACED_NAME, new Integer(MONOSPACED));
		familyCodes.put(SANS_SERIF_NAME, new Integer(SANS_SERIF));
		familyCodes.put(SERIF_NAME, new Integer(SERIF));
	}

	public static String nameOf(int code) {
		return (String) familyCodes.getKeyByValue(new Integer(code));
	}

	/**
	 * Returns the code for the given family, or FontFamilies.INVALID (-1) on
	 * failure, or FontFamilies.UNSPECIFIED for a null family
	 */
	public static int codeOf(String family) {
		if (family != null) {
			// Lower-cased before lookup, so "Serif" and "SERIF" both give 3.
			Integer integer = (Integer) familyCodes.get(family.toLowerCase());
			if (integer != null) {
				return integer.intValue();
			}
			return INVALID;
		}
		return UNSPECIFIED;
	}

	/**
	 * Returns true if the value is a "family" code and not a font name
	 */
	public static boolean isValidFamily(int code) {
		// Only codes 1 to 3 qualify. UNSPECIFIED (0) and INVALID (-1) fall outside the range.
		return code >= MONOSPACED && code <= SERIF;
	}

}
