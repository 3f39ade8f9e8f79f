// Stand-in for the JBuilder OpenTools API (com.borland.primetime.node.NodeInfoEvent), written from the plug-in's calls.
package com.borland.primetime.node;

import java.util.EventObject;

/**
 * Tells that the information kept about a node (e.g. the parse of its source) changed.
 */
public class NodeInfoEvent extends EventObject {

    protected Object info;

    public NodeInfoEvent(Node node, Object info) {
        super(node);
        this.info = info;
    }

    public Node getNode() {
        return (Node) getSource();
    }

    public Object getInfo() {
        return info;
    }
}
