// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ide.Browser), written from the plug-in's calls.
package com.borland.primetime.ide;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The IDE's main window: a menu bar, a project pane, a content area with a tab a file and a status bar.
 */
public class Browser extends JFrame {

    private static final ArrayList browsers = new ArrayList();
    private static Browser activeBrowser;

    private final DefaultMutableTreeNode projectRoot = new DefaultMutableTreeNode("No project");
    private final JTree projectTree = new JTree(new DefaultTreeModel(projectRoot));
    private final JTabbedPane contentPane = new JTabbedPane();
    private final JLabel statusBar = new JLabel(" ");

    public Browser() {
        super("JBuilder");
        setJMenuBar(new JMenuBar());
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
            new JScrollPane(projectTree), contentPane);
        split.setDividerLocation(200);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(statusBar, BorderLayout.SOUTH);
        setSize(new Dimension(900, 650));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        browsers.add(this);
        activeBrowser = this;
    }

    public static Browser getActiveBrowser() {
        return activeBrowser;
    }

    public static Browser[] getBrowsers() {
        return (Browser[]) browsers.toArray(new Browser[browsers.size()]);
    }

    public void dispose() {
        browsers.remove(this);
        if (activeBrowser == this) {
            activeBrowser = browsers.isEmpty() ? null : (Browser) browsers.get(browsers.size() - 1);
        }
        super.dispose();
    }

    /** Opens a file in a tab of its own, or a folder as the project shown in the project pane. */
    public void open(File file) {
        if (file.isDirectory()) {
            projectRoot.setUserObject(file.getName());
            projectRoot.removeAllChildren();
            addFiles(projectRoot, file);
            ((DefaultTreeModel) projectTree.getModel()).reload();
            return;
        }
        JTextArea text = new JTextArea(readText(file));
        text.setCaretPosition(0);
        contentPane.addTab(file.getName(), new JScrollPane(text));
        contentPane.setSelectedIndex(contentPane.getTabCount() - 1);
        setStatusText(file.getPath());
    }

    private static void addFiles(DefaultMutableTreeNode parent, File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            DefaultMutableTreeNode child = new DefaultMutableTreeNode(files[i].getName());
            parent.add(child);
            if (files[i].isDirectory()) {
                addFiles(child, files[i]);
            }
        }
    }

    static String readText(File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                }
                return out.toString();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return e.toString();
        }
    }

    public JTabbedPane getContentArea() {
        return contentPane;
    }

    public JTree getProjectTree() {
        return projectTree;
    }

    public void setStatusText(String text) {
        statusBar.setText(text);
    }

    public String getStatusText() {
        return statusBar.getText();
    }
}
