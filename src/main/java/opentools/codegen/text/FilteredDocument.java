package opentools.codegen.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that takes inserted text only when the subclass accepts it.
 */
public abstract class FilteredDocument extends PlainDocument {
    protected abstract boolean isAcceptable(String text);

    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        if (text != null && isAcceptable(text)) {
            super.insertString(offset, text, attributes);
        }
    }
}
