/*
 * Declares the display settings a tag view reads: colors, fonts, borders, sizes and boolean style
 * switches, with setters for some of them, so an implementation can change. It also carries fixed
 * heading labels and warning messages about tag problems. TagRegistry falls back to
 * DefaultTagSettings.instance when no Theme is set, and skips every tag when isFlat returns true.
 */
package app.doc.tags;

import java.awt.Color;
import java.awt.Font;

import javax.swing.border.Border;

public interface Theme {
	int DEFAULT_GAP = 10;

	int DEFAULT_WIDTH = 80;
	String EMPTY = "";
	/**
	 * Distinct single bits, so several can be combined in one int.
	 */
	int FLAG_ONE = 1;
	int FLAG_TWO = 2;

	int FLAG_FOUR = 4;
	int FLAG_EIGHT = 8;
	int FLAG_SIXTEEN = 16;
	String MSG_AVAILABLE_ONCE =
			"Available once, only one of them will be visible when JavaDoc generated.";
	/**
	 * The {0} in these messages marks the place for a tag or member name.
	 */
	String MSG_DUPLICATE_DEFINITION =
			"Duplicate definition of {0}, only one of them will be visible when JavaDoc generated.";
	String MSG_DUPLICATE_DEFINITION_ALT =
			"Duplicate definition of {0}, only one of them will be visible when JavaDoc generated.";
	String MSG_DUPLICATE_TAG =
			"Probably, this tag will be not visible when JavaDoc generated. Please check JavaDoc to remove all \"{0}\" duplications.";
	String MSG_MISSING_EXCEPTION =
			"Missing definition of exception {0}.";
	String MSG_MISSING_PARAMETER =
			"Missing definition of parameter {0}.";
	String MSG_MISSING_RETURN =
			"Missing \"Return\" tag.";
	String MSG_NOT_CORRESPONDING =
			"Not corresponding definition {0}, will be hided when JavaDoc generated.";
	String MSG_NOT_CORRESPONDING_ALT =
			"Not corresponding definition {0}, will be hided when JavaDoc generated.";
	String MSG_RETURN_ON_CONSTRUCTOR =
			"\"@Return\" tag is not applicable for constructor, will be hided when JavaDoc generated.";
	String MSG_RETURN_ON_VOID =
			"Method returns void, \"@Return\" tag is not supported, will be hided when JavaDoc generated.";
	String MSG_TAG_SIGNATURE =
			"Probably, this tag will be not visible when JavaDoc generated. Please check \"{0}\" tag to correspondence with method signature.";
	String MSG_TODO_NOT_STANDARD =
			"@ToDo tag isn't standart, will be hided when JavaDoc generated.";
	String MSG_UNSUPPORTED_TAG =
			"Unsupported tag, will be hided when JavaDoc generated.";
	/**
	 * Heading labels for groups of tags; THROWS_LABEL and TAG_THROWS hold the same text.
	 */
	String THROWS_LABEL = "Throws:";
	String TODO_LABEL = "ToDo:";
	String TAG_DEPRECATED = "Deprecated:";
	String TAG_AUTHORS = "Authors:";
	String TAG_PARAMETERS = "Parameters:";
	String TAG_RETURN = "Return:";
	String TAG_SEE_ALSO = "See Also:";
	String TAG_SERIAL_DATA = "Serial data:";
	String TAG_SERIAL = "Serial:";
	String TAG_SERIAL_FIELD = "Serial field:";
	String TAG_SINCE = "Since:";
	String TAG_THROWS = "Throws:";
	String UNKNOWN_LABEL = "Unknown:";
	String VERSION_LABEL = "Version:";

	Color getAccentColor();

	Color getSecondaryColor();

	Color getBorderColor();

	Color getShadowColor();

	int getFontSize();

	int mapSize(int index);

	int getPadding();

	String getTitle();

	Color getHighlightColor();

	int getMargin();

	Color getTextColor();

	Color getDisabledColor();

	int getOpacity();

	String getName();

	int getLineHeight();

	int getIconSize();

	String getLabel(int index);

	int getCodeFor(String label);

	Border getBorder();

	Border getFocusBorder();

	Font getFont();

	Color getSeparatorColor();

	Color getHoverColor();

	Font getBoldFont();

	Color getSurfaceColor();

	Color getInactiveColor();

	int getAlpha();

	String getCaption(int index);

	Color getPressedColor();

	Color getFocusColor();

	int getRadius();

	boolean isRounded();

	boolean isAnimated();

	boolean isShadowed();

	boolean isUnderlined();

	boolean isCompact();

	boolean isBordered();

	boolean isGradient();

	boolean isOpaque();

	boolean isTransparent();

	/**
	 * Read by TagRegistry.isSkipped: when true, every tag counts as skipped.
	 */
	boolean isFlat();

	/**
	 * Setters cover only part of the switches; isAnimated, isGradient and several others have no
	 * setter here.
	 */
	void setRounded(boolean value);

	void setBordered(boolean value);

	void setShadowed(boolean value);

	void setPadding(int padding);

	void setCompact(boolean value);

	void setBold(boolean value);

	void setOpacity(int opacity);

	void setRadius(int radius);

	void setOpaque(boolean value);
}
