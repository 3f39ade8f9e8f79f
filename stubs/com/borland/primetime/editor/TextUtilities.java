// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.TextUtilities), written from the plug-in's calls.
package com.borland.primetime.editor;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

/**
 * Word and column helpers of the editor. Word characters are the Java identifier characters; the others are "skip"
 * characters.
 */
public class TextUtilities {

    /** True when c separates words; with wide set, only white space separates words. */
    public static boolean isSkipCharacter(char c, boolean wide) {
        if (wide) {
            return Character.isWhitespace(c);
        }
        return !Character.isJavaIdentifierPart(c) || c == 0;
    }

    public static int getWordStart(JTextComponent c, int offset, boolean wide) throws BadLocationException {
        Document doc = c.getDocument();
        String text = doc.getText(0, doc.getLength());
        int i = Math.min(offset, text.length());
        while (i > 0 && !isSkipCharacter(text.charAt(i - 1), wide)) {
            i--;
        }
        return i;
    }

    public static int getWordStart(JTextComponent c, int offset) throws BadLocationException {
        return getWordStart(c, offset, false);
    }

    public static int getWordEnd(JTextComponent c, int offset, boolean wide) throws BadLocationException {
        Document doc = c.getDocument();
        String text = doc.getText(0, doc.getLength());
        int i = Math.max(0, offset);
        while (i < text.length() && !isSkipCharacter(text.charAt(i), wide)) {
            i++;
        }
        return i;
    }

    public static int getWordEnd(JTextComponent c, int offset) throws BadLocationException {
        return getWordEnd(c, offset, false);
    }

    /** The start of the word before the offset (separators between are passed over). */
    public static int getPreviousWord(JTextComponent c, int offset) throws BadLocationException {
        Document doc = c.getDocument();
        String text = doc.getText(0, doc.getLength());
        int i = Math.min(offset, text.length());
        while (i > 0 && isSkipCharacter(text.charAt(i - 1), false)) {
            i--;
        }
        while (i > 0 && !isSkipCharacter(text.charAt(i - 1), false)) {
            i--;
        }
        return i;
    }

    /** The screen column (0-based) of the character at offsetInLine, tabs expanded. */
    public static int getTabbedTextPosition(JTextComponent c, Element line, int tabSize, int offsetInLine)
        throws BadLocationException {
        int start = line.getStartOffset();
        int len = Math.min(offsetInLine, line.getEndOffset() - start);
        char[] chars = c.getDocument().getText(start, Math.max(0, len)).toCharArray();
        return getTabbedTextPosition(chars, tabSize, chars.length);
    }

    /** The screen column after the first count characters, tabs expanded. */
    public static int getTabbedTextPosition(char[] chars, int tabSize, int count) {
        int column = 0;
        for (int i = 0; i < count && i < chars.length; i++) {
            if (chars[i] == '\t' && tabSize > 0) {
                column = (column / tabSize + 1) * tabSize;
            } else {
                column++;
            }
        }
        return column;
    }
}
