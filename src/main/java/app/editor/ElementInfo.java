/*
 * Holds a detached snapshot of an element's start and end offsets plus its attributes, taken
 * either from a live Element or from another ElementInfo. The attribute values are copied into a
 * SimpleAttributeSet that this object owns, so later changes to the source's attribute set do not
 * show up here.
 */
package app.editor;

import java.io.Serializable;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

// copy of an element's offsets and attributes
public class ElementInfo implements Serializable {

	private MutableAttributeSet attributes = null;
	private int endOffset;
	private int startOffset;

	public ElementInfo(Element copyFrom) {
		super();
		setStartOffset(copyFrom.getStartOffset());
		setEndOffset(copyFrom.getEndOffset());
		setAttributes(copyFrom.getAttributes());
	}

	public ElementInfo(ElementInfo copyFrom) {
		super();
		setStartOffset(copyFrom.getStartOffset());
		setEndOffset(copyFrom.getEndOffset());
		setAttributes(copyFrom.getAttributes());
	}

	public MutableAttributeSet getAttributes() {
		return attributes;
	}

	public int getEndOffset() {
		return endOffset;
	}

	public int getStartOffset() {
		return startOffset;
	}

	/**
	 * The first call creates the owned set from val; later calls empty that same set and refill it
	 * from val, so anyone holding the object returned by getAttributes sees the new values.
	 */
	public void setAttributes(AttributeSet val) {
		if (attributes == null) {
			attributes = new SimpleAttributeSet(val);
			boolean debugging = HtmlUtils.disabled;
			if (!debugging) {
				return;
			}
		}
		attributes.removeAttributes(attributes);
		attributes.addAttributes(val);
	}

	public void setEndOffset(int val) {
		endOffset = val;
	}

	public void setStartOffset(int val) {
		startOffset = val;
	}

	@Override
	public String toString() {
		// Produces "ElementInfo [start,end]" on the first line, followed by the attribute dump on
		// the next.
		StringBuffer buff = new StringBuffer("ElementInfo [");
		buff.append(getStartOffset()).append(',');
		buff.append(getEndOffset()).append("]\n");
		buff.append(HtmlUtils.attributesToString(getAttributes()));
		return buff.toString();
	}

}
