// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.node.JspFileNode), written from the plug-in's calls.
package com.borland.jbuilder.node;

import javax.swing.Icon;

import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.node.ui.FileTypeIcons;
import com.borland.primetime.vfs.Url;

/**
 * A node for a JSP file.
 */
public class JspFileNode extends TextFileNode {

    public static final Icon ICON = FileTypeIcons.ICON_JSP;

    public JspFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent, url);
    }

    public Class getEditorKitClass() {
        Class c = findClass("com.borland.jbuilder.editor.JSPEditorKit");
        return c != null ? c : super.getEditorKitClass();
    }
}
