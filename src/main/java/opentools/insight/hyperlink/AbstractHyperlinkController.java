/*
 * Runs the timed hover popup for one kind of hyperlink. onHover swaps the editor cursor and
 * schedules the hover timer. When that timer fires, actionPerformed shows the popup below the
 * target through showHover, and the popup timer later closes it unless isEnabled is true. Both
 * timers use this object as their listener, so actionPerformed tells them apart by source and
 * reads the HoverState they carry as payload. getPopup builds the popup on first use and registers
 * this object as its popup menu listener, so hiding the popup stops the close timer. Subclasses
 * supply the cursor, the popup content and the shouldShow and matches tests, and may override the
 * delays.
 */
package opentools.insight.hyperlink;

import app.swing.DelayTimer;

import com.borland.jbuilder.debugger.DebugInfoManager;
import com.borland.primetime.editor.EditorPane;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import opentools.codegen.TextSpan;
import opentools.insight.popup.InsightPopup;
import opentools.insight.popup.PopupController;
import opentools.productivity.InsightSettings;
import opentools.ui.hover.AbstractController;
import opentools.ui.hover.HoverState;
import opentools.ui.hover.HyperlinkTarget;

public abstract class AbstractHyperlinkController extends AbstractController implements ActionListener, PopupMenuListener {

   /**
    * Closes the popup getPopupTimerDelay milliseconds after it is shown, if the hover state is
    * still active when it fires.
    */
   protected DelayTimer popupTimer;

   /**
    * Fires after getHoverDelay milliseconds of hovering; its event shows the popup when the hover
    * is pinned and matches.
    */
   protected DelayTimer hoverTimer;

   /**
    * The popup, created on first use.
    */
   protected InsightPopup popup;

   /**
    * The editor's own cursor, captured in onHover and put back by hidePopup; null until the first
    * hover.
    */
   protected Cursor savedCursor = null;

   long lastShownTime;

   /**
    * Target of the previous onHover call; moving to an unequal target cancels a running popup
    * timer.
    */
   protected HyperlinkTarget lastTarget;

   /**
    * Shared counter read by handlers, listeners and controllers; while it is zero several branches
    * return early. HelpHyperlinkController raises it by one when ActionCollection.guardCount is
    * non-zero.
    */
   public static int guardDepth;

   /**
    * The delays are read from the overridable getters while the superclass constructor runs, so
    * subclass overrides apply but must not rely on subclass fields, which are still unset at that
    * point.
    */
   public AbstractHyperlinkController() {
      hoverTimer = new DelayTimer(getHoverDelay());
      popupTimer = new DelayTimer(getPopupTimerDelay());
      lastShownTime = 0;
      lastTarget = null;
      popup = null;
      hoverTimer.addActionListener(this);
      popupTimer.addActionListener(this);
   }

   public void actionPerformed(ActionEvent actionevent) {
      DelayTimer timer = (DelayTimer)actionevent.getSource();
      HoverState state = (HoverState)(timer.getPayload());
      // A hover-timer event shows the popup only for a pinned hover that the subclass matches;
      // while guardDepth is zero it stops here and never reaches the close below.
      if (timer == hoverTimer) {
         if (!state.isPinned()) {
            return;
         }
         if (matches(state)) {
            showHover(state);
         }
         if (guardDepth == 0) {
            return;
         }
      }
      // Popup-timer events, and hover-timer events when guardDepth is non-zero, close the popup
      // while the hover is still active.
      if (state.isActive()) {
         closePopup();
      }
   }

   protected void onHover(HoverState hover_, TextSpan textspan) {

      EditorPane ep = hover_.getPane();
      savedCursor = ep.getCursor();
      ep.setCursor(getCursor());

      HyperlinkTarget target = hover_.getTarget();

      if (popupTimer.isRunning()) {
         if ((lastTarget != null) && !lastTarget.equals(target)) {
            popupTimer.cancel();
         }
      }
      if (shouldShow(hover_)) {
         hoverTimer.schedule(hover_, getHoverDelay());
      }
      // Recorded even when nothing was scheduled, so the next call compares against the latest
      // target.
      lastTarget = target;
   }

