package app.html.paragraph;

import javax.swing.text.html.HTMLEditorKit;

public class StrayEndTagCallback extends HTMLEditorKit.ParserCallback {
    
    private final ParagraphParser parser;
    
    /** Error token identifiying unmatched closing tags */
    static final String ERR_STRAY_ENDTAG = "unmatched.endtag";
    
    protected StrayEndTagCallback(ParagraphParser parser) {
        this.parser = parser;
    }
    
    public void handleError(String message, int offset) {
        if (message.startsWith(ERR_STRAY_ENDTAG)) {
            int start = ERR_STRAY_ENDTAG.length();
            // For example, for "unmatched.endtagp?" start is 16, end is 17 and "p" is stored.
            // Without a '?', or with no name before it, the error is ignored.
            int end = message.indexOf('?', start);
            if (end > start) {
                // the text between the error token and the '?' is kept as the tag name
                ParseError pe = new ParseError(message.substring(start, end), offset);
                parser.strayTags().add(pe);
            }
        }
    }
    
}
