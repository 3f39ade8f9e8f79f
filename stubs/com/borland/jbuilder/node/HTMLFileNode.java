// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.node.HTMLFileNode), written from the plug-in's calls.
package com.borland.jbuilder.node;

import javax.swing.Icon;

import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.html.HtmlFileNode;
import com.borland.primetime.node.ui.FileTypeIcons;
import com.borland.primetime.vfs.Url;

/**
 * A node for an HTML file.
 */
public class HTMLFileNode extends HtmlFileNode {

    public static final Icon ICON = FileTypeIcons.ICON_HTML;

    /** The descriptions of the file types that go with web pages. */
    public static final String WEB_SUPPORT_DESCRIPTION = "Web support file";
    public static final String WEB_BINARY_DESCRIPTION = "Web binary file";

    public HTMLFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent, url);
    }
}
