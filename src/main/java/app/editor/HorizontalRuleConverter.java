package app.editor;

import javax.swing.text.AbstractDocument;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

import app.html.EditableHtmlDocument;

/**
 * Turns container elements that carry the hr marker into real HR elements.
 */
public class HorizontalRuleConverter implements ActionConstants {

	// marker attribute for tags that need converting to <hr> tags
	public static Object hrMarkerKey = HtmlStyles
			.toAttributeKey(MARKER_ATTRIBUTE);

	protected static void replaceWithRule(EditableHtmlDocument doc,
			Element elem) {
		doc.lockWrite();
		try {
			AbstractDocument.DefaultDocumentEvent ev = doc.createElementEvent(
					elem, 0);

			SimpleAttributeSet na = new SimpleAttributeSet();
			// Created before the element's attributes change, so it keeps the old set for undo.
			// The new state is na, which is filled below.
			DefaultStyledDocument.AttributeUndoableEdit aue = new DefaultStyledDocument.AttributeUndoableEdit(
					elem, na, true);
			// get old attributes
			MutableAttributeSet ma = (MutableAttributeSet) elem.getAttributes();
			// add the <hr> tag attribute
			ma.addAttribute(StyleConstants.NameAttribute, HTML.Tag.HR);
			// remove the hr marker
			removeHrMarker(ma);
			// na is filled after the marker is removed, so redo does not bring the marker back.
			na.addAttributes(ma);

			// and end the edit
			doc.endChange(ev, aue);
		} catch (Exception ex) {
			// the element is left unchanged
		} finally {
			doc.unlockWrite();
		}
	}

	/**
	 * Returns true if the given document element is an HR element, or is marked
	 * as one.
	 */
	public static boolean isHorizontalRule(Element elem) {
		if (HtmlUtils.hasTag(elem, HTML.Tag.HR)) {
			return true;
		}
		return isHrMarked(elem);
	}

	/**
	 * Returns true if the given document element has the container tag and is
	 * marked as a horizontal rule
	 */
	public static boolean isHrMarked(Element elem) {
		if (HtmlUtils.hasTag(elem, CONTAINER_TAG)) {
			// The marker value must be exactly "hr". Any other value leaves the element
			// unconverted.
			return "hr".equals(elem.getAttributes()
					.getAttribute(hrMarkerKey));
		}
		return false;
	}

	/**
	 * Converts any horizontal rule "markers" in the document into HTML
	 * <HR></HR> tags
	 */
	public static void convertAllRules(EditableHtmlDocument doc) {
		boolean debugging = HtmlUtils.disabled;
		Element docElem = doc.getDefaultRootElement();
		// Elements are changed during the walk. replaceWithRule alters only attributes, not the
		// tree, so the iterator keeps its place.
		ElementIterator eIter = new ElementIterator(docElem);
		Element e;
		do {
			e = eIter.next();
			if (e == null && !debugging) {
				break;
			}
			if (isHrMarked(e)) {
				replaceWithRule(doc, e);
			}
		} while (!debugging);
	}

	public static void removeHrMarker(MutableAttributeSet ma) {
		// Absent markers are left alone, so the call is harmless on unmarked sets.
		if (ma.isDefined(hrMarkerKey)) {
			ma.removeAttribute(hrMarkerKey);
		}
	}

}
