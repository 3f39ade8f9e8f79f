package opentools.insight.popup;

import java.util.StringTokenizer;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A simple model that does not allow newlines.
 */
class SingleLineDocument extends PlainDocument {
	private final LimitedTextField owner;
	/**
	 * Constructs a plain text document that notifies the given field of changes.
	 * 
	 * @param owner
	 * @throws BadLocationException
	 */
	SingleLineDocument(LimitedTextField owner) throws BadLocationException {
		this.owner = owner;
	}

	/**
	 * Inserts some content into the document.
	 * <p>
	 * Only the first line of a multi-line insertion will be inserted.	 
	 */
	public void insertString(int offset, String str,
			AttributeSet a) throws BadLocationException {
		// A null insert is ignored and fires no change event.
		if (str == null) return;
		// create a list of tokens.
		StringTokenizer lines = new StringTokenizer(str, "\n\r\f");
		// Only the first non-empty line is kept, because leading line breaks are skipped. For
		// example, "\nab\ncd" inserts "ab". Text made only of breaks inserts nothing and fires
		// nothing.
		if (lines.hasMoreTokens()) {
			super.insertString(offset, lines.nextToken(), a);
			owner.fireStateChanged(LimitedTextField.getChangeEvent(owner));
		}

	}

	/**
	 * @see javax.swing.text.AbstractDocument#remove(int, int)
	 */
	public void remove(int offs, int len) throws BadLocationException {
		super.remove(offs, len);
		// Fired after the removal, so listeners see the updated text.
		owner.fireStateChanged(LimitedTextField.getChangeEvent(owner));
	}

}
