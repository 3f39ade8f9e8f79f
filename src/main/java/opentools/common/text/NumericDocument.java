package opentools.common.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field document that takes digits only (and a leading minus sign when
 * negative numbers are allowed).
 */
public class NumericDocument extends PlainDocument {
    private boolean allowNegative;

    public NumericDocument() {
        this(false);
    }

    public NumericDocument(boolean allowNegative) {
        this.allowNegative = allowNegative;
    }

    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
        if (str == null) {
            return;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            boolean sign = allowNegative && c == '-' && offset == 0 && i == 0 && !getText(0, getLength()).startsWith("-");
            if ((!Character.isDigit(c) && !sign) || (offset == 0 && getText(0, getLength()).startsWith("-"))) {
                return;
            }
        }
        super.insertString(offset, str, a);
    }
}
