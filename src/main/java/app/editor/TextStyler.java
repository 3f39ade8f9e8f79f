package app.editor;

import app.doc.tags.TagConstants;
import app.html.ExtendedTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * Adjusts character attributes for see-also links and italics.
 */
public class TextStyler implements TagConstants {
	
	/**
	 * Applies a link element tag to editable attributes.
	 * @param attributes
	 */
	public static void applyLink(MutableAttributeSet attributes) {
		// Only see-also attributes get a link tag; all others are left unchanged.
		if (LinkAttributes.isSeeAlso(attributes)) {
			AttributeSet linkAttrs = HtmlUtils.getLinkAttributes(attributes);
			// A new set keeps the tag's attributes separate from the link attributes read from the
			// source.
			MutableAttributeSet linkTagAttrs  = new SimpleAttributeSet(linkAttrs);
			// The link is marked with the @link type and stored under HTML.Tag.A as that tag's
			// attribute set.
			linkTagAttrs.addAttribute(LinkAttributes.linkTypeKey, "@link");
			attributes.addAttribute(HTML.Tag.A, linkTagAttrs);
		}
	}

	/**
	 * Edits attributes after a style change action.
	 * Action 7 copies the see-also style from the previous attributes,
	 * action 1 adds italics.
	 * @param attributes
	 * @param action
	 * @param previous
	 */
	public static void applyStyleChange(MutableAttributeSet attributes, int action, AttributeSet previous) {
		if (action == 7) {
			// An existing see-also style on the target is kept. Only a missing one is copied from
			// previous.
			copyFontStyle(attributes, previous);
			if (!HtmlUtils.disabled) return;
		}
		if (action == 1) {
			applyItalic(attributes);
		}
		// applyLink checks isSeeAlso again, so this test only saves the call.
		if (LinkAttributes.isSeeAlso(attributes)) {
			applyLink(attributes);
		}
	}

	/**
	 * Adds an italic tag unless the attributes already show italics.
	 * @param attributes
	 */
	protected static void applyItalic(MutableAttributeSet attributes) {
		if (HtmlStyles.isItalic(attributes) == false) {
			HtmlStyles.addTagAttributes(attributes, HTML.Tag.I);
		}
	}

	/**
	 * Edits attributes after an action.
	 * Action 7 sets an empty see-also style unless one is present,
	 * action 1 adds italics.
	 */
	public static void applyAlignment(MutableAttributeSet attributes, 
									  int action) {
		if (action == 7) {
			if (LinkAttributes.isSeeAlso(attributes) == false) {
				// A null value sets an empty see-also style. An existing style is left alone.
				LinkAttributes.setSeeAlso(attributes, null);
			}
			if (!HtmlUtils.disabled) return;
		}
		if (action == 1) {
			applyItalic(attributes);
		} 
		if (LinkAttributes.isSeeAlso(attributes)) {
			applyLink(attributes);
		}
	}

	/**
	 * Copies the see-also color and href of the family attributes to the action attributes,
	 * unless these already have a see-also style.
	 * @param action
	 * @param family
	 */
	protected static void copyFontStyle(MutableAttributeSet action, AttributeSet family) {
		// An existing see-also style is left untouched; color and href are copied only when none
		// is set.
		if (LinkAttributes.isSeeAlso(action) == false) {
			String href = LinkAttributes.getHref(family);
			LinkAttributes.setSeeAlso(action, LinkAttributes.getLinkColor(family), href);
		}
	}

	/**
	 * Sets italics on the whole document.
	 */
	public static void italicizeDocument(ExtendedTextPane editor) {
		// The undoing flag is set for the bulk change and cleared in finally, so a failing update
		// cannot leave it set.
		editor.setUndoing(true);
		try {
			AttributeSet changes = new SimpleAttributeSet();
			// The cast holds because changes was created as a SimpleAttributeSet.
			StyleConstants.setItalic((MutableAttributeSet) changes, true);
			// The range from 0 to getLength covers the whole text, so an empty document gets a
			// zero-length change.
			HTMLDocument doc = editor.getStyledDocument();
			// merge with the existing attributes
			doc.setCharacterAttributes(0, doc.getLength(), changes, false);
		} finally {
			editor.setUndoing(false); 
		}
	}
	
	/**
	 * Sets the see-also style on the whole document.
	 */
	public static void setDocumentAttribute(ExtendedTextPane editor, String foreground, String href) {
		// Same flag handling as italicizeDocument: set before the change and always cleared in
		// finally.
		editor.setUndoing(true);
		try {
			AttributeSet changes = new SimpleAttributeSet();
			LinkAttributes.setSeeAlso((MutableAttributeSet) changes, foreground, href);
			HTMLDocument doc = editor.getStyledDocument();
			// merge with the existing attributes
			doc.setCharacterAttributes(0, doc.getLength(), changes, false);
		} finally {
			editor.setUndoing(false); 
		}
	}

}
