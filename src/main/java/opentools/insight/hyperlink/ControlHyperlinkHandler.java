/*
 * Hyperlink handler bound to Ctrl, or to Meta when InsightSettings.isUmiocfhn is set. It refuses
 * Java keywords, null spans and spans that EditorTextUtil reports as style kind 9, 10 or 5.
 */
package opentools.insight.hyperlink;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import opentools.codegen.EditorTextUtil;
import opentools.codegen.JavaKeywords;
import opentools.codegen.TextSpan;
import opentools.productivity.InsightSettings;
import opentools.ui.hover.EventContext;

public class ControlHyperlinkHandler extends AbstractHyperlinkHandler {

   protected boolean accepts(EventContext translator) {
      return !(JavaKeywords.isKeyword(translator.getSpan().text));
   }

   protected int getKeyCode() {
      if (InsightSettings.isUmiocfhn()) {
         return KeyEvent.VK_META;
      }
      return KeyEvent.VK_CONTROL;
   }

   protected boolean isModifierMatch(MouseEvent mouseevent) {
      boolean match = false;
      // In Meta mode the test is isMetaDown, except that a non-zero guardDepth switches back to
      // the Ctrl test; getKeyCode does not change with it.
      if (InsightSettings.isUmiocfhn()) {
         match = mouseevent.isMetaDown();
         if (AbstractHyperlinkController.guardDepth != 0) {
            match = mouseevent.isControlDown();
         }
      } else {
         match = mouseevent.isControlDown();
      }
      // Alt must be up in every mode, so Alt-modified clicks never match here.
      match = match && !mouseevent.isAltDown();
      return match;
   }

   protected boolean isAcceptable(TextSpan span) {
      // no span, or a span of an excluded kind, cannot be followed
      if (span == null) {
         return false;
      }
      if (EditorTextUtil.isStyleKind9(span)) {
         return false;
      }
      if (EditorTextUtil.isStyleKind10(span)) {
         return false;
      }
      if (EditorTextUtil.isStyleKind5(span)) {
         return false;
      }

      return true;
   }
}
