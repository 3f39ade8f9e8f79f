/*
 * Marks a field region in a parsed help page, starting at an anchor whose NAME matches the
 * reader's source name or its property-name form. The region ends at the next HR or the next named
 * anchor. A first IMG inside the region holds off that end, and the next anchor after the image
 * re-marks the start. Marks go into the reader's marker table at the parser's tag offsets.
 */
package opentools.help;

import java.util.HashSet;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;

public class AnchorMarker extends CharsetSniffingCallback {
    private HashSet anchorNames;
    private boolean imageSeen;
    private HTML.Tag pendingTag;
    private final HtmlHelpReader marks;

    public AnchorMarker(HtmlHelpReader marks) {
        super(marks);
        this.marks = marks;
        pendingTag = null;
        anchorNames = new HashSet(2);
        imageSeen = false;

        // Both forms are accepted; e.g. a source of getFoo() also matches an anchor named
        // foo_prop.
        this.anchorNames.add(HtmlHelpReader.sourceOf(marks));
        this.anchorNames.add(UrlUtils.propertyNameOf(
            HtmlHelpReader.sourceOf(marks)));
    }

    public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
        super.handleStartTag(t, a, pos);
        if(pendingTag == HTML.Tag.IMG) {
            if(t == HTML.Tag.A) {
                HtmlHelpReader.markersOf(marks).mark("MARK_FIELD_START", pos);
                imageSeen = false;
                pendingTag = HTML.Tag.A;
            }
        } else if(pendingTag == HTML.Tag.A) {
            if(t == HTML.Tag.HR) {
                HtmlHelpReader.markersOf(marks).mark("MARK_FIELD_END", pos);
                pendingTag = null;
            } else if(!imageSeen && t == HTML.Tag.IMG) {
                imageSeen = true;
                pendingTag = HTML.Tag.IMG;
            }

            if(!imageSeen) {
                if(t == HTML.Tag.A
                    && a.getAttribute(HTML.Attribute.NAME) != null) {
                    HtmlHelpReader.markersOf(marks).mark("MARK_FIELD_END", pos);
                    pendingTag = null;
                }
            }
        }

        // This check runs after the pending-state checks, so a matching anchor that has just ended
        // a region starts a new one at the same position.
        if(t == HTML.Tag.A
            && this.anchorNames.contains(a.getAttribute(HTML.Attribute.NAME))) {
                HtmlHelpReader.markersOf(marks).mark("MARK_FIELD_START", pos);
                pendingTag = t;
        }
    }
}

/*
 * EOF
 */
