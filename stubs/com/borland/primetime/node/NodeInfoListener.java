// Stand-in for the JBuilder OpenTools API (com.borland.primetime.node.NodeInfoListener), written from the plug-in's calls.
package com.borland.primetime.node;

import java.util.EventListener;

/**
 * Told when the information kept about a text node changes (TextFileNode.fireNodeInfoChanged).
 */
public interface NodeInfoListener extends EventListener {

    void nodeInfoChanged(NodeInfoEvent event);
}
