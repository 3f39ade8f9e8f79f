package app.editor;

import app.util.ArrayEnumeration;
import app.util.BidiHashMap;
import java.awt.Color;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;

/**
 * Static helpers that read and clear text styles in Swing attribute sets. Each style is looked up
 * under several keys, because the same style may be stored as a StyleConstants key, an HTML
 * attribute, a CSS attribute or a tag key.
 */
public class HtmlStyles 
{
	public final static String ABSMIDDLE_VALIGN = "absmiddle";

	/**
	 * Key order matters. findAttribute returns the first key with a plain value, so a
	 * StyleConstants.Alignment value wins over an HTML align, and an HTML align wins over CSS
	 * text-align.
	 */
	public final static Object[] ALIGN_ATTRIBUTES = 
		new Object[] {StyleConstants.Alignment, HTML.Attribute.ALIGN, CSS.Attribute.TEXT_ALIGN};
	
	public final static int ALIGN_CENTER = 1;

	public final static String CENTER_VALUE = "center";

	/**
	 * ALIGN_UNSET and ALIGN_LEFT are both 0, so once a value is read, an unset alignment and an
	 * explicit left alignment look the same.
	 */
	public final static int ALIGN_UNSET = 0;

	public final static int ALIGN_JUSTIFY = 3;

	public final static String JUSTIFY_VALUE = "justify";

	public final static int ALIGN_LEFT = 0;

	public final static String LEFT_VALUE = "left";

	public final static int ALIGN_RIGHT = 2;

	public final static String RIGHT_VALUE = "right";

	public final static Object[] ANCHOR_TAG_KEYS = {HTML.Tag.A};

	/**
	 * A tag key such as HTML.Tag.FONT usually maps to the tag's own attribute set. findAttribute
	 * skips set values, so the tag key only counts when it holds a plain value.
	 */
	public final static Object[] BACKGROUND_ATTRIBUTES = {StyleConstants.Background, CSS.Attribute.BACKGROUND_COLOR, HTML.Attribute.BACKGROUND, HTML.Tag.FONT};

	public final static Object[] BOLD_ATTRIBUTES = {StyleConstants.Bold, CSS.Attribute.FONT_WEIGHT, HTML.Tag.B};

	public final static Object[] BORDER_ATTRIBUTES = 
		{CSS.Attribute.BORDER, CSS.Attribute.BORDER_WIDTH, CSS.Attribute.BORDER_BOTTOM,
		 CSS.Attribute.BORDER_STYLE, CSS.Attribute.BORDER_BOTTOM_WIDTH,
		 CSS.Attribute.BORDER_TOP, CSS.Attribute.BORDER_TOP_WIDTH,
		 CSS.Attribute.BORDER_LEFT,	CSS.Attribute.BORDER_LEFT_WIDTH,
		 CSS.Attribute.BORDER_RIGHT, CSS.Attribute.BORDER_RIGHT_WIDTH,
		 HTML.Attribute.BORDER};

	public final static String BOTTOM_VALUE = "bottom";

	public final static String CENTER_VALIGN = "center";

	public final static Object[] FONT_FAMILY_ATTRIBUTES = 
		{StyleConstants.FontFamily, CSS.Attribute.FONT_FAMILY, HTML.Tag.FONT};
	
	public final static Object[] FONT_SIZE_ATTRIBUTES = 
		{CSS.Attribute.FONT_SIZE, StyleConstants.FontSize, HTML.Tag.FONT};

	public final static Object[] FOREGROUND_ATTRIBUTES = 
		{StyleConstants.Foreground, HTML.Attribute.COLOR, CSS.Attribute.COLOR, HTML.Tag.FONT};

	public final static Object[] MARGIN_ATTRIBUTES = {CSS.Attribute.MARGIN_LEFT};

	public final static Object[] ITALIC_ATTRIBUTES = {StyleConstants.Italic, CSS.Attribute.FONT_STYLE, HTML.Tag.I};

	public final static String MIDDLE_VALUE = "middle";

	protected static HashSet ALIGNED_COLORS = null;

	/**
	 * SUP is listed as well, so clearing subscript also removes a superscript tag.
	 * SUPERSCRIPT_ATTRIBUTES does the same for SUB.
	 */
	public final static Object[] SUBSCRIPT_ATTRIBUTES = {StyleConstants.Subscript, CSS.Attribute.VERTICAL_ALIGN, HTML.Tag.SUB, HTML.Tag.SUP};

