// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.webservices.node.WSDLFileNode), written from the plug-in's calls.
package com.borland.jbuilder.webservices.node;

import javax.swing.Icon;

import com.borland.jbuilder.node.XMLFileNode;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.ui.FileTypeIcons;
import com.borland.primetime.vfs.Url;

/**
 * A node for a WSDL (web service description) file, an XML file.
 */
public class WSDLFileNode extends XMLFileNode {

    public static final Icon ICON = FileTypeIcons.ICON_XML;

    public WSDLFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent, url);
    }
}
