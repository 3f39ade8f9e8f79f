// Stand-in for the JBuilder OpenTools API (com.borland.primetime.node.FileNode), written from the plug-in's calls.
package com.borland.primetime.node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.Icon;

import com.borland.primetime.node.ui.FileTypeIcons;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

/**
 * A node for a file. The file-type registry maps extensions to the node class that opens them.
 */
public class FileNode extends UrlNode {

    public static final Icon ICON = FileTypeIcons.ICON_FILE;

    public FileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent, url);
    }

    /** Registers the node class (with a constructor (Project, Node, Url)) that opens files of an extension. */
    public static void registerFileNodeClass(String extension, String description, Class nodeClass, Icon icon) {
        FileType.registerFileType(extension, new FileType(extension, description, nodeClass, icon));
    }

    /** The node class for an extension; when none is registered, FileNode itself if useDefault, else null. */
    public static Class findFileNodeClass(String extension, boolean useDefault) {
        FileType t = FileType.getFileType(extension);
        if (t != null && t.getNodeClass() != null) {
            return t.getNodeClass();
        }
        return useDefault ? FileNode.class : null;
    }

    public static Class findFileNodeClass(Url url) {
        return findFileNodeClass(url.getFileExtension(), true);
    }

    /** Makes the node of the class registered for the Url's extension. */
    public static FileNode createFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        Class c = findFileNodeClass(url);
        try {
            Constructor ctor = c.getConstructor(new Class[] {Project.class, Node.class, Url.class});
            return (FileNode) ctor.newInstance(new Object[] {project, parent, url});
        } catch (InvocationTargetException ex) {
            if (ex.getTargetException() instanceof DuplicateNodeException) {
                throw (DuplicateNodeException) ex.getTargetException();
            }
            throw new RuntimeException(ex.getTargetException());
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public Icon getDisplayIcon() {
        FileType t = FileType.getFileType(url);
        return t != null && t.getIcon() != null ? t.getIcon() : ICON;
    }

    /** The buffer holding the file's content. */
    public Buffer getBuffer() {
        return VFS.getBuffer(url);
    }

    /** The buffer when one was made, else null. */
    public Buffer findBuffer() {
        return VFS.findBuffer(url);
    }

    public boolean isReadOnly() {
        return VFS.exists(url) && VFS.isReadOnly(url);
    }

    public boolean isModified() {
        Buffer b = findBuffer();
        return b != null && b.isModified();
    }

    public synchronized void save() throws IOException, InvalidUrlException {
        Buffer b = findBuffer();
        if (b != null && b.isModified()) {
            b.save();
        }
        check();
    }

    /** Writes the content to another Url and makes this node stand for it. */
    public void saveAs(Url newUrl) throws IOException, InvalidUrlException, DuplicateNodeException {
        byte[] content = getBuffer().getContent();
        OutputStream out = newUrl.getFilesystem().getOutputStream(newUrl);
        try {
            out.write(content);
        } finally {
            out.close();
        }
        getBuffer().revert();
        setUrl(newUrl);
        check();
    }

    /** Drops unsaved changes. */
    public void revert() {
        Buffer b = findBuffer();
        if (b != null) {
            b.revert();
        }
    }

    public InputStream getInputStream() throws IOException {
        return VFS.getInputStream(url);
    }
}
