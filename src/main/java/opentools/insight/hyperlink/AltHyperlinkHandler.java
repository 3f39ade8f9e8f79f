/*
 * Hyperlink handler bound to the Alt key that accepts every span; a mouse event matches only with
 * Alt down and Ctrl up.
 */
package opentools.insight.hyperlink;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import opentools.ui.hover.EventContext;

public class AltHyperlinkHandler extends AbstractHyperlinkHandler {

   protected boolean accepts(EventContext translator) {
      return true;
   }

   protected int getKeyCode() {
      return KeyEvent.VK_ALT;
   }

   protected boolean isModifierMatch(MouseEvent mouseevent) {
      boolean match = mouseevent.isAltDown();
      if (match) {
         match = !mouseevent.isControlDown();
      }
      return match;
   }
}
