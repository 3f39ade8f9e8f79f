/*
 * Marks a field by hr tags: every hr sets the field end mark at its own position, and the start
 * tag right after the first hr sets the field start mark.
 */
package opentools.help;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;

public class HrFieldMarker extends CharsetSniffingCallback {
   private HTML.Tag lastTag;
   private int hrCount;
   private final HtmlHelpReader owner3;

   protected HrFieldMarker(HtmlHelpReader owner3) {
      super(owner3);
      this.owner3 = owner3;
      this.lastTag = null;
      this.hrCount = 0;
   }

   public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
      super.handleStartTag(t, a, pos);
      // lastTag is set only by hr tags and hrCount is 1 only after the first one, so this start
      // mark comes from the tag following the first hr.
      if(this.hrCount == 1 && this.lastTag == HTML.Tag.HR) {
         HtmlHelpReader.markersOf(this.owner3).mark("MARK_FIELD_START", pos);
         this.lastTag = null;
      }

      if(t == HTML.Tag.HR) {
         HtmlHelpReader.markersOf(this.owner3).mark("MARK_FIELD_END", pos);
         ++this.hrCount;
         this.lastTag = t;
      }

   }
}
