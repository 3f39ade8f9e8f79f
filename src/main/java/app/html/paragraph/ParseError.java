package app.html.paragraph;

/**
 * Pairs a message with a character offset. For stray end tags, the message is the tag name cut
 * from the parser's message.
 */
public class ParseError {
    
    protected int offset;
    
    protected String message;
    
    /**
     * Creates a new instance.
     *
     * @param message the error message as displayed by the parser call-back.
     * @param offset the character offset in the parsed text where the error occured.
     */
    public ParseError(String message, int offset) {
        this.message = message;
        this.offset = offset;
    }
    
    /**
     * The parse error offset as a character index.
     */
    public int getOffset() {
        return offset;
    }
    
    /**
     * The exact (message) text as reported by the parser callback.
     */
    public String getMessage() {
        return message;
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer(message);
        // Rendered as message, colon, offset, for example "x: 12".
        sb.append(": ").append(offset);
        return sb.toString();
    }
}
