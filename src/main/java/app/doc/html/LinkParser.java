/*
 * Splits a link's HTML into visible text and href. The text is what the Swing parser reports, with
 * whitespace stripped. The href is what remains of the HTML once that text is cut out, and it is
 * kept only if it has text of its own.
 */
package app.doc.html;

import app.doc.tags.JavadocUtil;

import java.io.IOException;
import java.io.StringReader;

import javax.swing.text.html.parser.ParserDelegator;

public class LinkParser {
    protected String html;

    public LinkParser (String html) {
        this.html = html;
    }

    /**
     * A null result from stripWhitespace becomes an empty string, so parse never works on null
     * text.
     */
    protected String unescape (String rawString) {
        String string = JavadocUtil.stripWhitespace (rawString);

        return string != null ? string : ""; //$NON-NLS-1$
    }

    protected String extractText(String html) {
        StringReader  reader;
        TextCollector collector;
        ParserDelegator  parser;

        reader    = new StringReader (HtmlFormatter.wrapHtml (html));
        collector = new TextCollector();

        try {
            parser = new ParserDelegator ();
            parser.parse (reader,
                          collector,
                          true);
        }
        catch (IOException e) {
            // ignored, the text collected so far is returned
        }
        finally {
            reader.close();
        }

        return collector.getText();
    }

    public LinkInfo parse( ) {
        LinkInfo info;
        int      startIndex;
        String   text, href;
        StringBuffer buffer;

        info = new LinkInfo();
        text = unescape (extractText (html));
        info.setText (text);
        startIndex = html.indexOf (text);

        if (startIndex >= 0) {
            buffer = new StringBuffer (html);
            buffer.replace (startIndex,
                            startIndex + text.length(),
                            "");
            href = buffer.toString().trim();

            // Example: for "<code>x</code>" the text is "x" and the rest, "<code></code>", has no
            // text, so href stays null. If the stripped text is not found verbatim in the HTML, no
            // href is set.
            if (extractText(href).length() > 0) {
                info.setHref (href);
            }
        }

        return info;
    }
}
