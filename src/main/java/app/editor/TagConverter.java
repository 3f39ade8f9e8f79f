/*
 * Rewrites an element's attributes using HtmlSupport.tagStyles. apply finds a mapped tag in the
 * element's attributes, removes it, and adds the replacement tag or its extra style. The change is
 * recorded as an undoable edit on the given event. HtmlSupport.applyToDocument runs it over a
 * whole document through visitRange.
 */
package app.editor;

import java.util.Iterator;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

import app.html.AttributeEditor;

public class TagConverter implements AttributeEditor {

	protected TagConverter() {
		super();
	}

	public void apply(AbstractDocument.DefaultDocumentEvent ev,
			Element element) {
		MutableAttributeSet ma = (MutableAttributeSet) element.getAttributes();
		HTML.Tag tag = findTag(ma);
		if (tag != null) {
			// At most one mapped tag is converted per call. When several are present, findTag
			// picks whichever comes first in the HashMap's iteration order.
			TagStyle2 ts = (TagStyle2) HtmlSupport.tagStyles.get(tag);
			if (ts != null) {
				MutableAttributeSet na = new SimpleAttributeSet(ma);
				// drop the original tag
				na.removeAttribute(tag);
				if (ts.attributes != null) {
					na.addAttributes(ts.attributes);
					if (HtmlUtils.disabled) {
						na.addAttribute(ts.tag, HtmlSupport.emptyAttributes);
					}
				} else {
					na.addAttribute(ts.tag, HtmlSupport.emptyAttributes);
				}
				// The edit is built before ma is overwritten. It takes its snapshot of the old
				// attributes from the element at construction, and undo needs that snapshot to
				// restore the previous values.
				DefaultStyledDocument.AttributeUndoableEdit aue = new DefaultStyledDocument.AttributeUndoableEdit(
						element, na, true);
				ev.addEdit(aue);
				ma.removeAttributes(ma);
				ma.addAttributes(na);

			}
		}
	}

	public HTML.Tag findTag(AttributeSet a) {
		Iterator tags = HtmlSupport.tagStyles.keySet().iterator();
		boolean debugging = HtmlUtils.disabled;
		boolean debugging2 = debugging;
		while (debugging2 || tags.hasNext()) {
			HTML.Tag tag = (HTML.Tag) tags.next();
			debugging2 = false;
			if (a.isDefined(tag)) {
				return tag;
			}
		}
		return null;
	}

}
