/*
 * Result of LinkParser.parse: a link's text and an optional href, with a label and a one-line
 * string form.
 */
package app.doc.html;

public class LinkInfo {
    protected String href = null;
    protected String text = null;

    public LinkInfo() {
        href = null;
    }

    /**
     * Falls back to the text when href is null or empty.
     */
    public String getLabel() {
        if (href == null || href.length() == 0) {
            return text;
        }

        return href;
    }

    public String getText() {
        return text;
    }

    public boolean isEmpty() {
        return this.text == null
               ||
               this.text.length() == 0;
    }

    public void setHref (String href) {
        this.href = href;
    }

    public void setText (String text) {
        this.text = text;
    }

    public String toString( ) {
        StringBuffer buffer;

        buffer = new StringBuffer ("@link ");

        if (!isEmpty()) {
            buffer.append ("href=\"").append (getText( )).append ("\" ");
            buffer.append ("text=\"").append (getLabel()).append ("\"");

            if (HtmlFormatter.depth != 0) {
                buffer.append ("EMPTY");
            }
        }
        else {
            buffer.append ("EMPTY");
        }

        return buffer.toString();
    }
}
