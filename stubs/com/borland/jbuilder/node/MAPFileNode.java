// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.node.MAPFileNode), written from the plug-in's calls.
package com.borland.jbuilder.node;

import javax.swing.Icon;

import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.ui.FileTypeIcons;
import com.borland.primetime.vfs.Url;

/**
 * A node for an XML file of the kind MAP.
 */
public class MAPFileNode extends XMLFileNode {

    public static final Icon ICON = FileTypeIcons.ICON_XML;

    public MAPFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent, url);
    }
}
