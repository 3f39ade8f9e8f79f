package opentools.codegen.document;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document for a name suffix: Java identifier characters only.
 */
public class SuffixDocument extends PlainDocument
{
    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException
    {
        if (text == null)
        {
            return;
        }
        for (int i = 0; i < text.length(); i++)
        {
            if (!Character.isJavaIdentifierPart(text.charAt(i)))
            {
                return;
            }
        }
        super.insertString(offset, text, attributes);
    }
}
