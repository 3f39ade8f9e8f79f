/*
 * Marks the body start and the detail region of one member on a class page. The region opens at an
 * anchor whose NAME equals the reader's source name and moves to a PRE that follows it. It closes
 * at the next HR or at a comment naming CONSTRUCTOR DETAIL or METHOD DETAIL, whichever comes first
 * while the region is open.
 */
package opentools.help;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;

public class MethodDetailMarker extends CharsetSniffingCallback {
    private int minCommentLength;
    private HTML.Tag pendingTag;
    private final HtmlHelpReader marks;

    protected MethodDetailMarker(HtmlHelpReader marks) {
        super(marks);
        this.marks = marks;
        pendingTag = null;
        // The shorter marker has 13 characters, so shorter comments skip the search. A marker at
        // index 0 of the comment is not counted.
        minCommentLength = Math.min(("CONSTRUCTOR DETAIL").length(),
            ("METHOD DETAIL").length());
    }

    public void handleComment(char[] cc, int pos) {
        if ((pendingTag == HTML.Tag.PRE || pendingTag == HTML.Tag.A)
          && cc != null && (cc.length > minCommentLength
          && (ArraySearch.indexOf(cc, "CONSTRUCTOR DETAIL") > 0
              || ArraySearch.indexOf(cc, "METHOD DETAIL") > 0))) {
            HtmlHelpReader.markersOf(marks).mark("MARK_FIELD_END", pos);
            pendingTag = null;
        }
    }

    public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
        boolean logStartTag = FlowControl.alternate;
        super.handleStartTag(t, a, pos);
        // BODY is marked at its own position and again at the next tag, so the body start ends up
        // just past the BODY tag.
        if (pendingTag == HTML.Tag.BODY) {
            HtmlHelpReader.markersOf(marks).mark("MARK_BODY_START", pos);
            pendingTag = null;
        } else if (pendingTag == HTML.Tag.A && t == HTML.Tag.PRE) {
            HtmlHelpReader.markersOf(marks).mark("MARK_FIELD_START", pos);
            pendingTag = t;
        } else if ((pendingTag == HTML.Tag.PRE || pendingTag == HTML.Tag.A)
            && t == HTML.Tag.HR) {
            HtmlHelpReader.markersOf(marks).mark("MARK_FIELD_END", pos);
            pendingTag = null;
        }

        if (t == HTML.Tag.BODY) {
            HtmlHelpReader.markersOf(marks).mark("MARK_BODY_START", pos);
            pendingTag = t;
            if(!logStartTag)
                return ;
        }

        if(t == HTML.Tag.A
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