	public final static Object[] SUPERSCRIPT_ATTRIBUTES = {StyleConstants.Superscript, CSS.Attribute.VERTICAL_ALIGN, HTML.Tag.SUP, HTML.Tag.SUB};

	public final static String TEXTTOP_VALUE = "texttop";

	public final static String TOP_VALUE = "top";

	public final static Object[] UNDERLINE_ATTRIBUTES = {StyleConstants.Underline, CSS.Attribute.TEXT_DECORATION, HTML.Tag.U};

	/**
	 * HTML.Attribute.ALIGN is shared with horizontal alignment and is checked first. An align of
	 * "left" therefore reads here as the default 1f.
	 */
	public final static Object[] VALIGN_ATTRIBUTES = {HTML.Attribute.ALIGN, CSS.Attribute.VERTICAL_ALIGN};

	/**
	 * Two-way map between lower-case names and the ALIGN_ constants. getAlignment reads it by name
	 * and alignmentName reads it by value.
	 */
	public final static BidiHashMap ALIGN_NAMES = new BidiHashMap();

	static {
		ALIGN_NAMES.put("left", new Integer(ALIGN_LEFT));
		ALIGN_NAMES.put("center", new Integer(ALIGN_CENTER));
		ALIGN_NAMES.put("right", new Integer(ALIGN_RIGHT));
		ALIGN_NAMES.put("justify", new Integer(ALIGN_JUSTIFY));
		// Filled once from ColorConstants.PRESET_COLORS. Lookups rely on Color equality, which
		// compares the packed RGB and alpha value.
		ALIGNED_COLORS = new HashSet(ColorConstants.PRESET_COLORS.length);
		for (int i = 0; i < ColorConstants.PRESET_COLORS.length; i++) {
			ALIGNED_COLORS.add(ColorConstants.PRESET_COLORS[i]);
		}
	}
  
	/**
	 * A single instance that emptyAttributes hands out and empties on every call.
	 */
	protected static MutableAttributeSet SHARED_ATTRIBUTES = null;

	/**
	 * Only I, B, U, SUB and SUP have entries. Any other tag gives null from getTagAttributes.
	 */
	protected final static HashMap TAG_ATTRIBUTE_MAP = new HashMap();

	static {
		TAG_ATTRIBUTE_MAP.put(HTML.Tag.I, ITALIC_ATTRIBUTES);
		TAG_ATTRIBUTE_MAP.put(HTML.Tag.B, BOLD_ATTRIBUTES);
		TAG_ATTRIBUTE_MAP.put(HTML.Tag.U, UNDERLINE_ATTRIBUTES);
		TAG_ATTRIBUTE_MAP.put(HTML.Tag.SUB, SUBSCRIPT_ATTRIBUTES);
		TAG_ATTRIBUTE_MAP.put(HTML.Tag.SUP, SUPERSCRIPT_ATTRIBUTES);
	}

	/**
	 * Add the specified tag attribute, with an empty attribute set, to the given attribute set.
	 * @param attributes
	 * @param tag
	 */
	public static void addTagAttributes(MutableAttributeSet attributes, HTML.Tag tag) {
		// The value stored is the shared set from emptyAttributes. Every tag added here therefore
		// refers to the same instance, and that instance is emptied again the next time
		// emptyAttributes runs.
		attributes.addAttribute(tag, HtmlStyles.emptyAttributes());
	}

	/**
	 * Remove bold markup tags and attributes from a MutableAttributeSet.
	 * @param attributes
	 */
	public static void setBold(MutableAttributeSet attributes) {
		// Every key in BOLD_ATTRIBUTES is removed, the B tag included, and nothing is added.
		HtmlStyles.clearAttributes(attributes, BOLD_ATTRIBUTES);
	}

	/**
	 * Removed italic markup tags and attributes from a MutableAttributeSet.
	 * @param attributes
	 */
	public static void setItalic(MutableAttributeSet attributes) {
		HtmlStyles.clearAttributes(attributes, ITALIC_ATTRIBUTES);
	}

