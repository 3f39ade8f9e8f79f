// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.node.IDLFileNode), written from the plug-in's calls.
package com.borland.jbuilder.node;

import javax.swing.Icon;

import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.node.ui.FileTypeIcons;
import com.borland.primetime.vfs.Url;

/**
 * A node for a CORBA IDL file.
 */
public class IDLFileNode extends TextFileNode {

    public static final Icon ICON = FileTypeIcons.ICON_TEXT;

    public IDLFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent, url);
    }

    public Class getEditorKitClass() {
        Class c = findClass("com.borland.jbuilder.editor.IDLCorbaEditorKit");
        return c != null ? c : super.getEditorKitClass();
    }
}
