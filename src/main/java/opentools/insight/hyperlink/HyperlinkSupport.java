/*
 * Wires hyperlinks into an editor pane. install builds a HoverState for the pane's node and
 * insight and adds an Alt handler with a help controller and a Ctrl handler with a navigate
 * controller, each only when the registry enables it. It then registers the state for mouse,
 * motion, key and focus events and stores it under the client property that HyperlinkAwtListener
 * checks before installing again. uninstall removes the same listeners and the property, and
 * initOpenTool adds that listener to the toolkit.
 */
package opentools.insight.hyperlink;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.TextNodeViewer;

import java.awt.AWTEvent;
import java.awt.Toolkit;

import app.state.ActionCollection;
import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;
import opentools.ui.editor.SolidUnderline;
import opentools.ui.hover.HoverState;

/**
 * Administrates registration and deregistration of automatic hyperlinking facilities into a target
 * EditorPane.
 */
public class HyperlinkSupport {
   /**
    * Cached text viewer class, filled in by HyperlinkAwtListener through loadClass.
    */
   static Class viewerClass;

   /**
    * Attaches a hover state with the enabled hyperlink handlers to the editor pane.
    */
   protected static void install(final EditorPane ed, final Node node, final TextNodeViewer textNodeViewer) {
      // Read at entry, so the guardCount update at the end sees the counter as it was before
      // HelpHyperlinkController's constructor can raise it.
      int guard = AbstractHyperlinkController.guardDepth;
      // Tagging smart hightlight
      HoverState state = new HoverState(ed);
      state.setNode(node);
      Insight ti = textNodeViewer.getInsight((FileNode)node);
      state.setInsight(ti);
      ti.invoke(ed, 0, 0, null);

      // One underline object is shared by both controllers.
      SolidUnderline hl = new SolidUnderline();

      AbstractHyperlinkHandler hyperlinkHandler = null;
      AbstractHyperlinkHandler productivityHyperlinkHandler = null;
      // Each handler is added only when its action is enabled, so a pane may get zero, one or both
      // handlers; the help handler is added first.
      if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(HelpHyperlinkController.helpAction, ReadOnlyConfig.secondLabel))) {
         //register the help hyperlink controller
         productivityHyperlinkHandler = new AltHyperlinkHandler();
         HelpHyperlinkController helpHyperlinkController = new HelpHyperlinkController(HelpHyperlinkController.helpAction);
         helpHyperlinkController.setUnderline(hl);
         productivityHyperlinkHandler.setController(helpHyperlinkController);
         state.addHandler(productivityHyperlinkHandler);
      }
      if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig("Hyperlink.Navigate", ReadOnlyConfig.secondLabel))) {
         //register the navigate hyperlink controller
         hyperlinkHandler = new ControlHyperlinkHandler();
         NavigateHyperlinkController navigateHyperlinkController = new NavigateHyperlinkController("Hyperlink.Navigate");
         navigateHyperlinkController.setUnderline(hl);
         hyperlinkHandler.setController(navigateHyperlinkController);
         state.addHandler(hyperlinkHandler);
      }

      // The state itself is the listener for all four event kinds, and uninstall removes the same
      // four.
      ed.addMouseListener(state);
      ed.addMouseMotionListener(state);
      ed.addKeyListener(state);
      ed.addFocusListener(state);
      // HyperlinkAwtListener and uninstall both look the state up under this key.
      ed.putClientProperty("productivity.smart.higlight", state);
      HoverState.activate(state);
      ed.requestDefaultFocus();
      // counterpart of the guard check in HelpHyperlinkController
      if (guard != 0) {
         ActionCollection.guardCount++;
      }
   }

   static Class loadClass(String s) {
      try {
         return Class.forName(s);
      } catch (ClassNotFoundException classnotfoundexception) {
         // A missing class becomes NoClassDefFoundError, an unchecked error, so callers need no
         // try block.
         throw new NoClassDefFoundError(classnotfoundexception.getMessage());
      }
   }


   public static void initOpenTool(byte majorVersion, byte minorVersion) {
      // The version bytes are ignored; only mouse motion events reach the listener.
      Toolkit.getDefaultToolkit().addAWTEventListener(new HyperlinkAwtListener(), AWTEvent.MOUSE_MOTION_EVENT_MASK);
   }

   /**
    * Deregister the hyperlink target from specified editor pane.
    */
   public static void uninstall(EditorPane ed) {
      HoverState state = (HoverState)ed.getClientProperty("productivity.smart.higlight");
      // A pane that was never installed has no state and is left unchanged.
      if (state != null) {
         ed.removeMouseListener(state);
         ed.removeMouseMotionListener(state);
         ed.removeKeyListener(state);
         ed.removeFocusListener(state);
         state.release();
         ed.putClientProperty("productivity.smart.higlight", null);
      }
   }

}
