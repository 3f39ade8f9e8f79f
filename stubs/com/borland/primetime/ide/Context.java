// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ide.Context), written from the plug-in's calls.
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

/** Where a viewer works: the browser window and the node it shows. */
public class Context {

    private final Browser browser;
    private final Node node;

    public Context(Browser browser, Node node) {
        this.browser = browser;
        this.node = node;
    }

    public Browser getBrowser() {
        return browser;
    }

    public Node getNode() {
        return node;
    }

    public boolean equals(Object o) {
        return o instanceof Context && ((Context) o).browser == browser && ((Context) o).node == node;
    }

    public int hashCode() {
        return System.identityHashCode(browser) ^ System.identityHashCode(node);
    }
}