   /**
    * Creates the popup for the content of this controller; override for a custom popup.
    */
   protected InsightPopup createPopup() {
      return new InsightPopup(createPopupContent());
   }

   /**
    * Stops the hover timer, restores the cursor and closes the popup if so configured.
    */
   protected void hidePopup(HoverState hover_) {
      hoverTimer.stop();
      EditorPane ep = hover_.getPane();
      ep.setCursor(savedCursor);
      // When isEnabled is true the popup closes here; when it is false, startTimer has scheduled
      // the popup timer to close it instead.
      if (isEnabled()) {
         closePopup();
      }
   }

   /**
    * Shows the popup just below the hovered target.
    */
   protected void showPopup(HoverState hover_) {
      try {
         EditorPane ep = hover_.getPane();
         HyperlinkTarget target = hover_.getTarget();
         // View rectangle of the target's first character; the popup goes 5 pixels right of and
         // below its lower-left corner, e.g. a 16-pixel-high box at (100, 40) puts the popup at
         // (105, 61).
         Rectangle r = ep.modelToView(target.span.start);
         Point p = new Point(r.getLocation().x, (int)(r.getLocation().y + r.getHeight()));
         int h = (int)(r.getHeight());

         // The anchor gap is the line height plus the same 5-pixel offset.
         getPopup().setAnchorGap(h + 5);
         if (getPopup().isShowing()) {
            getPopup().hide();
         }
         getPopup().showAt(ep, p.x + 5, p.y + 5);
      } catch (Exception exception) {
         exception.printStackTrace(System.out);
      }
   }

   protected abstract Cursor getCursor();

   protected int getPopupTimerDelay() {
      // Default of 15 seconds before the popup timer closes the popup.
      return (15000);
   }

   protected int getHoverDelay() {
      // Default of 1.5 seconds between the start of a hover and the popup.
      return (1500);
   }

   protected abstract PopupController createPopupContent();

   /**
    * Built once and reused. Registering as listener lets popupMenuWillBecomeInvisible stop the
    * close timer whichever way the popup is hidden.
    */
   protected InsightPopup getPopup() {
      if (popup == null) {
         popup = createPopup();
         popup.addPopupMenuListener(this);
      }
      return popup;
   }

   protected void closePopup() {
      if (getPopup().isShowing()) {
         getPopup().hide();
      }
   }

   protected boolean isDebugging(HoverState state) {
      return DebugInfoManager.isDebugging();
   }

   protected boolean isEnabled() {
      return InsightSettings.isHpah();
   }

   protected abstract boolean shouldShow(HoverState hover_);

   public void popupMenuCanceled(PopupMenuEvent arg0) {
   }

   public void popupMenuWillBecomeInvisible(PopupMenuEvent popupmenuevent) {
      popupTimer.stop();
   }

   public void popupMenuWillBecomeVisible(PopupMenuEvent arg0) {
   }

   /**
    * Subclass test, run when the hover timer fires, that decides whether the hovered target gets a
    * popup.
    */
   abstract boolean matches(HoverState hoverState);

   protected void showHover(HoverState hover) {
      try {
         // A hover with no target shows nothing and starts no timer.
         if (hover.getTarget() == null) {
            return;
         }
         showPopup(hover);
         startTimer(hover);
      } catch (Exception exception) {
         exception.printStackTrace(System.out);
      }
   }

   protected void startTimer(HoverState hover) {
      // The close timer runs only when isEnabled is false; when it is true, the popup stays open
      // until hidePopup closes it.
      if (!isEnabled()) {
         popupTimer.schedule(hover, getPopupTimerDelay());
      }
   }
}
