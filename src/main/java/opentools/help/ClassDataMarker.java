/*
 * Finds the class-data region of a generated API page from marker comments and start tags, and
 * writes the positions into the owning reader's marker table. Class-data comments set the field
 * start and end marks directly. The navigation bar comments are a fallback when no field start has
 * been marked yet. An hr seen inside the navbar supplies the end position, and the tag after that
 * hr becomes a field start.
 */
package opentools.help;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;

public class ClassDataMarker extends CharsetSniffingCallback {
   private HTML.Tag bodyTag;
   private boolean inNavbar;
   private int hrPosition;
   private int markStart;
   private final HtmlHelpReader owner2;

   protected ClassDataMarker(HtmlHelpReader owner2) {
      super(owner2);
      this.owner2 = owner2;
      this.bodyTag = null;
      this.inNavbar = false;
      this.hrPosition = -1;
      this.markStart = -1;
   }

   public void handleComment(char[] data, int position) {
	  boolean debug = HelpDisplay.enabled;
      // Null comments and comments no longer than the reader's minimum marker length are ignored.
      if(data != null && data.length > HtmlHelpReader.minMarkerLength()) {
         MarkerTable markers = HtmlHelpReader.markersOf(this.owner2);

         if(ArraySearch.indexOf(data, "START OF CLASS DATA") > 0) {
            markers.mark("MARK_FIELD_START", position);
            this.inNavbar = false;
            if(!debug) return;
         }

         if(ArraySearch.indexOf(data, "END OF CLASS DATA") > 0) {
            markers.mark("MARK_FIELD_END", position);
            if(!debug) return;
         }

         // This applies only while no field start mark exists, so an earlier class-data comment
         // takes priority over the navbar.
         if(ArraySearch.indexOf(data, "END OF NAVBAR") > 0 && markers.getMark("MARK_FIELD_START") < 0) {
            markers.mark("MARK_FIELD_START", position);
            this.inNavbar = true;
            if(!debug) return;
         }

         if(this.inNavbar && ArraySearch.indexOf(data, "START OF NAVBAR") > 0) {
            // The field ends at the hr recorded inside the navbar when there was one, otherwise at
            // this comment.
            markers.mark("MARK_FIELD_END", this.hrPosition > 0?this.hrPosition:position);
            this.inNavbar = false;
         }

      }
   }

   public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
      super.handleStartTag(t, a, pos);
      if(this.bodyTag == HTML.Tag.BODY) {
         HtmlHelpReader.markersOf(this.owner2).mark("MARK_BODY_START", pos);
         this.bodyTag = null;
      }

      // hrPosition is set at the end of this method, so this fires on the tag after that hr;
      // markStart limits it to one time.
      if (hrPosition > 0 && markStart < 0) {
         markStart = pos;
         HtmlHelpReader.markersOf(this.owner2).mark("MARK_FIELD_START", pos);
      }

      if(t == HTML.Tag.BODY) {
         HtmlHelpReader.markersOf(this.owner2).mark("MARK_BODY_START", pos);
         this.bodyTag = t;
      }

      if(this.inNavbar && t == HTML.Tag.HR) {
         this.hrPosition = pos;
      }
   }
}
