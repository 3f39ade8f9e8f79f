// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ide.MessageView), written from the plug-in's calls.
package com.borland.primetime.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The message pane: a tabbed pane (its first component) with a tab a message category. A message
 * tab holds a scroll pane with a tree of messages; a custom tab holds the component it was given.
 */
public class MessageView extends JPanel {

    /** A tree node of a message tab; the message is in the public field <code>message</code>. */
    public static class MessageNode extends DefaultMutableTreeNode {
        public Message message;

        public MessageNode(Message message) {
            super(message);
            this.message = message;
        }
    }

    private final Browser browser;
    private final JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);

    public MessageView(Browser browser) {
        super(new BorderLayout());
        this.browser = browser;
        add(tabs, BorderLayout.CENTER);
    }

    public void addCustomTab(MessageCategory category, JComponent component) {
        int index = tabs.indexOfTab(category);
        if (index >= 0) {
            tabs.setComponentAt(index, component);
        } else {
            tabs.addTab(category.getTitle(), category, component, category.getToolTip());
        }
    }

    public void showTab(MessageCategory category) {
        int index = tabs.indexOfTab(category);
        if (index < 0) {
            index = tabs.indexOfComponent(createMessageTab(category));
        }
        tabs.setSelectedIndex(index);
        browser.setMessagePaneVisible(true);
    }

    /** Removes the category's tab unless the category vetoes its closing; the pane hides with its last tab. */
    public void removeTab(MessageCategory category) {
        int index = tabs.indexOfTab(category);
        if (index >= 0) {
            try {
                category.categoryClosing();
            } catch (com.borland.primetime.util.VetoException e) {
                return;
            }
            tabs.removeTabAt(index);
            if (tabs.getTabCount() == 0) {
                browser.setMessagePaneVisible(false);
            }
        }
    }

    public MessageCategory getActiveTab() {
        int index = tabs.getSelectedIndex();
        return index < 0 ? null : (MessageCategory) tabs.getIconAt(index);
    }

    public void addMessage(MessageCategory category, Message message) {
        addMessage(category, null, message);
    }

    /** Adds a message under a parent message (or at the top when parent is null). */
    public void addMessage(MessageCategory category, Message parent, Message message) {
        JTree tree = getTree(category, true);
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        DefaultMutableTreeNode parentNode = parent == null ? root : findNode(root, parent);
        if (parentNode == null) {
            parentNode = root;
        }
        MessageNode node = new MessageNode(message);
        model.insertNodeInto(node, parentNode, parentNode.getChildCount());
        tree.expandPath(new TreePath(parentNode.getPath()));
    }

    public void clearMessages(MessageCategory category) {
        JTree tree = getTree(category, false);
        if (tree != null) {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            root.removeAllChildren();
            ((DefaultTreeModel) tree.getModel()).reload();
        }
    }

    public void expandMessage(MessageCategory category, Message message) {
        JTree tree = getTree(category, false);
        if (tree == null || message == null) {
            return;
        }
        DefaultMutableTreeNode node = findNode((DefaultMutableTreeNode) tree.getModel().getRoot(), message);
        if (node != null) {
            tree.expandPath(new TreePath(node.getPath()));
        }
    }

    private static DefaultMutableTreeNode findNode(DefaultMutableTreeNode root, Message message) {
        for (Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements();) {
            Object node = e.nextElement();
            if (node instanceof MessageNode && ((MessageNode) node).message == message) {
                return (DefaultMutableTreeNode) node;
            }
        }
        return null;
    }

    private JTree getTree(MessageCategory category, boolean create) {
        int index = tabs.indexOfTab(category);
        if (index < 0) {
            if (!create) {
                return null;
            }
            index = tabs.indexOfComponent(createMessageTab(category));
        }
        Component tab = tabs.getComponentAt(index);
        if (tab instanceof JComponent && ((JComponent) tab).getComponentCount() > 0
            && ((JComponent) tab).getComponent(0) instanceof JScrollPane) {
            Component view = ((JScrollPane) ((JComponent) tab).getComponent(0)).getViewport().getView();
            if (view instanceof JTree) {
                return (JTree) view;
            }
        }
        return null;
    }

    private JComponent createMessageTab(MessageCategory category) {
        final JTree tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (e.getClickCount() == 2 && path != null && path.getLastPathComponent() instanceof MessageNode) {
                    ((MessageNode) path.getLastPathComponent()).message.selectAction(browser);
                }
            }
        });
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(tree), BorderLayout.CENTER);
        tabs.addTab(category.getTitle(), category, panel, category.getToolTip());
        return panel;
    }
}
