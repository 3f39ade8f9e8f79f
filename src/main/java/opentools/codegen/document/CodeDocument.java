package opentools.codegen.document;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document for lists of package and class names, one a line: it takes
 * only the characters of qualified names ('*' for whole packages) and
 * line breaks.
 */
public class CodeDocument extends PlainDocument
{
    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException
    {
        if (text == null)
        {
            return;
        }
        StringBuffer kept = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (Character.isJavaIdentifierPart(c) || c == '.' || c == '*' || c == '\n')
            {
                kept.append(c);
            }
        }
        super.insertString(offset, kept.toString(), attributes);
    }
}
