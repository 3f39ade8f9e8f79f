/*
 * Finds the body start and the field region of a class page from both HTML comments and start
 * tags. A START OF CLASS DATA comment marks the field start and enters class-data mode. In that
 * mode the handler records the last HR and the latest DL or UL. An INNER CLASS SUMMARY or FIELD
 * SUMMARY comment then closes the region at one of those offsets. Outside that mode, the text
 * between the first and second HR becomes the region, unless a field end is already marked.
 */
package opentools.help;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;

public class ClassBodyMarker extends CharsetSniffingCallback {
    private int minCommentLength;
    private boolean inClassData;
    private int listStart;
    private int hrCount;
    private int lastHrOffset;
    private HTML.Tag pendingTag;
    private final HtmlHelpReader marks;

    protected ClassBodyMarker(HtmlHelpReader marks) {
        super(marks);

        this.marks = marks;
        this.pendingTag = null;
        this.hrCount = 0;
        this.lastHrOffset = 0;
        this.listStart = 0;
        this.inClassData = false;
        // Both markers are 19 characters long, so only comments longer than 19 characters are
        // searched.
        this.minCommentLength = Math.min(("INNER CLASS SUMMARY").length(),
             ("START OF CLASS DATA").length());
    }

    public void handleComment(char[] cc, int pos) {
        boolean logComment = FlowControl.alternate;
        if (cc != null && cc.length > minCommentLength) {
            MarkerTable points = HtmlHelpReader.markersOf(marks);

            // indexOf must return a value above 0, so a comment that begins with the marker text
            // is ignored. An existing body start is kept.
            if ((ArraySearch.indexOf(cc, "START OF CLASS DATA") > 0)) {
                if (points.getMark("MARK_BODY_START") < 0)
                    points.mark("MARK_BODY_START", pos);
                points.mark("MARK_FIELD_START", pos);
                inClassData = true;
                listStart = 0;
                hrCount = 0;
                if (!logComment)
                    return ;
            }
            if ((ArraySearch.indexOf(cc, "INNER CLASS SUMMARY") > 0
                || ArraySearch.indexOf(cc, "FIELD SUMMARY") > 0)) {
                if (points.getMark("MARK_FIELD_END") < 0) {
                    int start = points.getMark("MARK_FIELD_START"),
                        end = pos;

                    // The end is the latest list start, else the latest HR, if it lies after the
                    // start; e.g. start 100, list at 250, HR at 300 and comment at 400 give 250.
                    if(listStart > start)
                        end = listStart;
                    else if(lastHrOffset > start)
                        end = lastHrOffset;

                    points.mark("MARK_FIELD_END", end);
                    inClassData = false;
                }
            }
        }
    }

    public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
        boolean logStartTag = FlowControl.alternate;
        super.handleStartTag(t, a, pos);
        if (inClassData) {
            // The tag right after the first HR in class data moves the field start past that rule.
            if(pendingTag == HTML.Tag.HR) {
                HtmlHelpReader.markersOf(marks).mark("MARK_FIELD_START", pos);
                pendingTag = null;
            }

            if(t == HTML.Tag.HR) {
                lastHrOffset = pos;
                if(hrCount == 0) {
                    pendingTag = t;
                    hrCount++;
                }
            } else if(t == HTML.Tag.DL || t == HTML.Tag.UL)
                listStart = pos;

            if(!logStartTag)
                return ;
        }

        if(pendingTag == HTML.Tag.BODY) {
            HtmlHelpReader.markersOf(marks).mark("MARK_BODY_START", pos);
            pendingTag = null;
        } else if(pendingTag == HTML.Tag.HR) {
            if(hrCount == 1)
                if(HtmlHelpReader.markersOf(marks).getMark("MARK_FIELD_END") < 0)
                    HtmlHelpReader.markersOf(marks).mark("MARK_FIELD_START", pos);
            pendingTag = null;
        }

        if(t == HTML.Tag.BODY) {
            HtmlHelpReader.markersOf(marks).mark("MARK_BODY_START", pos);
            pendingTag = t;
            if(!logStartTag)
                return ;
        }

        // E.g. outside class data, an HR at 10 makes hrCount 1, the next tag at 15 becomes the
        // start, and an HR at 80 becomes the end.
        if(t == HTML.Tag.HR) {
            if(hrCount == 1)
                if(HtmlHelpReader.markersOf(marks).getMark("MARK_FIELD_END") < 0)
                    HtmlHelpReader.markersOf(marks).mark("MARK_FIELD_END", pos);
            pendingTag = t;
            hrCount++;
        }
    }
}

/*
 * EOF
 */
