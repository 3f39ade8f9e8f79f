package app.editor;

import javax.swing.text.html.HTML;

/**
 *	Interface ActionConstants.
 *	Horizontal rule markup and the marker that turns an element into one.
*/

public interface ActionConstants
{
	HTML.Tag horizontalRuleTag = HTML.Tag.HR;
	String horizontalRuleHtml = "<hr>";
	/** tag of the elements that may carry the rule marker */
	HTML.Tag CONTAINER_TAG = HTML.Tag.P;
	/** attribute whose value "hr" marks an element to become a rule */
	String MARKER_ATTRIBUTE = "hrmarker";
	/** what a rule tag is replaced with when paragraphs are split at rules */
	String SPLIT_TOKEN = "<p hrmarker=\"hr\">&nbsp;</p>";
	int SPLIT_TOKEN_LENGTH = SPLIT_TOKEN.length();
	/** length of the shortest rule tag, "<hr>" */
	int MIN_TAG_LENGTH = 4;
}
