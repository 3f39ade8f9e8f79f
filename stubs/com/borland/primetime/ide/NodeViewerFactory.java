// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ide.NodeViewerFactory), written from the plug-in's calls.
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

/** Registered with {@link Browser#registerNodeViewerFactory}: gives the viewers a node is shown with. */
public interface NodeViewerFactory {

    boolean canDisplayNode(Node node);

    NodeViewer createNodeViewer(Context context);
}
