/*
 * Finds the anchors in an HTML fragment by running Swing's parser over it with a LinkCallback
 * bound to this object. The anchors list is created on first use, and getAnchors reads it after
 * parse.
 */
package app.doc.html;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.text.html.parser.ParserDelegator;

public class AnchorParser {

    protected String html;
    protected List anchors = null;

    public AnchorParser(String html) {
        this.html = html;
    }

    protected List ensureAnchors() {
        if (anchors == null) {
            anchors = new ArrayList(2);
        }
        return anchors;
    }

    protected List getAnchors() {
        // Callers get an empty list, not null, when nothing was added.
        return (anchors != null ? anchors : Collections.EMPTY_LIST);
    }

    protected static int prefixLength() {
        return HtmlFormatter.htmlStart().length();
    }

    public void parse() {
        // The fragment gets HTML and BODY tags unless it already starts with the formatter's
        // prefix.
        String html = HtmlFormatter.wrapHtml(this.html);
        StringReader in = new StringReader(html);
        LinkCallback cb = new LinkCallback(this);
        try {
            new ParserDelegator().parse(in, cb, true);
        } catch (IOException ioe) {
            // On a read error, anchors collected before it are kept.
            return;
        } finally {
            in.close();
        }
    }
}
