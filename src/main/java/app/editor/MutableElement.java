/*
 * Editable copy of an Element. The constructor copies the wrapped element's attributes, name and
 * offsets so they can be changed freely. The document, parent, children and leaf status are still
 * read live from the wrapped element. No method here writes anything back to the wrapped element.
 */
package app.editor;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

public class MutableElement implements Element {

	private MutableAttributeSet attributes;
	private int endOffset;
	private String name;
	private int startOffset;
	private Element wrapped;

	public MutableElement(Element elem) {
		super();
		wrapped = elem;
		// The attributes are copied into a separate set, so addAttribute and removeAttribute leave
		// the wrapped element's attributes unchanged.
		attributes = new SimpleAttributeSet(elem.getAttributes());
		name = elem.getName();
		startOffset = elem.getStartOffset();
		endOffset = elem.getEndOffset();
	}

	public void addAttribute(Object attributeName, Object value) {
		attributes.addAttribute(attributeName, value);
	}

	@Override
	public AttributeSet getAttributes() {
		return attributes;
	}

	@Override
	public Document getDocument() {
		return wrapped.getDocument();
	}

	/**
	 * Child lookups go to the wrapped element and use its real offsets, not any offsets set on
	 * this copy.
	 */
	@Override
	public Element getElement(int index) {
		return wrapped.getElement(index);
	}

	@Override
	public int getElementCount() {
		return wrapped.getElementCount();
	}

	@Override
	public int getElementIndex(int offset) {
		return wrapped.getElementIndex(offset);
	}

	@Override
	public int getEndOffset() {
		return endOffset;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Element getParentElement() {
		return wrapped.getParentElement();
	}

	@Override
	public int getStartOffset() {
		return startOffset;
	}

	@Override
	public boolean isLeaf() {
		return wrapped.isLeaf();
	}

	public void removeAttribute(Object attributeName) {
		attributes.removeAttribute(attributeName);
	}

	public void setEndOffset(int val) {
		endOffset = val;
	}

	public void setName(String val) {
		name = val;
	}

	public void setStartOffset(int val) {
		startOffset = val;
	}

}
