// Stand-in for the JBuilder OpenTools API (com.borland.primetime.properties.NodeProperty), written from the plug-in's calls.
package com.borland.primetime.properties;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

/**
 * A property kept per node: for a project in its properties, for other nodes in the node's properties.
 */
public class NodeProperty {

    protected String category;
    protected String name;
    protected String defaultValue;

    public NodeProperty(String category, String name, String defaultValue) {
        this.category = category;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public NodeProperty(String category, String name) {
        this(category, name, null);
    }

    public String getValue(Node node) {
        String v = node instanceof Project ? ((Project) node).getProperty(category, name, null)
                : node.getProperty(category + "/" + name);
        return v == null ? defaultValue : v;
    }

    public void setValue(Node node, String value) {
        if (node instanceof Project) {
            ((Project) node).setProperty(category, name, value);
        } else {
            node.setProperty(category + "/" + name, value);
        }
    }
}
