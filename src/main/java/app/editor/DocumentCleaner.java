package app.editor;

import java.awt.Color;
import java.io.StringReader;
import java.util.HashSet;

import javax.swing.text.AbstractDocument;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.parser.ParserDelegator;

import app.doc.html.HtmlFormatter;
import app.html.EditableHtmlDocument;

// utilities to simplify documents and remove redundant attributes
public class DocumentCleaner {

	/**
	 * Tags that form the page skeleton rather than its content. The set is public and mutable, so
	 * callers share one instance.
	 */
	public static final HashSet structuralTags = new HashSet(4);
	static {
		structuralTags.add(HTML.Tag.HTML);
		structuralTags.add(HTML.Tag.BODY);
		structuralTags.add(HTML.Tag.HEAD);
		structuralTags.add(HTML.Tag.TITLE);
	}

	// finds the 'containing' paragraph of an element (if any)
	public static Element findParentBlock(Element child) {
		boolean debugging = HtmlUtils.disabled;
		// The walk starts at the parent, so the element itself is not tested even if it is a
		// paragraph. Null means no ancestor is a paragraph.
		do {
			child = child.getParentElement();
		} while (child != null
				&& (!HtmlUtils.isParagraphElement(child) || debugging)
				&& !debugging);
		return child;
	}

	/**
	 * Parses the string, wrapped in an HTML structure, with an
	 * UnsupportedTagDetector and returns the detector's result. Parse errors
	 * are ignored.
	 */
	public static boolean parsesAsHtml(String s) {

		/* wrap in suitable HTML structure */
		String whtml = HtmlFormatter.wrapHtml(s);
		/* attempt to parse it with a special filter */

		StringReader hsr = new StringReader(whtml);
		UnsupportedTagDetector utd = new UnsupportedTagDetector();
		try {
			ParserDelegator pd = new ParserDelegator();
			// Exceptions are swallowed, so a parse that stops early reports only the tags read
			// before it stopped.
			pd.parse(hsr, utd, true);
		} catch (Exception ex) {
			// no action required
		} finally {
			hsr.close();
		}

		// The result comes from the detector even when parsing threw.
		return utd.hasUnsupportedTag();
	}

	// removes character attributes that repeat the style of the
	// containing paragraph
	public static void cleanAttributes(EditableHtmlDocument doc) {

		int endIndex = doc.getLength();
		doc.lockWrite();
		try {
			// One event spans the whole document, so all attribute changes in this pass undo as a
			// single step.
			AbstractDocument.DefaultDocumentEvent ev = doc.createEvent(0,
					endIndex, 0);
			Element e;
			int low = 0;
			int max = Integer.MAX_VALUE;
			boolean debugging = HtmlUtils.disabled;
			boolean debugging2 = debugging;
			// Each pass jumps to the end offset of the current character run, so every run is
			// visited once.
			while (debugging2 || (low < endIndex)) {
				debugging2 = false;
				e = doc.getCharacterElement(low);
				max = e.getEndOffset();

				SimpleAttributeSet na = new SimpleAttributeSet();
				// Created before the run's attributes change, so it keeps the old set for undo. It
				// holds na, which is filled below and becomes the new state.
				DefaultStyledDocument.AttributeUndoableEdit aue = new DefaultStyledDocument.AttributeUndoableEdit(
						e, na, true);

				Element pe = findParentBlock(e);
				if (pe != null) {
					MutableAttributeSet oa = (MutableAttributeSet) e
							.getAttributes();
					na.addAttributes(oa);
					stripRedundantStyle(na, HtmlUtils.getTag(pe));
					// A lower count means something was stripped. Unchanged runs add no edit.
					if (na.getAttributeCount() != oa.getAttributeCount()) {
						// The element's own set is emptied and refilled rather than replaced.
						oa.removeAttributes(oa);
						oa.addAttributes(na);
						ev.addEdit(aue);
					}
				}

				low = max;
			}
			doc.endChange(ev, null);
		} catch (Exception ex) {
			// the cleanup is abandoned
		} finally {
			doc.unlockWrite();
		}

	}

	/**
	 * Removes character styles that equal the default for the paragraph tag pt. Sizes of -1 and
	 * the UNSET colour constants count as "not set" and are never removed.
	 */
	public static void stripRedundantStyle(MutableAttributeSet set, HTML.Tag pt) {
		int actualFontSize;
		// check font size
		actualFontSize = HtmlStyles.getFontSize(set);
		if (actualFontSize != -1 && actualFontSize == HtmlTagStyles.getFontSize(pt)) {
			HtmlStyles.clearFontSize(set);
		}

		int actualFontFamily;
		// check font family
		actualFontFamily = HtmlStyles.getFontLevel(set);
		if (actualFontFamily != 0
				&& actualFontFamily == HtmlTagStyles.getTopMargin(pt)) {
			HtmlStyles.clearFontFamily(set);
		}

		// check background colour
		Color actualBackground;
		actualBackground = HtmlStyles.getBackgroundColor(set);

		// The unset colour is tested by reference, so only that exact constant object is treated
		// as unset.
		if (actualBackground != ColorConstants.UNSET_BACKGROUND
				&& HtmlTagStyles.getBackground(pt).equals(actualBackground)) {
			HtmlStyles.clearBackground(set);
		}
		// check font colour
		Color actualColor;
		actualColor = HtmlStyles.getForegroundColor(set);

		if (actualColor != ColorConstants.UNSET_FOREGROUND
				&& HtmlTagStyles.getForeground(pt).equals(actualColor)) {
			HtmlStyles.clearForeground(set);
		}
	}

}
