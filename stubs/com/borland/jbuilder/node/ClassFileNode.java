// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.node.ClassFileNode), written from the plug-in's calls.
package com.borland.jbuilder.node;

import javax.swing.Icon;

import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.ui.FileTypeIcons;
import com.borland.primetime.vfs.Url;

/**
 * A node for a compiled class file; it is shown as the stub of its declarations.
 */
public class ClassFileNode extends FileNode {

    public static final Icon ICON = FileTypeIcons.ICON_CLASS;

    public ClassFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent, url);
    }

    /** The Java declaration stub of the class. */
    public String getStubSource() {
        try {
            return new ClassStubSource(getUrl()).toString();
        } catch (Exception ex) {
            return ex.getMessage();
        }
    }
}
