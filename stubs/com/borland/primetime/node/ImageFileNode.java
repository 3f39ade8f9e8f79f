// Stand-in for the JBuilder OpenTools API (com.borland.primetime.node.ImageFileNode), written from the plug-in's calls.
package com.borland.primetime.node;

import javax.swing.Icon;

import com.borland.primetime.node.ui.FileTypeIcons;
import com.borland.primetime.vfs.Url;

/**
 * A node for a file opened as a whole, not as text.
 */
public class ImageFileNode extends FileNode {

    public static final Icon ICON = FileTypeIcons.ICON_IMAGE;

    public ImageFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent, url);
    }
}
