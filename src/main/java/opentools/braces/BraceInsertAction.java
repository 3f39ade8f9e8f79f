/*
 * Builds the text that SmartBraceAction.buildInsertion inserts for a brace pair. It chooses the
 * opening text, finds the indent column of the caret's line through getIndentColumn and
 * computeIndentTarget, and passes that column to appendIndent. appendIndent can add an indented
 * blank line and always adds the closing text's indent before the caller appends the closing text.
 * Indents use tabs where the editor is set to use tab characters.
 */
package opentools.braces;

import com.borland.primetime.editor.EditorManager;

import javax.swing.text.Segment;

/**
 * Inserts braces; with the alternate text the closing text is placed on its own
 * line, indented like the current line.
 */
public class BraceInsertAction extends PairInsertAction {

    public BraceInsertAction(String smartBracesName, String optionKey, String openingText, String closingText) {
        super(smartBracesName, optionKey, openingText, closingText);
    }

    /**
     * buildInsertion appends the closing text only in alternate mode, so the non-alternate result
     * is the single "{".
     */
    protected String getOpeningText(boolean alternate) {
        if (alternate) {
            return openingText;
        }
        return "{";
    }

    /**
     * Return true if "Smart.Braces.completeBraceAndIndent" option is set.
     */
    protected boolean isCompleteBraceAndIndent()
    {
        return isOptionSet(COMPLETE_BRACE_OPTION_KEY);
    }

    /**
     * Returns the column of the first character on the line that is not a space,
     * tab or newline; indent if there is none.
     */
    protected int computeIndentTarget(int indent, Segment textSegment) {

        boolean auditTrail = AUDIT_TRAIL;
        int checkIndent = indent;
        boolean skipCheck = auditTrail;
        for (int textSegMax = (textSegment.offset + textSegment.count),
            bound = textSegment.offset; skipCheck || bound < textSegMax; ++bound)
        {
            skipCheck = false;
            char ch = textSegment.array[bound];
            // For the line "    foo" the result is column 4. A line of only spaces, tabs and
            // newlines keeps the incoming caret column instead.
            if (ch != ' ' && ch != '\t' && ch != '\n') {

                checkIndent = (bound - textSegment.offset);
                if (!auditTrail) {
                    return checkIndent;
                }
            }
        }

        return checkIndent;
    }


    /**
     * Appends the indented empty line, if that option is set, and the indent of
     * the closing text.
     * @return the new caret position.
     */
    protected int appendIndent(int caretPos, StringBuffer insertBuffer, int indent, boolean useNewline)
    {

        boolean auditTrail = AUDIT_TRAIL;

        int startBufferLength = insertBuffer.length();

        // Without a newline, the caret goes just past a one-character opening text.
        int newCaretPos = caretPos + 1;
        if (useNewline) {

            int tabChars = EditorManager.getTabSize();

            boolean isUseTabInEditor = EditorManager.isUseTabChar();

            boolean mustUseNewline = isCompleteBraceAndIndent();

            // The blank line inside the pair is indented one block step deeper than the current
            // line.
            int blockIndent = indent + EditorManager.getBlockIndent();

            if ( mustUseNewline ) {
                int charsGenerated = 0;

                boolean skipCheck = auditTrail;
                while (skipCheck || charsGenerated < blockIndent)
                {
                    skipCheck = false;

                    if ( isUseTabInEditor
                         && (blockIndent - charsGenerated) >= tabChars )
                    {
                        insertBuffer.append("\t");

                        // One tab counts once in charsGenerated, so the target shrinks by the rest
                        // of its width. With a target of 12 and a tab size of 4, this loop writes
                        // three tabs.
                        blockIndent -= tabChars - 1;
                        if (auditTrail)  insertBuffer.append(' ');
                    } else {
                        insertBuffer.append(' ');
                    }
                    charsGenerated++;
                }
                insertBuffer.append("\n");
            }

            // With caretPos 10 and a blank line of three tabs plus its newline, the result is 10 +
            // 4 + 1 = 15. The extra 1 counts one character of opening text.
            newCaretPos = caretPos + insertBuffer.length() + 1 - startBufferLength;

            int charsGenerated = 0;

            boolean skipCheck = auditTrail;
            // This loop writes the closing text's line at the original indent, so the closing text
            // lines up with the opening line.
            while (skipCheck || charsGenerated < indent) {
                skipCheck = false;

                if ( isUseTabInEditor
                         && (indent - charsGenerated) >= tabChars )
                    {
                        insertBuffer.append("\t");

                        indent -= tabChars - 1;
                        if (auditTrail)  insertBuffer.append(' ');
                    } else {
                        insertBuffer.append(' ');
                    }
                charsGenerated++;
            }
        }

        return newCaretPos;

    }


    private static final String COMPLETE_BRACE_OPTION_KEY
        = "Smart.Braces.completeBraceAndIndent";

}
