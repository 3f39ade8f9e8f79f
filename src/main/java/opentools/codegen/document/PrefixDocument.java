package opentools.codegen.document;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document for a name prefix: it must be able to start a Java identifier.
 */
public class PrefixDocument extends PlainDocument
{
    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException
    {
        if (text == null)
        {
            return;
        }
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            boolean first = offset == 0 && i == 0;
            if (first ? !Character.isJavaIdentifierStart(c) : !Character.isJavaIdentifierPart(c))
            {
                return;
            }
        }
        super.insertString(offset, text, attributes);
    }
}
