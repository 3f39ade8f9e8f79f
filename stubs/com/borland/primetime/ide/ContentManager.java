// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ide.ContentManager), written from the plug-in's calls.
package com.borland.primetime.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.node.Node;

/**
 * The browser's content area: a tab an open node; each node tab holds a row of viewer tabs
 * (at the bottom), one a viewer the node was given, holding the viewer's component once it was shown.
 */
public class ContentManager extends JTabbedPane {

    /** The context menu of a node tab. */
    public static final ActionGroup GROUP_NodeContext = new ActionGroup("Node");

    /** The panel of one open node: its viewers and their tabs. */
    static class NodeTab extends JPanel {
        final Node node;
        final NodeViewer[] viewers;
        final JTabbedPane viewerTabs = new JTabbedPane(JTabbedPane.BOTTOM);
        NodeViewer active;

        NodeTab(Node node, NodeViewer[] viewers) {
            super(new BorderLayout());
            this.node = node;
            this.viewers = viewers;
            for (int i = 0; i < viewers.length; i++) {
                viewerTabs.addTab(viewers[i].getViewerTitle(), viewers[i].getViewerIcon(), new JPanel(new BorderLayout()),
                    viewers[i].getViewerDescription());
            }
            add(viewerTabs, BorderLayout.CENTER);
        }

        int indexOf(NodeViewer viewer) {
            for (int i = 0; i < viewers.length; i++) {
                if (viewers[i] == viewer) {
                    return i;
                }
            }
            return -1;
        }
    }

    private final Browser browser;
    private boolean updating;

    public ContentManager(Browser browser) {
        this.browser = browser;
        addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                Component selected = getSelectedComponent();
                if (!updating && selected instanceof NodeTab) {
                    ContentManager.this.browser.setActiveNode(((NodeTab) selected).node, true);
                }
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                popup(e);
            }
            public void mouseReleased(MouseEvent e) {
                popup(e);
            }
        });
    }

    private void popup(MouseEvent e) {
        int index = indexAtLocation(e.getX(), e.getY());
        if (e.isPopupTrigger() && index >= 0) {
            setSelectedIndex(index);
            new ActionPopupMenu(browser, GROUP_NodeContext).show(this, e.getX(), e.getY());
        }
    }

    /** Adds a tab for the node with its viewers (it is not selected). */
    void addNode(Node node, NodeViewer[] viewers) {
        final NodeTab tab = new NodeTab(node, viewers);
        tab.viewerTabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                int index = tab.viewerTabs.getSelectedIndex();
                if (!updating && index >= 0 && tab.viewers[index] != tab.active) {
                    browser.setActiveViewer(tab.node, tab.viewers[index], true);
                }
            }
        });
        updating = true;
        try {
            addTab(node.getDisplayName(), node.getDisplayIcon(), tab, node.getLongDisplayName());
        } finally {
            updating = false;
        }
    }

    NodeTab findTab(Node node) {
        for (int i = 0; i < getTabCount(); i++) {
            Component c = getComponentAt(i);
            if (c instanceof NodeTab && ((NodeTab) c).node == node) {
                return (NodeTab) c;
            }
        }
        return null;
    }

    public boolean isOpen(Node node) {
        return findTab(node) != null;
    }

    public Node[] getNodes() {
        Node[] nodes = new Node[getTabCount()];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = ((NodeTab) getComponentAt(i)).node;
        }
        return nodes;
    }

    public Node getSelectedNode() {
        Component c = getSelectedComponent();
        return c instanceof NodeTab ? ((NodeTab) c).node : null;
    }

    public NodeViewer[] getViewers(Node node) {
        NodeTab tab = findTab(node);
        return tab == null ? new NodeViewer[0] : (NodeViewer[]) tab.viewers.clone();
    }

    public NodeViewer getActiveViewer(Node node) {
        NodeTab tab = findTab(node);
        return tab == null ? null : tab.active;
    }

    /** Selects the node's tab. */
    void selectNode(Node node) {
        NodeTab tab = findTab(node);
        if (tab != null && getSelectedComponent() != tab) {
            updating = true;
            try {
                setSelectedComponent(tab);
            } finally {
                updating = false;
            }
        }
    }

    /** Shows the viewer in its tab (creating its component the first time) and marks it active. */
    void showViewer(Node node, NodeViewer viewer) {
        NodeTab tab = findTab(node);
        int index = tab == null ? -1 : tab.indexOf(viewer);
        if (index < 0) {
            return;
        }
        updating = true;
        try {
            JComponent component = viewer.getViewerComponent();
            if (component == null) {
                component = new JLabel(node.getDisplayName());
            }
            if (tab.viewerTabs.getComponentAt(index) != component) {
                tab.viewerTabs.setComponentAt(index, component);
            }
            tab.viewerTabs.setSelectedIndex(index);
            tab.active = viewer;
        } finally {
            updating = false;
        }
    }

    /** Removes the node's tab; returns its viewers. */
    NodeViewer[] removeNode(Node node) {
        NodeTab tab = findTab(node);
        if (tab == null) {
            return new NodeViewer[0];
        }
        updating = true;
        try {
            remove(tab);
        } finally {
            updating = false;
        }
        return tab.viewers;
    }
}
