/*
 * Marks the body start and a field region. The region opens at an anchor whose NAME equals the
 * reader's source name, moves to the first TABLE after it, and closes at that table's end tag.
 */
package opentools.help;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;

public class TableMarker extends CharsetSniffingCallback {
    private HTML.Tag pendingTag;
    private final HtmlHelpReader marks;

    protected TableMarker(HtmlHelpReader marks) {
        super(marks);
        this.marks = marks;
        pendingTag = null;
    }

    public void handleEndTag(HTML.Tag t, int pos) {
        // Any TABLE end tag closes the region, so a table nested inside the first one ends it at
        // the inner end tag.
        if(pendingTag == HTML.Tag.TABLE && t == HTML.Tag.TABLE) {
            HtmlHelpReader.markersOf(marks).mark("MARK_FIELD_END", pos);
            pendingTag = null;
        }
    }

    public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
        boolean logStartTag = FlowControl.alternate;
        super.handleStartTag(t, a, pos);
        // The body start is marked at BODY and again at the tag after it.
        if (pendingTag == HTML.Tag.BODY) {
            HtmlHelpReader.markersOf(marks).mark("MARK_BODY_START", pos);
            pendingTag = null;
        } else if(pendingTag == HTML.Tag.A && t == HTML.Tag.TABLE) {
            HtmlHelpReader.markersOf(marks).mark("MARK_FIELD_START", pos);
            pendingTag = t;
        }

        if(t == HTML.Tag.BODY) {
            pendingTag = t;
            HtmlHelpReader.markersOf(marks).mark("MARK_BODY_START", pos);
            if(!logStartTag)
                return ;
        }

        if(t == HTML.Tag.A
            && HtmlHelpReader.sourceOf(marks) != null
            && HtmlHelpReader.sourceOf(marks).equals(
                a.getAttribute(HTML.Attribute.NAME))) {
              HtmlHelpReader.markersOf(marks).mark("MARK_FIELD_START", pos);
              pendingTag = HTML.Tag.A;
        }
    }
}

/*
 * EOF
 */
