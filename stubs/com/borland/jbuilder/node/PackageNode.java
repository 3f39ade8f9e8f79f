// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.node.PackageNode), written from the plug-in's calls.
package com.borland.jbuilder.node;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.ui.FileTypeIcons;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

/**
 * A Java package of a project: its children are the files of the package found on the source path.
 */
public class PackageNode extends Node {

    public static final Icon ICON = FileTypeIcons.ICON_PACKAGE;

    protected String packageName;

    public PackageNode(JBProject project, Node parent, String packageName) {
        super(project, parent);
        this.packageName = packageName;
    }

    public String getName() {
        return packageName;
    }

    public String getDisplayName() {
        return packageName.length() == 0 ? "<default package>" : packageName;
    }

    public Icon getDisplayIcon() {
        return ICON;
    }

    /** The file nodes of the package's files on the project's source path. */
    public Node[] getDisplayChildren() {
        JBProject p = (JBProject) project;
        List urls = p.getPackageContent(p.getPaths().getSourcePath(), packageName, VFS.FILES);
        ArrayList out = new ArrayList();
        for (int i = 0; i < urls.size(); i++) {
            out.add(p.getNode((Url) urls.get(i)));
        }
        return (Node[]) out.toArray(new Node[out.size()]);
    }
}
