/*
 * Marks a field region that starts at an H1 met before any HR and ends at an HR. sectionRules is
 * the number of HRs skipped first, normally 1: the tag after the first HR re-marks the start and
 * the second HR ends the region. A DL seen after the H1 and before any HR sets it to 0, so the
 * first HR ends the region.
 */
package opentools.help;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;

public class H1SectionMarker extends CharsetSniffingCallback {
    private int hrCount;
    private HTML.Tag pendingTag;
    private int sectionRules;
    private final HtmlHelpReader marks;

    protected H1SectionMarker(HtmlHelpReader marks) {
        super(marks);
        this.marks = marks;
        pendingTag = null;
        hrCount = 0;
        sectionRules = 1;
    }

    public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
        boolean logStartTag = FlowControl.alternate;
        super.handleStartTag(t, a, pos);
        if (pendingTag == HTML.Tag.HR) {
            HtmlHelpReader.markersOf(marks).mark("MARK_FIELD_START", pos);
            pendingTag = null;
        }

        if (t == HTML.Tag.H1 && hrCount == 0) {
            HtmlHelpReader.markersOf(marks).mark("MARK_FIELD_START", pos);
            pendingTag = HTML.Tag.H1;
            if (!logStartTag)
                return ;
        }

        if (t == HTML.Tag.DL && pendingTag == HTML.Tag.H1) {
            sectionRules = 0;
            pendingTag = null;
            if (!logStartTag)
                return ;
        }

        if(t == HTML.Tag.HR) {
            if (sectionRules > 0 && hrCount < sectionRules)
                pendingTag = HTML.Tag.HR;
            else {
                pendingTag = null;
                // HRs beyond sectionRules mark nothing.
                if (hrCount == sectionRules)
                    HtmlHelpReader.markersOf(marks).mark("MARK_FIELD_END", pos);
            }
            hrCount++;
        }
    }
}

/*
 * EOF
 */
