// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.viewer.JarNodeViewerFactory), written from the plug-in's calls.
package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.JarFileNode;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;

/** Gives archive nodes their content viewer. */
public class JarNodeViewerFactory implements NodeViewerFactory {

    public boolean canDisplayNode(Node node) {
        return node instanceof JarFileNode;
    }

    public NodeViewer createNodeViewer(Context context) {
        return canDisplayNode(context.getNode()) ? new JarNodeViewer(context) : null;
    }
}