	/**
	 * Removed subscript markup tags and attributes from a MutableAttributeSet.
	 * @param attributes
	 */
	public static void setSubscript(MutableAttributeSet attributes) {
		// This also drops any SUP tag, because SUBSCRIPT_ATTRIBUTES lists it.
		HtmlStyles.clearAttributes(attributes, SUBSCRIPT_ATTRIBUTES);
	}

	/**
	 * Removed superscript markup tags and attributes from a MutableAttributeSet.
	 * @param attributes
	 */
	public static void setSuperscript(MutableAttributeSet attributes) {
		HtmlStyles.clearAttributes(attributes, SUPERSCRIPT_ATTRIBUTES);
	}

	/**
	 * Removed underline markup tags and attributes from a MutableAttributeSet.
	 * @param attributes
	 */
	public static void setUnderline(MutableAttributeSet attributes) {
		HtmlStyles.clearAttributes(attributes, UNDERLINE_ATTRIBUTES);
	}

	/**
	 * Returns the specified paragraph's horizontal alignment within it's box.
	 * @param para 
	 * @return the paragraph alignment
	 */
	public static int getAlignment(Element para) {
		// An end-tag paragraph carries no alignment of its own. Its first implied child is read
		// instead, and left is assumed when there is none.
		if (!HtmlUtils.isEndTag(para)) return HtmlStyles.getAlignment(para.getAttributes());
		Element implied = HtmlUtils.findFirstImplied(para);
		return (implied != null) ? HtmlStyles.getAlignment(implied.getAttributes()) : ALIGN_LEFT;
	}
	
	/**
	 * Returns the horizontal text alignment of the attributes specified.
	 * If a style attribute alignment is not set, the corresponding integer value of 
	 * the default left alignment (0) is returned.
	 * @param attributes
	 * @return integer value of the alignment, or 0
	 */
	public static int getAlignment(AttributeSet attributes) {
		Object value = findAttribute(attributes, ALIGN_ATTRIBUTES);
		if (value != null) {
			// Numeric values are returned unchecked. Strings are matched case-insensitively:
			// "Center" gives 1, while an unknown name such as "char" falls through to left.
			if (value instanceof Number) return ((Number) value).intValue();
			Integer out = (Integer) ALIGN_NAMES.get(String.valueOf(value).toLowerCase());
			if (out != null) return out.intValue(); 
		}
		return ALIGN_LEFT;
	}

	/**
	 * Returns the alignment name for the given value
	 * @param align
	 * @return the name
	 */
	public static String alignmentName(int align) {
		// Only 0 to 3 are accepted. 0 gives "left" because ALIGN_UNSET and ALIGN_LEFT are equal,
		// and any other value throws.
		String out = (String) ALIGN_NAMES.getKeyByValue(new Integer(align));
		if (out == null) {
			throw new IllegalArgumentException("Aligns value");
		}
		return out;
	}

	/** 
	 * Returns the first attribute value in an AttributeSet, or
	 * null if the attribute is not found.
	 * @param styles
	 * @param attributeKeys
	 * @return the attribute/key value or null
	 */
	public static Object findAttribute(AttributeSet styles, Object[] attributeKeys) {
		// A null set or key array gives null. Keys are tried in array order, and the first
		// non-null value that is not itself an attribute set wins.
		if ((styles != null) && (attributeKeys != null)) {
			boolean accessed = HtmlUtils.disabled;
			for (int i = 0; (accessed) || (i < attributeKeys.length); i++) {
				accessed = false;
				Object attributeValue = styles.getAttribute(attributeKeys[i]);
				if ((attributeValue != null) && !(attributeValue instanceof AttributeSet)) {
					return attributeValue;	
				}
			}
		}
		return null;
	}

	/**
	 * Returns an HTML.Attribute, a CSS.Attribute, 
	 * or the original object if either is not found.
	 * @param value
	 */
	public static Object toAttributeKey(Object value) {
		Object out = value;
		// Names are tried as HTML attributes before CSS. A name valid in both, such as "color",
		// resolves to HTML.Attribute.COLOR. A null value is looked up as the text "null".
		HTML.Attribute attr = HTML.getAttributeKey(String.valueOf(value));
		if (attr != null) out = attr;
		else {
			CSS.Attribute cssAttr = CSS.getAttribute(String.valueOf(value));
			if (cssAttr != null) out = cssAttr;
		}
		return out;
	}

