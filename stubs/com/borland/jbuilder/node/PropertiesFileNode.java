// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.node.PropertiesFileNode), written from the plug-in's calls.
package com.borland.jbuilder.node;

import javax.swing.Icon;

import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.node.ui.FileTypeIcons;
import com.borland.primetime.vfs.Url;

/**
 * A node for a properties file.
 */
public class PropertiesFileNode extends TextFileNode {

    public static final Icon ICON = FileTypeIcons.ICON_TEXT;

    public PropertiesFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent, url);
    }
}
