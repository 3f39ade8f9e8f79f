// Stand-in for the JBuilder OpenTools API (com.borland.primetime.node.TextFileNode), written from the plug-in's calls.
package com.borland.primetime.node;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.swing.Icon;

import com.borland.primetime.node.ui.FileTypeIcons;
import com.borland.primetime.vfs.ReadOnlyException;
import com.borland.primetime.vfs.Url;

/**
 * A node for a text file: edited with an editor kit, shown with a structure.
 */
public class TextFileNode extends FileNode {

    public static final Icon ICON = FileTypeIcons.ICON_TEXT;

    private final ArrayList infoListeners = new ArrayList();

    public TextFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent, url);
    }

    public void addNodeInfoListener(NodeInfoListener listener) {
        synchronized (infoListeners) {
            if (!infoListeners.contains(listener)) {
                infoListeners.add(listener);
            }
        }
    }

    public void removeNodeInfoListener(NodeInfoListener listener) {
        synchronized (infoListeners) {
            infoListeners.remove(listener);
        }
    }

    /** Tells the listeners that the information about the node (e.g. its parse) is now info. */
    public void fireNodeInfoChanged(Object info) {
        NodeInfoListener[] l;
        synchronized (infoListeners) {
            l = (NodeInfoListener[]) infoListeners.toArray(new NodeInfoListener[infoListeners.size()]);
        }
        NodeInfoEvent e = new NodeInfoEvent(this, info);
        for (int i = 0; i < l.length; i++) {
            l[i].nodeInfoChanged(e);
        }
    }

    /** Brings the information about the node up to date with its text; a Java file parses it. */
    public void updateNodeInfo() {
    }

    /** Loads a host class by name (null when it is absent). */
    protected static Class findClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            return null;
        }
    }

    /** The editor kit that edits the node. */
    public Class getEditorKitClass() {
        return findClass("com.borland.primetime.editor.TextEditorKit");
    }

    /** The structure shown for the node in the structure pane, or null. */
    public Class getTextStructureClass() {
        return null;
    }

    /** The encoding of the file: the project's, else the platform's. */
    public String getEncoding() {
        String e = project == null ? null : project.getProperty("sys", "encoding", null);
        return e == null || e.length() == 0 ? System.getProperty("file.encoding") : e;
    }

    public String getText() throws IOException {
        try {
            return new String(getBuffer().getContent(), getEncoding());
        } catch (UnsupportedEncodingException ex) {
            return new String(getBuffer().getContent());
        }
    }

    public void setText(String text) throws ReadOnlyException {
        try {
            getBuffer().setContent(text.getBytes(getEncoding()));
        } catch (UnsupportedEncodingException ex) {
            getBuffer().setContent(text.getBytes());
        }
    }
}