	/**
	 * Returns the array of attributes supported by the specified HTML tag.
	 * @param tag
	 * @return an array of style attributes or null
	 */
	public static Object[] getTagAttributes(HTML.Tag tag) {
		return (tag != null) ? (Object[]) TAG_ATTRIBUTE_MAP.get(tag) : null;
	} 

	/**
	 * Returns the background color of the attributes specified.
	 * @return the color specified or ColorConstants.DEFAULT_BACKGROUND
	 */
	public static Color getBackgroundColor(AttributeSet attributes) {
		Object colorValue = HtmlStyles.findAttribute(attributes, BACKGROUND_ATTRIBUTES); 
		if (colorValue != null) {
			// A Color value is returned as is. Text is parsed, and an unparsable string falls back
			// to the default background, the same as a missing value.
			if (colorValue instanceof Color) return (Color) colorValue;
			return ColorUtils.parseColor(colorValue.toString(), ColorConstants.DEFAULT_BACKGROUND);
		}
		return ColorConstants.DEFAULT_BACKGROUND;
	}

	/**
	 * Returns the left indent of the element's tag.
	 * @param element
	 * @return the indent, or 0 if the element is null
	 */
	public static int getElementSize(Element element) {
		// The value is the left indent configured for the element's tag; no layout size is
		// measured.
		return (element != null) ? HtmlTagStyles.getLeftIndent(HtmlUtils.getTag(element)) : 0;
	}

	/**
	 * Returns the shared attribute set, emptied before it is handed out.
	 */
	protected static MutableAttributeSet emptyAttributes() {
		// All callers share this one instance, so a set obtained earlier loses its contents when
		// the next caller asks for an empty one. Passing the set to its own removeAttributes
		// empties it.
		if (SHARED_ATTRIBUTES == null) {
			SHARED_ATTRIBUTES = new SimpleAttributeSet();
			if (HtmlUtils.disabled) SHARED_ATTRIBUTES.removeAttributes(SHARED_ATTRIBUTES);   
		} else {
			SHARED_ATTRIBUTES.removeAttributes(SHARED_ATTRIBUTES);
		}
		return SHARED_ATTRIBUTES; 
	}

	/**
	 * Returns the float attribute value, or the default value specified, 
	 * if an attribute or the Element is null, or the value is not a number.
	 * Negative values give 0.
	 * @param element
	 * @param attribute
	 * @param fail
	 * @return the value parsed as a float
	 */
	public static float getFloatAttribute(Element element, Object attribute, float fail) {
		return (element != null) ? HtmlStyles.getFloatAttribute(element.getAttributes(), attribute, fail) : fail; 
	}

	/**
	 * Returns the float attribute value, or the default value specified, 
	 * if an attribute is null, or the value is not a number.
	 * Negative values give 0.
	 * @param attributes
	 * @param attribute
	 * @param fail
	 * @return the value parsed as a float
	 */
	public static float getFloatAttribute(AttributeSet attributes, Object attribute, float fail) {
		String value = HtmlStyles.getStringAttribute(attributes, attribute);
		if (value != null) {
			try {
				// Surrounding spaces are trimmed and negatives clamp to 0. " 2.5 " gives 2.5 and
				// "-3" gives 0, while a unit suffix such as "12px" fails parsing and returns fail.
				return Math.max(0f, Float.parseFloat(value.trim()));
			} catch (NumberFormatException nfe) {
				return fail;
			}
		}
		return fail;
	}

	/**
	 * Returns an integer corresponding with the specified document font level. 
	 * A <code>code</code> tag overrides a font family attribute.
	 * @param attributes
	 * @return the font level indicated, or 0
	 */
	public static int getFontLevel(AttributeSet attributes) {
		// A code tag always gives level 1, whatever font family is also set. With no family and no
		// code tag the level is 0.
		if (isCode(attributes)) return 1;
		Object value = HtmlStyles.findAttribute(attributes, FONT_FAMILY_ATTRIBUTES);  
		if (value != null) return FontFamilies.codeOf(value.toString().trim());
		return 0;
	}

