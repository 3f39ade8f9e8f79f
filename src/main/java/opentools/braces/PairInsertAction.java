package opentools.braces;

import javax.swing.text.Segment;

/**
 * Inserts a fixed opening text and, if the option is set, a closing text.
 * The caret moves one position past the opening text in that case.
 */
public class PairInsertAction extends SmartBraceAction {

    public PairInsertAction(String smartBracesName,
        String optionKey, String openingText, String closingText) {

        super(smartBracesName);

        this.closingText = null;
        this.optionKey = null;

        this.openingText = openingText;
        this.closingText = closingText;
        this.optionKey = optionKey;
    }



    /**
     * @return the field
     */
    protected String getOptionKey()
    {
        return this.optionKey;
    }



    /**
     * @return the field
     */
    protected String getClosingText()
    {
        return closingText;
    }

    /**
     * Use the openingText unmodified.
     * @return the field openingText.
     */
    protected String getOpeningText(boolean useAlternate) {
        // The alternate flag is ignored, so the same opening text is used either way.
        return openingText;
    }


    /**
     * No indent is computed.
     */
    protected int computeIndentTarget(int indent, Segment textSegment) {
        // Keeps the caret column passed in; the line contents are not inspected.
        return indent;
    }



    /**
     * Appends no indent.
     * @return the new caret position.
     */
    protected int appendIndent(int caretPos, StringBuffer insertBuffer, int indent, boolean useNewline)
    {
        // One past caretPos. This is right after the opening text only when that text is one
        // character long.
        return (caretPos + 1);

    }


    protected String openingText = null;


    protected String closingText;


    protected String optionKey;
}
