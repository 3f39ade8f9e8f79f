// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ide.BrowserAdapter), written from the plug-in's calls.
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;

/** A BrowserListener that does nothing; subclasses pick the events they want. */
public class BrowserAdapter implements BrowserListener {

    public void browserOpened(Browser browser) {
    }

    public void browserActivated(Browser browser) {
    }

    public void browserDeactivated(Browser browser) {
    }

    public void browserClosing(Browser browser) throws VetoException {
    }

    public void browserClosed(Browser browser) {
    }

    public void browserProjectActivated(Browser browser, Project project) {
    }

    public void browserProjectClosed(Browser browser, Project project) {
    }

    public void browserNodeActivated(Browser browser, Node node) {
    }

    public void browserNodeClosed(Browser browser, Node node) {
    }

    public void browserViewerActivated(Browser browser, Node node, NodeViewer viewer) {
    }

    public void browserViewerDeactivating(Browser browser, Node node, NodeViewer viewer) throws VetoException {
    }
}