	/**
	 * Returns the font size of the attributes specified.  
	 * @param attributes
	 * @return the font size value, or -1 if not defined
	 */
	public static int getFontSize(AttributeSet attributes) {
		// CSS font-size is checked before StyleConstants.FontSize. A Number is returned unchanged.
		// Text must be a bare integer, so "12" gives 12 and "12pt" gives -1.
		Object value = HtmlStyles.findAttribute(attributes, FONT_SIZE_ATTRIBUTES);
		if (value != null) {
			if (value instanceof Number) return ((Number) value).intValue();
			try {
				return Integer.parseInt(String.valueOf(value).trim());
			} catch (NumberFormatException nfe) {
				return -1;	
			}
		}
		return -1;
	}
		
	/**
	 * Returns the foreground color of the attributes specified.
	 * @return the foreground color specified or ColorConstants.DEFAULT_FOREGROUND
	 */
	public static Color getForegroundColor(AttributeSet attributes) {
		Object colorValue = HtmlStyles.findAttribute(attributes, FOREGROUND_ATTRIBUTES); 
		if (colorValue != null) {
			if (colorValue instanceof Color) return (Color) colorValue;
			return ColorUtils.parseColor(colorValue.toString(), ColorConstants.DEFAULT_FOREGROUND);
		}
		return ColorConstants.DEFAULT_FOREGROUND;
	}

	/**
	 * Returns the integer attribute value, or the default value specified, 
	 * if the attribute or the Element is null, or not a number. Negative values give 0.
	 * @param element
	 * @param attribute
	 * @param fail
	 * @return the value parsed or the default value
	 */
	public static int getIntAttribute(Element element, Object attribute, int fail) {
		return (element != null) ? HtmlStyles.getIntAttribute(element.getAttributes(), attribute, fail) : fail; 
	}

	/**
	 * Returns the integer attribute value, or the default value specified, 
	 * if the attribute is null or not a number. Negative values give 0.
	 * @param attributes
	 * @param attribute
	 * @param fail
	 * @return the value parsed or the default value
	 */
	public static int getIntAttribute(AttributeSet attributes, Object attribute, int fail) {
		String value = HtmlStyles.getStringAttribute(attributes, attribute);
		if (value != null) {
			try {
				// The rules match the float version: "-4" gives 0 and "4px" gives fail.
				return Math.max(0, Integer.parseInt(value.trim()));
			} catch (NumberFormatException nfe) {
				return fail;
			}
		}
		return fail;
	}

	/**
	 * Returns the String attribute value, or null 
	 * if the element or the attribute is null.
	 * @param element
	 * @param attribute
	 * @return the value as a string
	 */
	public static String getStringAttribute(Element element, Object attribute) {
		return element != null ? HtmlStyles.getStringAttribute(element.getAttributes(), attribute) : null; 
	}

	/**
	 * Returns the String attribute value, or null 
	 * if the attributes or the attribute is null.
	 * @param attributes
	 * @param attribute
	 * @return the value as a string
	 */
	public static String getStringAttribute(AttributeSet attributes, Object attribute) {
		return HtmlStyles.getStringAttribute(attributes, attribute, null);
	}

	/**
	 * Returns the String attribute value, or the default value specified, 
	 * if the attributes or the attribute is null.
	 * @param attributes
	 * @param attribute
	 * @param fail
	 * @return the value as a string
	 */
	public static String getStringAttribute(AttributeSet attributes, Object attribute, String fail) {
		if (attributes != null) {
			Object value = attributes.getAttribute(attribute);
			// Any non-null value is turned into text with String.valueOf, so a tag key holding an
			// attribute set also yields a string here.
			if (value != null) return String.valueOf(value);
		}
		return fail;
	}

	/**
	 * Returns the vertical text alignment of the attributes supplied within their line.
	 * If a style attribute alignment is not set, the value of the default bottom alignment (1f) is returned.
	 * @param attributes
	 * @return the alignment, or 1f
	 */
	public static float getVerticalAlignment(AttributeSet attributes) {
		float out = 1f;
		Object value = HtmlStyles.findAttribute(attributes, VALIGN_ATTRIBUTES);
		if (value != null) {
			// A Number is returned without a range check. Text is lower-cased: top and texttop
			// give 0, center, middle and absmiddle give 0.5, and anything else, bottom and
			// baseline included, keeps 1.
			if (value instanceof Number) return ((Number) value).floatValue();
			String text = String.valueOf(value).toLowerCase();
			if (text.equals(HtmlStyles.TOP_VALUE) || text.equals(HtmlStyles.TEXTTOP_VALUE)) {
				out = 0f;
				if (HtmlUtils.disabled == false) return out;
			}
			if ((text.equals(HtmlStyles.CENTER_VALIGN))
					|| (text.equals(HtmlStyles.MIDDLE_VALUE))
					|| (text.equals(HtmlStyles.ABSMIDDLE_VALIGN))) {
				out = 0.5f; 
			}
		}
		return out;
	}

