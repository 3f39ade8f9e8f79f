// Stand-in for the JBuilder OpenTools API (com.borland.primetime.node.html.HtmlFileNode), written from the plug-in's calls.
package com.borland.primetime.node.html;

import javax.swing.Icon;

import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.node.ui.FileTypeIcons;
import com.borland.primetime.vfs.Url;

/**
 * A node for an HTML file, edited with the HtmlEditorKit.
 */
public class HtmlFileNode extends TextFileNode {

    public static final Icon ICON = FileTypeIcons.ICON_HTML;

    public HtmlFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent, url);
    }

    public Class getEditorKitClass() {
        return HtmlEditorKit.class;
    }
}
