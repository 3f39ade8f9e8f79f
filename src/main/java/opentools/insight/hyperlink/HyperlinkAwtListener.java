/*
 * Global mouse-motion listener that attaches hyperlinks lazily. For each motion event over an
 * editor pane it reactivates the pane's existing hover state. For a pane without one that lies
 * inside the active Java file's text viewer, it calls HyperlinkSupport.install. Events are ignored
 * while InsightState.current reports busy.
 */
package opentools.insight.hyperlink;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.TextNodeViewer;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import opentools.insight.state.InsightState;
import opentools.ui.hover.HoverState;

class HyperlinkAwtListener implements AWTEventListener {

   public void eventDispatched(AWTEvent event) {
      // The cast relies on initOpenTool registering this listener for mouse motion events only.
      MouseEvent e = (MouseEvent)event;
      Component cmp = e.getComponent();
      if (!(cmp instanceof EditorPane)) {
         return;
      }
      EditorPane ed = (EditorPane)cmp;
      HoverState state = (HoverState)ed.getClientProperty("productivity.smart.higlight");
      if (isSuppressed()) {
         return;
      }
      if ((state != null)) {
         if (!state.isPinned()) {
            HoverState.activate(state);
         }
         // While guardDepth is zero, a pane that already has a hover state stops here, so install
         // runs at most once per pane.
         if (AbstractHyperlinkController.guardDepth == 0) {
            return;
         }
      }

      Browser browser = Browser.getActiveBrowser();
      Node node = browser.getActiveNode();
      if (node instanceof JavaFileNode) {
         // The viewer class is loaded by name on first use and cached in
         // HyperlinkSupport.viewerClass.
         TextNodeViewer textNodeViewer = (TextNodeViewer)browser.getViewerOfType(node, HyperlinkSupport.viewerClass != null ? HyperlinkSupport.viewerClass : (HyperlinkSupport.viewerClass = HyperlinkSupport.loadClass("com.borland.primetime.viewer.TextNodeViewer")));
         JComponent jcomponent = textNodeViewer.getViewerComponent();
         // Panes that carry this client property are skipped, and the pane must lie inside the
         // viewer's component tree.
         if (ed.getClientProperty("productivity.context.insight.editor.pane") == null) {
            if (containsComponent(ed, jcomponent)) {
               HyperlinkSupport.install(ed, node, textNodeViewer);
            }
         }
      }
   }

   /**
    * Depth-first search of cont's descendants by identity; cont itself never counts as a match.
    */
   protected boolean containsComponent(Component c, Container cont) {
      Component cps[] = cont.getComponents();
      for (int i = 0; i < cps.length; i++) {
         Component cp = cps[i];
         if (cp == c) {
            return true;
         } else {
            if (cp instanceof Container) {
               boolean rc = containsComponent(c, (Container)cp);
               if (rc) {
                  return rc;
               }
            }
         }
      }
      return false;
   }

   protected boolean isSuppressed() {
      // With no current InsightState, events are never suppressed.
      boolean suppressed = false;
      if (InsightState.current != null) {
         suppressed = InsightState.current.isBusy();
      }
      return suppressed;
   }
}
