/*
 * Supplies a JavaDocViewer for every Java file node and no viewer for any other node. At tool
 * start-up the factory registers itself with the browser only if the viewer's second-label setting
 * is enabled.
 */
package opentools.ui.javadoc;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;

/**
 * JavaDoc viewer factory.
 */
public class JavaDocViewerFactory implements NodeViewerFactory {
  /**
   * Also used as the viewer title and as the key for every configuration check that enables the
   * viewer.
   */
  public static final String VIEWER_NAME = "Smart.JavaDoc";

  public boolean canDisplayNode(final Node node) {
    return node instanceof JavaFileNode;
  }

  public NodeViewer createNodeViewer(final Context context) {
    NodeViewer result;

    if (canDisplayNode(context.getNode())) {
      result = new JavaDocViewer(context);
    }
    else {
      result = null;
    }

    return result;
  }

  /**
   * The version bytes are ignored; registration depends only on the configuration flag.
   */
  public static void initOpenTool(final byte major, final byte minor) {
    if (ProductivityActions.actionRegistry.isEnabled(
        new ReadOnlyConfig(VIEWER_NAME, ReadOnlyConfig.secondLabel))) {
      Browser.registerNodeViewerFactory(new JavaDocViewerFactory());
    }
  }
}
