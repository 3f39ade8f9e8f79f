// Stand-in for the JBuilder OpenTools API (com.borland.primetime.vfs.Filesystem), written from the plug-in's calls.
package com.borland.primetime.vfs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Reads and writes the data a Url names. This base class serves "file" Urls through java.io.
 */
public class Filesystem {

    public static final String FILESYSTEM = "file";

    private static final Filesystem LOCAL = new Filesystem();

    public static Filesystem getFilesystem(String protocol) {
        if (ZipFilesystem.FILESYSTEM.equals(protocol)) {
            return ZipFilesystem.INSTANCE;
        }
        return LOCAL;
    }

    protected File toFile(Url url) {
        return url.getFileObject();
    }

    public InputStream getInputStream(Url url) throws IOException {
        return new FileInputStream(toFile(url));
    }

    public OutputStream getOutputStream(Url url) throws IOException {
        File f = toFile(url);
        if (f.exists() && !f.canWrite()) {
            throw new ReadOnlyException(url);
        }
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        return new FileOutputStream(f);
    }

    public boolean exists(Url url) {
        return toFile(url).exists();
    }

    public boolean isDirectory(Url url) {
        return toFile(url).isDirectory();
    }

    public boolean isReadOnly(Url url) {
        File f = toFile(url);
        return f.exists() && !f.canWrite();
    }

    public long getLastModified(Url url) {
        return toFile(url).lastModified();
    }

    public long getLength(Url url) {
        return toFile(url).length();
    }

    public boolean delete(Url url) {
        return toFile(url).delete();
    }

    public boolean rename(Url from, Url to) {
        return toFile(from).renameTo(toFile(to));
    }

    public boolean mkdirs(Url url) {
        return toFile(url).mkdirs();
    }

    /** The children of a directory Url; filter: VFS.FILES, VFS.DIRECTORIES or both. */
    public Url[] getChildren(Url url, int filter) {
        File[] list = toFile(url).listFiles();
        ArrayList out = new ArrayList();
        for (int i = 0; list != null && i < list.length; i++) {
            int kind = list[i].isDirectory() ? VFS.DIRECTORIES : VFS.FILES;
            if ((filter & kind) != 0) {
                out.add(url.getRelativeUrl(list[i].getName()));
            }
        }
        return (Url[]) out.toArray(new Url[out.size()]);
    }
}
