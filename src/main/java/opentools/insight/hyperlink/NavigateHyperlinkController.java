/*
 * Hyperlink controller that jumps to a symbol's definition. After the hover delay, matches
 * resolves the symbol under the target through JavaInsight, and hasResults fills a ParameterPanel
 * with its class, member and parameters. The popup then appears only when the panel has visible
 * rows and the navigate action is enabled. A click on an enabled link clears the hover and popup,
 * stops the pane's listeners, runs the find-definition action on the pane and starts the listeners
 * again. One panel is built and reused for every symbol.
 */
package opentools.insight.hyperlink;

import com.borland.jbuilder.insight.java.JavaInsight;
import com.borland.jbuilder.insight.java.SymbolContext;
import com.borland.jbuilder.refactor.references.FindReferences;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.insight.Insight;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import opentools.codegen.TypeNames;
import opentools.config.ReadOnlyConfig;
import opentools.insight.popup.PopupController;
import opentools.productivity.InsightSettings;
import opentools.productivity.ProductivityActions;
import opentools.productivity.events.EditorPaneRef;
import opentools.productivity.events.ListenerRegistry;
import opentools.ui.hover.EventContext;
import opentools.ui.hover.HoverState;
import opentools.ui.hover.HyperlinkTarget;
import opentools.ui.popup.DefaultPopupModel;

public class NavigateHyperlinkController extends AbstractHyperlinkController {

   public static final String navigateAction = "Hyperlink.Navigate";
   public static final String navigateAltAction = "Productivity.Hyperlink.Navigate";


   /**
    * Built lazily by createPopupContent and refilled by hasResults; null until first use.
    */
   protected ParameterPanel popupContent;

   private ReadOnlyConfig navigateLink = null;

   public NavigateHyperlinkController(String navigateAction) {
      super();
      popupContent = null;
      navigateLink = new ReadOnlyConfig(navigateAction,
                                        ReadOnlyConfig.flagFour);
   }

   protected Cursor getCursor() {
      return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
   }

   protected int getPopupTimerDelay() {
      return InsightSettings.getNhcd();
   }

   protected int getHoverDelay() {
      return InsightSettings.getNhid();
   }

   protected PopupController createPopupContent() {
      // Created on the first call; later calls return the same panel, so hasResults and the popup
      // share it.
      if (popupContent == null) {
         popupContent = new ParameterPanel();
         popupContent.setHelpDelegate(new DefaultPopupModel());
         popupContent.setPreferredWidth(49);
      }
      return popupContent;
   }

   public ReadOnlyConfig getHyperlink() {
      return navigateLink;
   }

   protected boolean shouldShow(HoverState hover) {
      // Outside a debug session the popup is always allowed; during one, isSnhd decides. The
      // registry check comes later, in hasResults.
      boolean show = true;
      if (isDebugging(hover)) {
         show = InsightSettings.isSnhd();
      }
      return show;
   }

   public void activate(EventContext ec) {
      if (ProductivityActions.actionRegistry.isEnabled(getHyperlink())) {
         HoverState hoverState = ec.getHover();
         // Clears the globally active hover, then dismisses and resets this one and stops the
         // hover timer, so no popup appears after the jump.
         HoverState.activate(null);
         hoverState.dismiss();
         hoverState.reset();
         hoverTimer.stop();
         closePopup();
         EditorPane ep = ec.getPane();
         try {
            // The pane's listeners are stopped around the find-definition action and started again
            // after it; a failure in either step is printed and does not stop the jump.
            ListenerRegistry.dispatchStop(new EditorPaneRef(ep));
         } catch (Exception e) {
            e.printStackTrace();
         }
         FindReferences.ACTION_FindDefinition.actionPerformed(new ActionEvent(ep, ActionEvent.ACTION_FIRST, ""));
         try {
            ListenerRegistry.dispatchStart(new EditorPaneRef(ep));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   boolean matches(HoverState hover) {
      HyperlinkTarget target = hover.getTarget();
      if (target == null) {
         return false;
      }
      Insight insight = hover.getInsight();
      if (insight instanceof JavaInsight) {
         JavaInsight javaInsight = (JavaInsight)insight;
         EditorPane ep = hover.getPane();
         // One past the span start, so the lookup lands inside the symbol; e.g. a span starting at
         // 120 queries offset 121, converted to line and column for invokeSymbolInsight.
         int off = target.span.start + 1;
         SymbolContext symbol = javaInsight.invokeSymbolInsight(ep, ep.getLineNumber(off), ep.getColumnNumber(off), 1, null);
         // No insight, a non-Java insight or no symbol all mean no popup.
         if (symbol != null) {
            return hasResults(symbol);
         }
      }
      return false;
   }

   protected boolean hasResults(SymbolContext event) {
      long start = System.currentTimeMillis();
      ParameterPanel panel = (ParameterPanel)createPopupContent();
      int rows = -1;
      // Reset first so values from the previous symbol do not carry over.
      panel.reset();
      String className = event.className;
      String memberName = event.selectMemberName;
      String mappedClassName = TypeNames.resolveTypeName(className, memberName);
      panel.setClassName(mappedClassName);
      // Member details are added only when the symbol names a member; for a bare class only the
      // class name is set.
      if (memberName != null) {
         String classname = event.selectMemberClass;
         // For an array length member, the member class is rewritten to an array type name and
         // underscores in the mapped class name become dots.
         if (TypeNames.isArrayLength(classname, null)) {
            classname = TypeNames.toArrayTypeName(classname);
            mappedClassName = mappedClassName.replace('_', '.');
            panel.setClassName(mappedClassName);
         }
         panel.setMemberName(classname + " " + memberName);
         panel.setParameters(event.selectParameters);
      }
      rows = panel.getVisibleRows();
      // With no visible rows, a popup that is already showing is hidden and false is returned.
      if (rows <= 0) {
         if (getPopup().isShowing()) {
            getPopup().hide();
         }
         return false;
      }
      // Even with visible rows, a disabled navigate action yields false.
      if (!ProductivityActions.actionRegistry.isEnabled(getHyperlink())) {
         return false;
      }
      return true;
   }
}