	/**
	 * Returns true if the attributes specified show bold.
	 * @param attributes
	 * @return true or false
	 */
	public static boolean isBold(AttributeSet attributes) {
		// attributes must not be null, since there is no null check here. The same holds for
		// isItalic, isSubscript, isSuperscript and isUnderline.
		return attributes.isDefined(HTML.Tag.B) || StyleConstants.isBold(attributes);
	}

	/**
	 * Returns true if the specified attributes contain a border style or specify a border width
	 * greater than zero (0).
	 * @param attributes
	 * @return true or false
	 */
	public static boolean hasBorder(AttributeSet attributes) {
		// Tables use only the HTML border attribute, so a missing, zero, negative or non-numeric
		// value gives no border. Other elements defer to BorderAttributes.
		if (HtmlUtils.hasTag(attributes, HTML.Tag.TABLE)) return HtmlStyles.getIntAttribute(attributes, HTML.Attribute.BORDER, 0) > 0;
		return (new BorderAttributes(attributes)).hasVisibleBorder();
	}

	/**
	 * Returns true if the attributes specified include a <code>code</code> tag.
	 * @param attributes
	 * @return true or false
	 */
	public static boolean isCode(AttributeSet attributes) {
		return (attributes != null ? attributes.isDefined(HTML.Tag.CODE) : false);
	}

	/**
	 * Returns true if the attributes specified show no foreground color.
	 * @param attributes
	 * @return true or false
	 */
	public static boolean hasNoForeground(AttributeSet attributes) {
		return HtmlStyles.findAttribute(attributes, FOREGROUND_ATTRIBUTES) == null;
	}

	/**
	 * Returns true if the attributes specified show italics.
	 * @param attributes
	 * @return true or false
	 */
	public static boolean isItalic(AttributeSet attributes) {
		return attributes.isDefined(HTML.Tag.I) || StyleConstants.isItalic(attributes);
	}

	/**
	 * Returns true if the specified paragraph either has no alignment style, 
	 * or has left alignment style, corresponding with HtmlStyles.ALIGN_LEFT.
	 * @param para 
	 * @return true or false
	 */
	public static boolean isLeftAligned(Element para) {
		// Unlike getAlignment(Element), an end-tag paragraph without an implied child counts as
		// not left-aligned.
		if (!HtmlUtils.isEndTag(para)) return isLeftAligned(para.getAttributes());
		Element implied = HtmlUtils.findFirstImplied(para);
		return (implied != null) && isLeftAligned(implied.getAttributes());
	}

	/**
	 * Returns true if the specified attributes either have no alignment style, or left alignment style, 
	 * corresponding with HtmlStyles.ALIGN_LEFT. All other alignments are false.
	 * @param attributes
	 * @return true or false
	 */
	public static boolean isLeftAligned(AttributeSet attributes) {
		int value = HtmlStyles.getAlignment(attributes);
		// Any value other than center, right and justify counts as left, including unset values
		// and unknown numbers.
		return (value != HtmlStyles.ALIGN_CENTER) && (value != HtmlStyles.ALIGN_RIGHT) && (value != HtmlStyles.ALIGN_JUSTIFY);
	}

	/**
	 * Returns true if the attributes specified include a <code>pre</code> tag
	 * or a "white-space" style attribute starting with pre.
	 * @param attributes
	 * @return true or false
	 */
	public static boolean isPreformatted(AttributeSet attributes) {
		if (attributes != null) {
			if (HtmlUtils.hasTag(attributes, HTML.Tag.PRE)) return true;
			Object padding = attributes.getAttribute(CSS.Attribute.WHITE_SPACE);
			// This is a case-sensitive prefix test. "pre", "pre-wrap" and "pre-line" all match,
			// while "PRE" does not.
			if (padding != null) return String.valueOf(padding).startsWith("pre");
		}
		return false;
	}

