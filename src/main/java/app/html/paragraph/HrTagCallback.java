package app.html.paragraph;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

/**
 * <code>HrTagCallback</code> collects the offsets of all &lt;hr&gt; tags, at which
 * the parser inserts its split markers.
 */
public class HrTagCallback extends HTMLEditorKit.ParserCallback {
    
    private final ParagraphParser parser;
    
    protected HrTagCallback(ParagraphParser parser) {
        this.parser = parser;
    }
    
    public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attr, int pos) {
        if (tag == HTML.Tag.HR) {
            // Offsets arrive in parse order, ascending. insertSplitMarkers relies on this when it
            // shifts them by a running delta.
            parser.splitOffsets().add(new Integer(pos));
        }
    }
    
}
