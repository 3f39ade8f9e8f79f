/*
 * Registers a Browser node viewer factory for JAR file nodes. If the productivity action registry
 * enables the configured node, ArchiveViewerFactory is registered, which creates
 * ArchiveNodeViewer. Otherwise the standard JarNodeViewerFactory is registered.
 */
package opentools.ui.archive;

import com.borland.jbuilder.node.JarFileNode;
import com.borland.jbuilder.viewer.JarNodeViewerFactory;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;

public class ArchiveViewerFactory implements NodeViewerFactory {

  @Override
  public boolean canDisplayNode(Node node)
  { return node instanceof JarFileNode; }

  @Override
  public NodeViewer createNodeViewer(Context context) {
    // Returns null for any node that is not a JarFileNode.
    if( !canDisplayNode(context.getNode()) )
      return null;
    return new ArchiveNodeViewer(context);
  }

  /**
   * With the registry enabled and guard zero, only this factory is registered. When the registry
   * is disabled, only JarNodeViewerFactory is registered, and when enabled with guard non-zero,
   * both are.
   */
  public static void initOpenTool(byte b, byte b0) {
    ReadOnlyConfig cls = new ReadOnlyConfig(
      "ProductivityNode", ReadOnlyConfig.secondLabel);
    if( ProductivityActions.actionRegistry.isEnabled(cls) ) {
      // Override the Browser's content for JAR file nodes
      Browser.registerNodeViewerFactory(new ArchiveViewerFactory());
      if( ArchiveContentPanel.guard == 0 ) return;
    }
    // Use the standard viewer
    Browser.registerNodeViewerFactory(new JarNodeViewerFactory());
  }
}