	/**
	 * Returns true if the color is one of the preset colors.
	 * @param color
	 * @return true or false
	 */
	public static boolean isPresetColor(Color color) {
		return color != null ? ALIGNED_COLORS.contains(color) : false;
	}

	/**
	 * Returns true if the attributes specified are subscript style.
	 * @param attributes
	 * @return true or false
	 */
	public static boolean isSubscript(AttributeSet attributes) {
		return attributes.isDefined(HTML.Tag.SUB) || StyleConstants.isSubscript(attributes);
	}

	/**
	 * Returns true if the attributes specified are superscript style.
	 * @param attributes
	 * @return true or false
	 */
	public static boolean isSuperscript(AttributeSet attributes) {
		return attributes.isDefined(HTML.Tag.SUP) || StyleConstants.isSuperscript(attributes);
	}

	/**
	 * Returns true if the element specified has a breakable tag and
	 * no formatted child element.
	 * @param element
	 * @return true or false
	 */
	public static boolean isSpanBlock(Element element) {
		boolean tabulating = false;
		if (element != null) {
			HTML.Tag tag = HtmlUtils.getTag(element);
			// A childless element with a breakable tag gives true. Any formatted child makes the
			// result false.
			tabulating = HtmlTagStyles.isBreakable(tag);
			boolean skipCheck = HtmlUtils.disabled;
			for (int i = 0, size = element.getElementCount(); tabulating && (skipCheck || (i < size)); i++) {
				skipCheck = false;
				Element next = element.getElement(i);
				if (HtmlUtils.isFormatted(next)) {
					tabulating = false;
				}
			}
		}
		return tabulating;
	}

	/**
	 * Returns true if the element specified has a non-root tag.
	 * @param element
	 * @return true or false
	 */
	public static boolean isTextBlock(Element element) {
		return element != null ? HtmlTagStyles.isNonRoot(HtmlUtils.getTag(element)) : false;
	}

	/**
	 * Returns true if the element specified has a tag that is not a container
	 * and no formatted child element.
	 * @param element
	 * @return true or false
	 */
	public static boolean isLineBlock(Element element) {
		boolean editable = false;
		if (element != null) {
			HTML.Tag tag = HtmlUtils.getTag(element);
			// Same rule as isSpanBlock, with a non-container tag in place of a breakable one.
			editable = HtmlTagStyles.isNotContainer(tag);
			boolean skipCheck = HtmlUtils.disabled;
			for (int i = 0, size = element.getElementCount(); editable && (skipCheck || (i < size)); i++) {
				skipCheck = false;
				Element next = element.getElement(i);
				if (HtmlUtils.isFormatted(next)) {
					editable = false;
				}
			}
		}
		return editable;
	}

	/**
	 * Returns true if the attributes specified show underline.
	 * @param attributes
	 * @return true or false
	 */
	public static boolean isUnderline(AttributeSet attributes) {
		return attributes.isDefined(HTML.Tag.U) || StyleConstants.isUnderline(attributes);
	}

	/**
	 * Returns true if the attributes specified include a <code>var</code> tag.
	 * @param attributes
	 * @return true or false
	 */
	public static boolean isVariable(AttributeSet attributes) {
		return attributes != null ? attributes.isDefined(HTML.Tag.VAR) : false;
	}

	/**
	 * Remove HTML and CSS attributes from an attribute set.
	 * @param attributes
	 */
	public static void removeHtmlAndCssAttributes(MutableAttributeSet attributes) {
		// Iterates over a copy so that removing keys does not disturb the enumeration.
		// StyleConstants and HTML.Tag keys are kept.
		Enumeration enumer = attributes.copyAttributes().getAttributeNames();
		boolean read = HtmlUtils.disabled;
		for (; (read || enumer.hasMoreElements()); read = false) {
			Object key = enumer.nextElement();
			if ((key instanceof CSS.Attribute) || (key instanceof HTML.Attribute)) {
				attributes.removeAttribute(key);
			}
		}
	}

