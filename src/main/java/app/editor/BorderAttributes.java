/*
 * Reads the border settings of an HTML element's attribute set into four per-side widths and four
 * per-side style codes, then answers whether any border would show. Nine style names are tied to
 * integer codes in a shared two-way map; parseStyle reads it from name to code and styleName from
 * code to name. The constructor fills every side once, and hasVisibleBorder then combines a width
 * check with a style check.
 */
package app.editor;

import app.util.BidiHashMap;
import javax.swing.text.AttributeSet;
import javax.swing.text.html.CSS;

public class BorderAttributes {

	public static final String NONE_NAME = "none";

	public static final String DASHED_NAME = "dashed";

	public static final String DOTTED_NAME = "dotted";

	public static final String DOUBLE_NAME = "double";

	public static final String GROOVE_NAME = "groove";

	public static final String INSET_NAME = "inset";

	public static final String OUTSET_NAME = "outset";

	public static final String RIDGE_NAME = "ridge";

	public static final String SOLID_NAME = "solid";

	/**
	 * Zero is also what parseStyle returns for a null or unrecognized name, so any unknown style
	 * reads as no border.
	 */
	public static final int NONE_CODE = 0;

	public static final int DOTTED_CODE = 1;

	public static final int DASHED_CODE = 2;

	public static final int SOLID_CODE = 3;

	public static final int DOUBLE_CODE = 4;

	public static final int GROOVE_CODE = 5;

	public static final int RIDGE_CODE = 6;

	public static final int INSET_CODE = 7;

	public static final int OUTSET_CODE = 8;

	/** Bidirectional Hash Map associating Integer style codes to their style names. */
	public static final BidiHashMap STYLE_NAMES = new BidiHashMap();

	static {
		// Each code is boxed as an Integer because the map stores objects; styleName and
		// parseStyle box the same way, and Integer compares by value, so keys match.
		STYLE_NAMES.put(new Integer(NONE_CODE), NONE_NAME);
		STYLE_NAMES.put(new Integer(DOTTED_CODE), DOTTED_NAME);
		STYLE_NAMES.put(new Integer(DASHED_CODE), DASHED_NAME);
		STYLE_NAMES.put(new Integer(SOLID_CODE), SOLID_NAME);
		STYLE_NAMES.put(new Integer(DOUBLE_CODE), DOUBLE_NAME);
		STYLE_NAMES.put(new Integer(GROOVE_CODE), GROOVE_NAME);
		STYLE_NAMES.put(new Integer(RIDGE_CODE), RIDGE_NAME);
		STYLE_NAMES.put(new Integer(INSET_CODE), INSET_NAME);
		STYLE_NAMES.put(new Integer(OUTSET_CODE), OUTSET_NAME);
	}

	/**
	 * Style fields only ever hold a code from 0 to 8, since parseStyle returns either 0 or a key
	 * of STYLE_NAMES; width fields hold whatever integer the attribute lookup returns.
	 */
	protected int leftStyle;

	protected int leftWidth;

	protected int rightStyle;

	protected int rightWidth;

	protected int topStyle;

	protected int topWidth;

	protected int bottomStyle;

	protected int bottomWidth;

	public BorderAttributes(AttributeSet as) {
		// The shorthand border width, read with 0 as its default, is passed as the fallback for
		// each side's own width attribute below.
		int width = HtmlStyles.getIntAttribute(as, CSS.Attribute.BORDER, 0);
		this.bottomWidth = HtmlStyles.getIntAttribute(as, CSS.Attribute.BORDER_BOTTOM_WIDTH, width);
		this.topWidth = HtmlStyles.getIntAttribute(as, CSS.Attribute.BORDER_TOP_WIDTH, width);
		this.leftWidth = HtmlStyles.getIntAttribute(as, CSS.Attribute.BORDER_LEFT_WIDTH, width);
		this.rightWidth = HtmlStyles.getIntAttribute(as, CSS.Attribute.BORDER_RIGHT_WIDTH, width);

		// The border-style value may be null and is the fallback string for each side; a null that
		// reaches parseStyle yields NONE_CODE.
		String defaultValue = HtmlStyles.getStringAttribute(as, CSS.Attribute.BORDER_STYLE);
		this.bottomStyle = parseStyle(HtmlStyles.getStringAttribute(as, CSS.Attribute.BORDER_BOTTOM, defaultValue));
		this.topStyle = parseStyle(HtmlStyles.getStringAttribute(as, CSS.Attribute.BORDER_TOP, defaultValue));
		this.leftStyle = parseStyle(HtmlStyles.getStringAttribute(as, CSS.Attribute.BORDER_LEFT, defaultValue));
		this.rightStyle = parseStyle(HtmlStyles.getStringAttribute(as, CSS.Attribute.BORDER_RIGHT, defaultValue));
	}

	public static String styleName(int code) {
		return (String) STYLE_NAMES.get(new Integer(code));
	}

	/**
	 * Viene restituita la costante relativa allo stile indicato per il bordo.
	 */
	public static int parseStyle(String value) {
		// Starts at NONE_CODE, so a null value or a name not in the map, such as "wavy", returns
		// 0. Matching ignores case: "Dashed" is lowercased to "dashed" and returns 2.
		int code = 0;
		if(value != null) {
			Integer i = (Integer) STYLE_NAMES.getKeyByValue(value.toLowerCase());
			if(i != null)
				code = i.intValue();
		}
		return code;
	}

	public boolean hasVisibleBorder() {
		// Width and style are checked separately across all sides: a left width of 2 with every
		// style none except a dotted top still counts as visible.
		return hasBorderWidth() && hasBorderStyle();
	}

	protected boolean hasBorderStyle() {
		return this.leftStyle != NONE_CODE ||
		    this.rightStyle != NONE_CODE ||
		    this.topStyle != NONE_CODE ||
		    this.bottomStyle != NONE_CODE;
	}


	protected boolean hasBorderWidth() {
		// Zero and negative widths both count as no width, since only values above zero pass.
		return this.leftWidth > 0 ||
		    this.rightWidth > 0 ||
		    this.topWidth > 0 ||
		    this.bottomWidth > 0;
	}

}
