// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.node.JarFileNode), written from the plug-in's calls.
package com.borland.jbuilder.node;

import javax.swing.Icon;

import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.ui.FileTypeIcons;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ZipFilesystem;

/**
 * A node for an archive (jar, zip): its entries are reached by zip Urls.
 */
public class JarFileNode extends FileNode {

    public static final Icon ICON = FileTypeIcons.ICON_ARCHIVE;

    public JarFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent, url);
    }

    /** The zip Url of an entry of the archive ("" for its root). */
    public Url getEntryUrl(String entry) {
        return new Url(ZipFilesystem.FILESYSTEM, url.getHost(), "[" + url.getFile() + "]/" + entry, null);
    }
}