	/**
	 * Remove CSS style attributes from an attribute set.
	 * @param attributes
	 */
	public static void removeCssAttributes(MutableAttributeSet attributes) {
		// Only CSS.Attribute keys are removed, and the copy keeps the enumeration stable while
		// they go.
		Enumeration enumer = attributes.copyAttributes().getAttributeNames();
		boolean read = HtmlUtils.disabled;
		for (; (read || enumer.hasMoreElements()); read = false) {
			Object next = enumer.nextElement();
			if (next instanceof CSS.Attribute) {
				attributes.removeAttribute(next);
			}
		}
	}

	/**
	 * Remove HTML attributes from an attribute set.
	 * @param attributes
	 */
	public static void removeHtmlAttributes(MutableAttributeSet attributes) {
		// HTML.Tag keys are not HTML.Attribute instances, so tags stay in the set.
		Enumeration enumer = attributes.copyAttributes().getAttributeNames();
		boolean read = HtmlUtils.disabled;
		for (; (read || enumer.hasMoreElements()); read = false) {
			Object next = enumer.nextElement();
			if (next instanceof HTML.Attribute) {
				attributes.removeAttribute(next);
			}
		}
	}

	/**
	 * Remove align attributes from an attribute set,
	 * and apply the specified alignment to the element. 
	 * @param element
	 * @param align
	 */
	public static void setAlignment(Element element, int align) {
		// An end tag has no alignment of its own, so the first implied child is changed instead,
		// matching getAlignment(Element).
		if (!HtmlUtils.isEndTag(element)) {
			MutableAttributeSet attributes = (MutableAttributeSet) element.getAttributes();
			HtmlStyles.clearAlignment(attributes);
			// no need to reset the default alignment
			if (align != 0) StyleConstants.setAlignment(attributes, align);
			if (!HtmlUtils.disabled) return;
		}
		Element implied = HtmlUtils.findFirstImplied(element);
		if (implied != null) {
			MutableAttributeSet attributes = (MutableAttributeSet) implied.getAttributes();
			HtmlStyles.clearAlignment(attributes);
			if (align != 0) StyleConstants.setAlignment(attributes, align);
		}
	}

 	/**
	 * Clear style constants and attributes for the attributeKeys.
	 */
	protected static void clearAttributes(MutableAttributeSet attributes, Object[] attributeKeys) {
		// A null set or null keys do nothing. Each listed key is removed whether or not it is
		// present.
		if ((attributes != null) && (attributeKeys != null)) {
			attributes.removeAttributes(new ArrayEnumeration(attributeKeys));
		}
	}

	/**
	 * Clear alignment value(s) of the attributes specified.
	 * @param attributes
	 */
	public static void clearAlignment(MutableAttributeSet attributes) {
		HtmlStyles.clearAttributes(attributes, ALIGN_ATTRIBUTES);
	}

	/**
	 * Clear background value(s) of the attributes specified.
	 * @param attributes
	 */
	public static void clearBackground(MutableAttributeSet attributes) {
		HtmlStyles.clearAttributes(attributes, BACKGROUND_ATTRIBUTES);
	}

	/**
	 * Clear border value(s) of the attributes specified.
	 * @param attributes
	 */
	public static void clearBorder(MutableAttributeSet attributes) {
		HtmlStyles.clearAttributes(attributes, BORDER_ATTRIBUTES);
	}

	/**
	 * Clear font family value(s) of the attributes specified.
	 * @param attributes
	 */
	public static void clearFontFamily(MutableAttributeSet attributes) {
		HtmlStyles.clearAttributes(attributes, FONT_FAMILY_ATTRIBUTES);
	}

	/**
	 * Clear font size value(s) of the attributes specified.
	 * @param attributes
	 */
	public static void clearFontSize(MutableAttributeSet attributes) {
		HtmlStyles.clearAttributes(attributes, FONT_SIZE_ATTRIBUTES);
	}

	/**
	 * Clear foreground color value(s) of the attributes specified.
	 * @param attributes
	 */
	public static void clearForeground(MutableAttributeSet attributes) {
		HtmlStyles.clearAttributes(attributes, FOREGROUND_ATTRIBUTES);
	}

	/**
	 * Clear left margin value(s) of the attributes specified.
	 * @param attributes
	 */
	public static void clearMargin(MutableAttributeSet attributes) {
		// Only margin-left is cleared; other margins stay.
		HtmlStyles.clearAttributes(attributes, MARGIN_ATTRIBUTES);
	}
	
}
