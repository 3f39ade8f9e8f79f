// Stand-in for the JBuilder OpenTools API (com.borland.primetime.node.Project), written from the plug-in's calls.
package com.borland.primetime.node;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;

import com.borland.primetime.node.ui.FileTypeIcons;
import com.borland.primetime.vfs.Url;

/**
 * A project: a folder. It holds one node a Url, and keeps its properties ("category/name" keys) in the
 * file PROPERTIES_FILE of the folder.
 */
public class Project extends UrlNode {

    public static final String PROPERTIES_FILE = "jbproject.properties";

    protected final java.util.Properties properties = new java.util.Properties();
    private final HashMap nodes = new HashMap();
    private final ArrayList nodeList = new ArrayList();

    public Project(Url folder) {
        super(folder);
        this.project = this;
        load();
    }

    /** Whether an extension names a project file. */
    public static boolean isProjectExtension(String extension) {
        return "jpx".equalsIgnoreCase(extension) || "jpr".equalsIgnoreCase(extension);
    }

    /** The project folder. */
    public Url getProjectPath() {
        return url;
    }

    public File getPropertiesFile() {
        return new File(url.getFileObject(), PROPERTIES_FILE);
    }

    public String getDisplayName() {
        String t = getProperty("sys", "Title", null);
        return t != null && t.length() > 0 ? t : url.getName();
    }

    public Icon getDisplayIcon() {
        return FileTypeIcons.ICON_PROJECT;
    }

    // ---- properties

    protected void load() {
        File f = getPropertiesFile();
        if (!f.isFile()) {
            return;
        }
        try {
            InputStream in = new FileInputStream(f);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /** Writes the properties to the project folder. */
    public void saveProperties() throws IOException {
        File f = getPropertiesFile();
        if (!f.getParentFile().isDirectory()) {
            return;
        }
        OutputStream out = new FileOutputStream(f);
        try {
            properties.store(out, "Project properties");
        } finally {
            out.close();
        }
    }

    public String getProperty(String category, String name, String defaultValue) {
        return properties.getProperty(category + "/" + name, defaultValue);
    }

    public String getProperty(String category, String name) {
        return getProperty(category, name, null);
    }

    /** A property of the project itself ("sys" category). */
    public String getProperty(String name) {
        return getProperty("sys", name, null);
    }

    public void setProperty(String name, String value) {
        setProperty("sys", name, value);
    }

    public void setProperty(String category, String name, String value) {
        String key = category + "/" + name;
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
        try {
            saveProperties();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /** The project's value, else the value the IDE derives (the author is the user). */
    public String getAutoProperty(String category, String name) {
        String v = getProperty(category, name, null);
        if (v == null && "sys".equals(category) && "Author".equals(name)) {
            v = System.getProperty("user.name");
        }
        return v;
    }

    // ---- nodes

    void addNode(UrlNode node) throws DuplicateNodeException {
        synchronized (nodes) {
            if (nodes.containsKey(node.getUrl())) {
                throw new DuplicateNodeException(node.getUrl().getFullName());
            }
            nodes.put(node.getUrl(), node);
            nodeList.add(node);
        }
    }

    void renameNode(UrlNode node, Url newUrl) throws DuplicateNodeException {
        synchronized (nodes) {
            if (nodes.get(newUrl) != null && nodes.get(newUrl) != node) {
                throw new DuplicateNodeException(newUrl.getFullName());
            }
            nodes.remove(node.getUrl());
            nodes.put(newUrl, node);
        }
    }

    /** The node the project has for a Url, or null. */
    public UrlNode findNode(Url url) {
        synchronized (nodes) {
            return (UrlNode) nodes.get(url);
        }
    }

    /** The file node of a Url: the one the project has, else a new one of the registered class. */
    public FileNode getNode(Url url) {
        synchronized (nodes) {
            UrlNode n = findNode(url);
            if (n instanceof FileNode) {
                return (FileNode) n;
            }
            try {
                return FileNode.createFileNode(this, this, url);
            } catch (DuplicateNodeException ex) {
                return (FileNode) findNode(url);
            }
        }
    }

    /** Every node the project holds. */
    public Node[] getNodes() {
        synchronized (nodes) {
            return (Node[]) nodeList.toArray(new Node[nodeList.size()]);
        }
    }

    /** The nodes whose parent is the given node. */
    public Node[] getChildren(Node parent) {
        ArrayList out = new ArrayList();
        synchronized (nodes) {
            for (int i = 0; i < nodeList.size(); i++) {
                Node n = (Node) nodeList.get(i);
                if (n.getParent() == parent && n != parent) {
                    out.add(n);
                }
            }
        }
        return (Node[]) out.toArray(new Node[out.size()]);
    }

    /** Takes a node out of the project. */
    public void removeNode(Node node) {
        synchronized (nodes) {
            nodeList.remove(node);
            if (node instanceof UrlNode) {
                nodes.remove(((UrlNode) node).getUrl());
            }
        }
    }
}
