// Stand-in for the JBuilder OpenTools API (com.borland.primetime.node.UrlNode), written from the plug-in's calls.
package com.borland.primetime.node;

import java.io.IOException;

import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

/**
 * A node that stands for a Url. A project holds one node a Url.
 */
public class UrlNode extends Node {

    protected Url url;
    protected long lastModified;

    public UrlNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent);
        this.url = url;
        if (project != null && url != null) {
            project.addNode(this);
        }
        lastModified = url == null ? 0L : VFS.getLastModified(url);
    }

    /** A node of its own project (a project node): not registered anywhere. */
    protected UrlNode(Url url) {
        super(null, null);
        this.url = url;
        lastModified = VFS.getLastModified(url);
    }

    public Url getUrl() {
        return url;
    }

    public String getDisplayName() {
        return url == null ? super.getDisplayName() : url.getName();
    }

    public String getLongDisplayName() {
        return url == null ? getDisplayName() : url.getFullName();
    }

    public boolean isReadOnly() {
        return url != null && VFS.isReadOnly(url);
    }

    /** Looks at the Url again: answers whether it changed on disk since it was last checked. */
    public boolean check() {
        long now = url == null ? 0L : VFS.getLastModified(url);
        boolean changed = now != lastModified;
        lastModified = now;
        return changed;
    }

    /** Gives the node another Url (the caller moves the data). */
    public void setUrl(Url newUrl) throws DuplicateNodeException {
        if (project != null) {
            project.renameNode(this, newUrl);
        }
        url = newUrl;
    }

    public void rename(Url newUrl) throws IOException, InvalidUrlException, DuplicateNodeException {
        if (VFS.exists(newUrl)) {
            throw new DuplicateNodeException(newUrl.getFullName());
        }
        if (!url.getFilesystem().rename(url, newUrl)) {
            throw new IOException("Cannot rename " + url.getFullName() + " to " + newUrl.getFullName());
        }
        setUrl(newUrl);
    }
}
