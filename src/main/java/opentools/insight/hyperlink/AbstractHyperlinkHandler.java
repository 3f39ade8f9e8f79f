/*
 * Turns editor key and mouse events into hyperlink gestures for a single modifier key.
 * updateKeyState tracks whether that key is held with no other key pressed. While it is, key and
 * mouse events over an acceptable span hand the hover to this handler's controller. A left-button
 * release with the matching modifier activates the controller, and a release without it resets a
 * hover owned by this controller. Subclasses choose the key, the mouse modifier test and which
 * spans qualify.
 */
package opentools.insight.hyperlink;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import opentools.codegen.TextSpan;
import opentools.ui.hover.AbstractListener;
import opentools.ui.hover.EventContext;
import opentools.ui.hover.HoverState;

public abstract class AbstractHyperlinkHandler extends AbstractListener {

   /**
    * True from a press of getKeyCode's key until its release.
    */
   protected boolean keyHeld = false;

   /**
    * Set by a press of any other key and cleared by a release of any other key, so a chord of the
    * modifier with another key does not count as the gesture.
    */
   protected boolean keyTapped = false;

   protected abstract boolean accepts(EventContext eventcontext);

   /**
    * Valid only while the modifier is held and no other key is pressed; the event argument is not
    * consulted.
    */
   protected boolean isKeyStateValid(KeyEvent keyevent) {

      return keyHeld && !keyTapped;

   }

   protected abstract int getKeyCode();

   /**
    * Sync hover state with keyboard status.
    */
   public boolean handleKeyEvent(EventContext translator) {

      if (!isAcceptable(translator.getSpan()))
         return false;

      KeyEvent keyevent = (KeyEvent)translator.getEvent();
      if (!isKeyStateValid(keyevent))
         return false;

      /* hook for subclass target customization */
      if (!accepts(translator))
         return false;

      // A press hands the hover to this controller and a release clears the pending target. Both
      // consume the event so later listeners do not act on it.
      switch (keyevent.getID()) {
         case KeyEvent.KEY_PRESSED:
            translator.setController(getController());
            keyevent.consume();
            return true;
         case KeyEvent.KEY_RELEASED:
            translator.setPending(null);
            keyevent.consume();
            return true;
      }
      return false;
   }

   public boolean handleMouseEvent(EventContext translator) {
      if (!isAcceptable(translator.getSpan()))
         return false;

      MouseEvent mouseevent = (MouseEvent)translator.getEvent();
      if (!isModifierMatch(mouseevent))
         return false;
      /* hook for subclass target customization */
      if (!accepts(translator)) {
         return false;
      }
      // On release a left click activates the link. While guardDepth is zero, any release returns
      // here without setting the controller, because activate has already reset the hover.
      if (mouseevent.getID() == MouseEvent.MOUSE_RELEASED) {
         if (SwingUtilities.isLeftMouseButton(mouseevent)) {
            activate(translator);
         }
         if (AbstractHyperlinkController.guardDepth == 0) {
            return true;
         }
      }
      // Other mouse events with the modifier down attach this controller to the context.
      translator.setController(getController());
      return true;
   }

   /**
    * Example with guardDepth at zero: pressing Ctrl sets keyHeld; pressing C next sets keyTapped,
    * so isKeyStateValid is false until C is released, and releasing Ctrl clears both flags.
    */
   protected boolean updateKeyState(KeyEvent keyevent) {
      if (keyevent.getKeyCode() == getKeyCode()) {
         if (keyevent.getID() == KeyEvent.KEY_PRESSED) {
            keyHeld = true;
            keyTapped = false;
            if (AbstractHyperlinkController.guardDepth != 0) {
               keyHeld = keyTapped = false;
            }
         } else {
            keyHeld = keyTapped = false;
         }
         if (AbstractHyperlinkController.guardDepth == 0) {
            return true;
         }

      }

      if (keyevent.getID() == KeyEvent.KEY_PRESSED) {
         keyTapped = true;
         if (AbstractHyperlinkController.guardDepth != 0) {
            keyTapped = false;
         }
      } else {
         keyTapped = false;
      }
      return true;
   }

   protected abstract boolean isModifierMatch(MouseEvent mouseevent);

   public boolean handleKeyTyped(EventContext translator) {
      KeyEvent keyevent = (KeyEvent)translator.getEvent();
      return updateKeyState(keyevent);
   }

   public boolean handleMouseRelease(EventContext translator) {
      // Returns whether the modifier still matches; a release without it resets a hover whose
      // target belongs to this controller.
      boolean match = isModifierMatch((MouseEvent)translator.getEvent());
      if (!match) {
         HoverState hover = translator.getHover();
         if (hover.getTarget() != null) {
            if (hover.getTarget().controller == getController()) {
               hover.reset();
            }
         }
      }
      return match;

   }

   /**
    * The default accepts every span, null included; subclasses narrow it.
    */
   protected boolean isAcceptable(TextSpan span) {
      return true;
   }

   void activate(EventContext translator) {
      // The controller acts first, then the click is consumed and the hover and pending state are
      // cleared so the target is not reused.
      getController().activate(translator);
      ((MouseEvent)translator.getEvent()).consume();
      translator.getHover().reset();
      translator.setPending(null);
   }
}
