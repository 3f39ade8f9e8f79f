/*
 * Writes HTML parse positions into the owning reader's marker table. A body tag sets the body
 * start and field start marks, and the start tag after it sets the body start mark again. The tag
 * after the first hr sets the field start mark, and the first p tag sets the field end mark.
 * lastTag carries the previous body or hr tag from one callback to the next.
 */
package opentools.help;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;

public class BodyHrMarker extends CharsetSniffingCallback {
   private HTML.Tag lastTag;
   private int hrSeen;
   private int pCount;
   private final HtmlHelpReader owner4;

   protected BodyHrMarker(HtmlHelpReader owner4) {
      super(owner4);
      this.owner4 = owner4;
      this.lastTag = null;
      this.hrSeen = 0;
      this.pCount = 0;
   }

   public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
      boolean debug = HelpDisplay.enabled;
      super.handleStartTag(t, a, pos);
      // Marks depending on the previously seen tag
      pending: {
         // lastTag is cleared once used, so each follow-up mark is made only once per body or hr
         // tag; unless HelpDisplay.enabled is set, the hr check is skipped for that tag.
         if(this.lastTag == HTML.Tag.BODY) {
            HtmlHelpReader.markersOf(this.owner4).mark("MARK_BODY_START", pos);
            this.lastTag = null;
            if(!debug) break pending;
         }

         if(this.lastTag == HTML.Tag.HR && this.hrSeen == 0) {
            HtmlHelpReader.markersOf(this.owner4).mark("MARK_FIELD_START", pos);
            ++this.hrSeen;
            this.lastTag = null;
         }
      }

      if(t == HTML.Tag.BODY) {
         this.lastTag = t;
         HtmlHelpReader.markersOf(this.owner4).mark("MARK_BODY_START", pos);
         HtmlHelpReader.markersOf(this.owner4).mark("MARK_FIELD_START", pos);
         if(!debug) return;
      }

      if(t == HTML.Tag.HR) {
         this.lastTag = t;
         if(!debug) return;
      }

      // pCount keeps the field end mark to the first p tag. A p tag directly after an hr reaches
      // this check too, so it can set both the field start and field end marks.
      if(t == HTML.Tag.P && this.pCount == 0) {
         HtmlHelpReader.markersOf(this.owner4).mark("MARK_FIELD_END", pos);
         ++this.pCount;
      }

   }
}
