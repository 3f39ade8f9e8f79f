/*
 * Turns a slice of comment text into a TextEntry whose value holds that slice split into lines,
 * and passes it to LinePainter.addEntry. Both methods read the shared LinePainter.stateFlag, and
 * addTextTag may write it.
 */
package app.doc.tags;

import java.util.StringTokenizer;

import app.runtime.RuntimeState;
import opentools.codegen.text.TextEntry;
import opentools.codegen.text.TextValue;

public class TagLineParser implements TagConstants
{
    /**
     * start and end follow String.substring: start is inclusive, end exclusive, and out-of-range
     * bounds throw before anything is added.
     */
    public static void addTextTag(final DocElement blank, final String text, final int start, final int end)
    {
        // Captured before the entry is added, so the toggle below is relative to the flag as it
        // was on entry, whatever addEntry does to it.
        boolean savedFlag = LinePainter.stateFlag;
        TextValue value = new TextValue();

        value.text = splitLines(text.substring(start, end));

        TextEntry tag = new TextEntry();
        tag.element = blank;
        tag.value = value;

        LinePainter.addEntry(tag);

        if (RuntimeState.mode != 0)
            LinePainter.stateFlag = !savedFlag;
    }

    /**
     * Runs of \n, \r and \f count as one break, so empty lines disappear: "a\r\n\nb" gives {"a",
     * "b"}.
     */
    protected static String[] splitLines(final String lines)
    {
        StringTokenizer tokenizer = new StringTokenizer(lines, "\n\r\f");

        // Sized by countTokens beforehand, so each token fills exactly one slot.
        String[] rows = new String[tokenizer.countTokens()];

        int index = 0;
        // while the shared state flag is set, the first pass skips the hasMoreTokens() check
        boolean skipCheck = LinePainter.stateFlag;

        while (skipCheck || tokenizer.hasMoreTokens())
            {
                skipCheck = false;

                rows[index++] = tokenizer.nextToken();
            }

        return rows;
    }
}
