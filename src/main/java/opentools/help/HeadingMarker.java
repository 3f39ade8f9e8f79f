/*
 * Marks the body start at the tag after BODY. It also marks a field region from an anchor whose
 * NAME equals the reader's source name up to the second H1–H5 heading after it.
 */
package opentools.help;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;

public class HeadingMarker extends CharsetSniffingCallback {
    private int headingCount;
    private HTML.Tag pendingTag;
    private final HtmlHelpReader marks;

    protected HeadingMarker(HtmlHelpReader marks) {
        super(marks);
        this.marks = marks;
        pendingTag = null;
        headingCount = 0;
    }

    public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
        boolean logStartTag = FlowControl.alternate;
        super.handleStartTag(t, a, pos);
        if (pendingTag == HTML.Tag.BODY) {
            HtmlHelpReader.markersOf(marks).mark("MARK_BODY_START", pos);
            pendingTag = null;
        } else if(pendingTag == HTML.Tag.A
            && (t == HTML.Tag.H1 || t == HTML.Tag.H2 || t == HTML.Tag.H3
            || t == HTML.Tag.H4 || t == HTML.Tag.H5)) {
            // The first heading after the anchor stays inside the region and the next one ends it.
            // E.g. anchor at 50, H3 at 60 sets the count to 1, and H3 at 200 ends the region at
            // 200 and leaves the count at 1.
            if(headingCount > 0) {
                HtmlHelpReader.markersOf(marks).mark("MARK_FIELD_END", pos);
                pendingTag = null;
                headingCount = 0;
            }
            headingCount++;
        }

        if(t == HTML.Tag.BODY) {
            pendingTag = t;
            if(!logStartTag)
                return ;
        }

        if (t == HTML.Tag.A
            && HtmlHelpReader.sourceOf(marks) != null
            && HtmlHelpReader.sourceOf(marks).equals(
                a.getAttribute(HTML.Attribute.NAME))) {
              HtmlHelpReader.markersOf(marks).mark("MARK_FIELD_START", pos);
              pendingTag = t;
        }
    }
}

/*
 * EOF
 */
