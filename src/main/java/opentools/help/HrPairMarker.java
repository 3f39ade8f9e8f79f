/*
 * Marks a field that starts at the tag after the first hr and ends at the second hr, writing both
 * positions into the owning reader's marker table.
 */
package opentools.help;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;

public class HrPairMarker extends CharsetSniffingCallback {
   private HTML.Tag lastHrTag;
   private int hrCount;
   private final HtmlHelpReader owner5;

   protected HrPairMarker(HtmlHelpReader owner5) {
      super(owner5);
      this.owner5 = owner5;
      this.lastHrTag = null;
      this.hrCount = 0;
   }

   public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
      super.handleStartTag(t, a, pos);
      // Any tag after an hr clears lastHrTag, so only the tag right after the first hr, while
      // hrCount is 1, gets the start mark.
      if(this.lastHrTag == HTML.Tag.HR) {
         if(this.hrCount == 1) {
            HtmlHelpReader.markersOf(this.owner5).mark("MARK_FIELD_START", pos);
         }

         this.lastHrTag = null;
      }

      if(t == HTML.Tag.HR) {
         // Only the second hr, with hrCount 1, marks the field end. It leaves lastHrTag unset
         // unless HelpDisplay.enabled is set, so the tag after it marks no start.
         if(this.hrCount == 1) {
            HtmlHelpReader.markersOf(this.owner5).mark("MARK_FIELD_END", pos);
            if(HelpDisplay.enabled) { 
            	this.lastHrTag = t;
            }
         } else {
            this.lastHrTag = t;
         }

         ++this.hrCount;
      }

   }
}
