// Stand-in for the JBuilder OpenTools API (com.borland.primetime.node.Node), written from the plug-in's calls.
package com.borland.primetime.node;

import java.util.HashMap;

import javax.swing.Icon;

import com.borland.primetime.node.ui.FileTypeIcons;

/**
 * An item of a project tree: it belongs to a project, has a parent, a name and an icon, and keeps
 * properties in memory.
 */
public class Node {

    protected Project project;
    protected Node parent;
    private final HashMap properties = new HashMap();

    public Node(Project project, Node parent) {
        this.project = project;
        this.parent = parent;
    }

    public Project getProject() {
        return project;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public String getDisplayName() {
        String n = getClass().getName();
        return n.substring(n.lastIndexOf('.') + 1);
    }

    public String getLongDisplayName() {
        return getDisplayName();
    }

    public Icon getDisplayIcon() {
        return FileTypeIcons.ICON_FILE;
    }

    /** The nodes the project shows below this one. */
    public Node[] getDisplayChildren() {
        return project == null ? new Node[0] : project.getChildren(this);
    }

    public boolean hasDisplayChildren() {
        return getDisplayChildren().length > 0;
    }

    public String getProperty(String name) {
        synchronized (properties) {
            return (String) properties.get(name);
        }
    }

    public void setProperty(String name, String value) {
        synchronized (properties) {
            if (value == null) {
                properties.remove(name);
            } else {
                properties.put(name, value);
            }
        }
    }

    public boolean isReadOnly() {
        return false;
    }

    public boolean isModified() {
        return false;
    }

    public String toString() {
        return getDisplayName();
    }
}
