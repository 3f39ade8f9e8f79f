/*
 * Keeps a static table that maps HTML tags to replacement tags with optional extra attributes, and
 * helpers that build, rewrite, label and look up the doc tags of a DocElement. The table is filled
 * once in the static block. applyToDocument then walks the whole document with a TagConverter,
 * which reads the table. The doc-tag helpers treat kinds 2, 12 and 15 specially.
 */
package app.editor;

import java.util.HashMap;
import java.util.Iterator;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

import app.doc.html.DocFormatter;
import app.doc.tags.BasicDocTag;
import app.doc.tags.DocElement;
import app.doc.tags.DocTag;
import app.doc.tags.JavadocUtil;
import app.html.EditableHtmlDocument;
import app.html.ExtendedTextPane;

public class HtmlSupport {

	public static final String descriptionLabel = "Description";

	/**
	 * Shared empty set that TagConverter stores as the value of a replacement tag attribute; it is
	 * assigned in the static block.
	 */
	protected static final AttributeSet emptyAttributes;

	public static final String unknownLabel = "Unknown";

	// maps html tags to replacement tags (with optional extra attributes)
	public static final HashMap tagStyles = new HashMap();

	static {
		// Font-size sets for the styled mappings: SMALL becomes FONT with size 10 and BIG becomes
		// FONT with size 18.
		SimpleAttributeSet bigbox = new SimpleAttributeSet();
		StyleConstants.setFontSize(bigbox, 18);
		SimpleAttributeSet smallbox = new SimpleAttributeSet();
		StyleConstants.setFontSize(smallbox, 10);

		// Plain renames with no extra attributes: EM, ADDRESS and CITE become I, STRONG becomes B,
		// and TT becomes CODE.
		mapTag(HTML.Tag.EM, HTML.Tag.I);
		mapTag(HTML.Tag.STRONG, HTML.Tag.B);
		mapTag(HTML.Tag.TT, HTML.Tag.CODE);
		mapTag(HTML.Tag.ADDRESS, HTML.Tag.I);
		mapTag(HTML.Tag.CITE, HTML.Tag.I);

		mapTagWithStyle(HTML.Tag.SMALL, HTML.Tag.FONT, smallbox);
		mapTagWithStyle(HTML.Tag.BIG, HTML.Tag.FONT, bigbox);

		emptyAttributes = new SimpleAttributeSet();
	}

	protected static void mapTag(HTML.Tag fromTag, HTML.Tag toTag) {
		mapTagWithStyle(fromTag, toTag, null);
	}

	protected static void mapTagWithStyle(HTML.Tag fromTag, HTML.Tag toTag,
			AttributeSet attrs) {
		// The map is keyed by the source tag, so mapping the same fromTag again replaces the
		// earlier entry.
		tagStyles.put(fromTag, new TagStyle2(toTag, attrs));
	}

	/**
	 * Builds a tag of the given kind and name with empty text.
	 */
	public static DocTag createInfo(int kind, String name) {
		BasicDocTag dTag = new BasicDocTag();
		dTag.setKind(kind);
		dTag.setName(name);
		dTag.setText("");
		return dTag;
	}

	public static DocTag resolveInfo(DocElement elem, DocTag dTag, String name,
			int kind) {
		boolean debugging = HtmlUtils.disabled;
		// The new tag's text is dTag formatted in elem's style. For example, with kind 15 and a
		// dTag of kind 4 named x, newKind is 4. If elem takes a value for kind 4, the name is x,
		// or the given name when that is not null; otherwise the name is null.
		BasicDocTag useInfo = new BasicDocTag();
		String text = DocFormatter.formatEntry(elem.getStyle(), dTag);
		// kind 15 keeps the kind of the given tag
		int newKind = (kind == 15) ? dTag.getKind() : kind;
		useInfo.setKind(newKind);
		if (elem.takesValue(newKind)) {
			useInfo.setName((name == null) ? dTag.getName() : name);
			if (debugging) {
				useInfo.setName(null);
			}
		} else {
			useInfo.setName(null);
		}
		// This test uses the requested kind, not newKind. When dTag has a name that elem does not
		// take as a value, the name is put in front of the formatted text, as in "x text".
		if (dTag.getName() != null && !elem.takesValue(kind)) {
			StringBuffer tbuff = new StringBuffer(dTag.getName());
			tbuff.append(' ').append(text);
			useInfo.setText(tbuff.toString());
			if (!debugging) {
				return useInfo;
			}
		}
		useInfo.setText(text);
		return useInfo;
	}

	public static String describe(DocElement docElem, DocTag tag) {
		return describeTag(docElem, tag.getKind(), tag.getName());
	}

	public static String describeTag(DocElement docElem, int tagKind,
			String tagValue) {
		boolean debugging = HtmlUtils.disabled;
		// A null docElem yields an empty string. Otherwise a label from the tag name and style is
		// built. For example, a style label "Returns:" loses its one trailing colon and is
		// trimmed, giving "name (Returns)". The value is appended only when the element takes one
		// and the value is not null.
		StringBuffer buff = new StringBuffer();
		if (docElem != null) {
			kindLabel: {
				// kind 2 is the description
				if (tagKind == 2) {
					buff.append(descriptionLabel);
					if (!debugging) {
						break kindLabel;
					}
				}
				// kind 15 is an unknown tag
				if (tagKind == 15) {
					buff.append(unknownLabel);
					if (!debugging) {
						break kindLabel;
					}
				}
				buff.append(JavadocUtil.tagName(tagKind));
				String eString = docElem.getStyle().getLabel(tagKind);
				if (eString.endsWith(":")) {
					eString = eString.substring(0, eString.length() - 1);
				}
				buff.append(" (").append(eString.trim()).append(")");
			}
			if (docElem.takesValue(tagKind) && tagValue != null) {
				buff.append(' ').append(tagValue);
			}
		}
		return buff.toString();
	}

	/* checks whether the element has a tag of the given kind */
	public static boolean hasTag(DocElement docElem, int tagKind) {
		return hasTagValue(docElem, tagKind, null);
	}

	public static boolean hasTagValue(DocElement docElem, int tagKind,
			String tagValue) {
		// kind 12 is looked up as kind 3
		if (tagKind == 12) {
			tagKind = 3;
		}
		// Every item is cast to DocTag. A null tagValue matches any name, which is how hasTag
		// checks for the kind alone.
		Iterator ids = docElem.getItems().iterator();
		boolean debugging = HtmlUtils.disabled;
		boolean debugging2 = debugging;
		while (debugging2 || ids.hasNext()) {
			DocTag dTag = (DocTag) ids.next();
			debugging2 = false;
			if (dTag.getKind() == tagKind) {
				if ((tagValue == null) || tagValue.equals(dTag.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	// applies all of the tag replacements to the pane's document
	public static void applyToDocument(ExtendedTextPane mainText) {
		EditableHtmlDocument ehd = mainText.getStyledDocument();
		TagConverter tc = new TagConverter();
		// The flag is cleared in finally, so an exception from visitRange does not leave it set on
		// the pane.
		mainText.setUndoing(true);
		try {
			ehd.visitRange(0, ehd.getLength(), tc);
		} finally {
			mainText.setUndoing(false);
		}
	}

}
