package app.editor;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.text.html.HTML;

/**
 *	Interface ColorConstants.
 *	Colours, tags, sizes and html snippets shared by the html editor
 *	and the javadoc formatter.
*/

public interface ColorConstants
{
	/** the 16 html colours offered by the colour menus */
	Color[] palette = {
		Color.black, new Color(128, 0, 0), new Color(0, 128, 0), new Color(128, 128, 0),
		new Color(0, 0, 128), new Color(128, 0, 128), new Color(0, 128, 128), Color.gray,
		Color.lightGray, Color.red, Color.green, Color.yellow,
		Color.blue, Color.magenta, Color.cyan, Color.white };
	Color[] colorChoices = palette;
	Color[] PRESET_COLORS = palette;
	Color defaultColor = Color.black;

	/** sentinels compared by identity: no colour set, and several colours in the selection */
	Color DEFAULT_FOREGROUND = new Color(0, 0, 0);
	Color UNSET_FOREGROUND = DEFAULT_FOREGROUND;
	Color MIXED_FOREGROUND = new Color(0, 0, 0);
	Color DEFAULT_BACKGROUND = new Color(255, 255, 255);
	Color UNSET_BACKGROUND = DEFAULT_BACKGROUND;
	Color MIXED_BACKGROUND = new Color(255, 255, 255);

	HTML.Tag[] headingTags = { HTML.Tag.H1, HTML.Tag.H2, HTML.Tag.H3, HTML.Tag.H4, HTML.Tag.H5, HTML.Tag.H6 };
	HTML.Tag[] styleTags = { HTML.Tag.CODE, HTML.Tag.VAR };
	HTML.Tag[] scriptTags = { HTML.Tag.SUB, HTML.Tag.SUP };

	/** font sizes in points, and font family codes (see FontFamilies) */
	int[] fontSizes = { 8, 10, 12, 14, 18, 24, 36 };
	int[] fontFamilyIds = { FontFamilies.MONOSPACED, FontFamilies.SANS_SERIF, FontFamilies.SERIF };
	int defaultFontSize = 12;
	int defaultFamilyId = FontFamilies.SANS_SERIF;

	/** tags the writer leaves out when an element's content is rewritten */
	Set DEFAULT_FILTER = Collections.unmodifiableSet(new HashSet(Arrays.asList(new HTML.Tag[] {
		HTML.Tag.HTML, HTML.Tag.HEAD, HTML.Tag.BODY, HTML.Tag.P, HTML.Tag.IMPLIED, HTML.Tag.PRE,
		HTML.Tag.H1, HTML.Tag.H2, HTML.Tag.H3, HTML.Tag.H4, HTML.Tag.H5, HTML.Tag.H6,
		HTML.Tag.DIV, HTML.Tag.UL, HTML.Tag.OL, HTML.Tag.LI })));
	/** the same for lists: the items are kept */
	Set ALTERNATE_FILTER = Collections.unmodifiableSet(new HashSet(Arrays.asList(new HTML.Tag[] {
		HTML.Tag.HTML, HTML.Tag.HEAD, HTML.Tag.BODY, HTML.Tag.UL, HTML.Tag.OL })));
	Set skipTags = DEFAULT_FILTER;

	String SEPARATOR = "<br>";
	String EMPTY_MARKUP = "<li>";
	String EMPTY_CONTENT = "<li>&nbsp;</li>";
	String OPEN_MARKUP = "<p>";
	String CLOSE_MARKUP = "</p>";
	String EMPTY_CELL = "<td>&nbsp;</td>";
	String lineBreakHtml = "<br>";
	String emptyParagraph = "<p></p>";
	String paragraphOpen = "<li>";
	String paragraphClose = "</li>";
	/** compared with lower-cased text */
	String BREAK_TAG = "<br>";
	String PARAGRAPH_TAG = "<p>";
	String PARAGRAPH_END_TAG = "</p>";

	/** javadoc html: signature blocks, breaks, prefixes (compared lower-cased) */
	String BLOCK_START = "<PRE>";
	String BLOCK_END = "</PRE>";
	String SIGNATURE_START = "<CODE>";
	String SIGNATURE_END = "</CODE>";
	String BLOCK_START_TAG = "<pre>";
	String BLOCK_END_TAG = "</pre>";
	String BLOCK_TAG_START = "<pre>";
	String BLOCK_TAG_END = "</pre>";
	String LINE_BREAK = "<br>";
	String LINE_JOIN = " ";
	String HTML_PREFIX = "<html>";
	String ANCHOR_END_TAG = "</a>";
}
