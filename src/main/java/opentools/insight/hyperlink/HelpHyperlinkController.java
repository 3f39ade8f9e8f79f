/*
 * Hyperlink controller that shows symbol help on hover and opens the help topic on click, both
 * gated by whether the action registry enables helpLink. Instead of its own popup it shows and
 * hides the hint of InsightActionRegistry.symbolHelpAction, and does nothing while that is null. A
 * click hands off to HelpTask on the event thread, which calls showHelp to look up the topic for
 * the hovered node. Because isEnabled is always false, the inherited popup timer closes the hint
 * after getHhcd milliseconds rather than hidePopup closing it.
 */
package opentools.insight.hyperlink;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import app.state.ActionCollection;
import opentools.help.HelpDocs;
import opentools.help.HelpProcessor2;
import opentools.help.HelpTopic2;
import opentools.config.ReadOnlyConfig;
import opentools.insight.help.HelpInsight;
import opentools.insight.help.InsightActionRegistry;
import opentools.insight.popup.InsightPopup;
import opentools.insight.popup.PopupController;
import opentools.insight.icons.Images;
import opentools.productivity.InsightSettings;
import opentools.productivity.ProductivityActions;
import opentools.ui.hover.EventContext;
import opentools.ui.hover.HoverState;

public class HelpHyperlinkController extends AbstractHyperlinkController {
   /**
    * Action id that HyperlinkSupport.install uses both for its registry check and for the
    * constructor argument.
    */
   public static String helpAction = "Hyperlink.Help";
   public static String helpAltAction = "Productivity.Hyperlink.Help";


   protected Cursor helpCursor = null;

   private ReadOnlyConfig helpLink = null;

   public HelpHyperlinkController(String helpAction) {
      super();
      // Read before the cursor setup; it is written back one higher only when
      // ActionCollection.guardCount is non-zero.
      int depth = guardDepth;
      // The larger cursor image is used when the toolkit's best size for a 32x32 request is wider
      // than 32, e.g. a best size of 64x64.
      Dimension d = Toolkit.getDefaultToolkit().getBestCursorSize(32, 32);
      ImageIcon helpCursorImage = Images.helpCursorIcon;
      if (d.width > 32) {
         helpCursorImage = Images.helpCursorLargeIcon;
      }
      // The cursor's hotspot is the image's top-left corner.
      helpCursor = Toolkit.getDefaultToolkit().createCustomCursor(helpCursorImage.getImage(), new Point(0, 0), "helpCursor");
      helpLink = new ReadOnlyConfig(helpAction,
                                    ReadOnlyConfig.flagFour);
      // counterpart of the guard update in HyperlinkSupport.install
      if (ActionCollection.guardCount != 0) {
         depth++;
         guardDepth = depth;
      }
   }

   protected InsightPopup createPopup() {
      // createPopupContent returns null here, so the base popup is replaced by the one HelpInsight
      // supplies.
      return HelpInsight.getInstance();
   }

   protected void showPopup(HoverState hover) {
      // One past the span start, which lies inside the symbol for any span longer than one
      // character.
      int off = hover.getTarget().span.start + 1;
      EditorPane ep = hover.getPane();
      if (InsightActionRegistry.symbolHelpAction != null) {
         InsightActionRegistry.symbolHelpAction.showHint(ep, off);
      }
   }

   protected Cursor getCursor() {
      return helpCursor;
   }

   protected int getPopupTimerDelay() {
      return InsightSettings.getHhcd();
   }

   protected int getHoverDelay() {
      return InsightSettings.getHhid();
   }

   protected PopupController createPopupContent() {
      return null;
   }

   public ReadOnlyConfig getHyperlink() {
      return helpLink;
   }

   protected void closePopup() {
      if (InsightActionRegistry.symbolHelpAction != null) {
         InsightActionRegistry.symbolHelpAction.getHintController().hideIfShown();
      }
   }

   protected boolean isEnabled() {
      // Always false, so hidePopup never closes the hint and startTimer always schedules the close
      // timer.
      return false;
   }

   protected boolean shouldShow(HoverState hover) {
      // During a debug session, isShhd decides; in every case the help action must also be enabled
      // in the registry.
      boolean show = true;
      if (isDebugging(hover)) {
         show = InsightSettings.isShhd();
      }
      if (show) {
         show = ProductivityActions.actionRegistry.isEnabled(helpLink);
      }
      return show;
   }

   public void activate(EventContext hoverState) {
      closePopup();
      if (ProductivityActions.actionRegistry.isEnabled(helpLink)) {
         // invokeLater defers the help lookup until the current event has finished dispatching.
         SwingUtilities.invokeLater(new HelpTask(this, hoverState));
      }
   }

   boolean matches(HoverState hoverState) {
      if (ProductivityActions.actionRegistry.isEnabled(helpLink)) {
         return true;
      }
      return false;
   }

   protected void showHelp(EventContext hoverState) {
      if (ProductivityActions.actionRegistry.isEnabled(helpLink)) {
         HelpProcessor2 help = new HelpProcessor2();
         Browser browser = Browser.getActiveBrowser();
         Node node = hoverState.getHover().getNode();
         // The cast relies on the node being a FileNode; HyperlinkSupport.install sets it from the
         // active Java file node.
         HelpTopic2 helpTopic = help.getHelpTopic(browser, hoverState.getPane(), (FileNode)node);
         // An empty topic shows nothing.
         if (!helpTopic.isEmpty()) {
            HelpDocs.showResult(helpTopic);
         }
      }
   }
}
