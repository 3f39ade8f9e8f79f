// Stand-in for the JBuilder OpenTools API (com.borland.primetime.vfs.VFS), written from the plug-in's calls.
package com.borland.primetime.vfs;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Static entry to the file systems: existence, state and the in-memory buffers of Urls.
 */
public class VFS {

    public static final int FILES = 1;
    public static final int DIRECTORIES = 2;

    private static final HashMap buffers = new HashMap();

    public static boolean exists(Url url) {
        return url != null && url.getFilesystem().exists(url);
    }

    public static boolean isDirectory(Url url) {
        return url.getFilesystem().isDirectory(url);
    }

    public static boolean isReadOnly(Url url) {
        return url.getFilesystem().isReadOnly(url);
    }

    public static long getLastModified(Url url) {
        Buffer b = findBuffer(url);
        if (b != null && b.isModified()) {
            return b.getModificationTime();
        }
        return url.getFilesystem().getLastModified(url);
    }

    public static Url[] getChildren(Url url, int filter) {
        return url.getFilesystem().getChildren(url, filter);
    }

    /** The buffer of a Url, made on first use (its content is read when first asked for). */
    public static Buffer getBuffer(Url url) {
        synchronized (buffers) {
            Buffer b = (Buffer) buffers.get(url);
            if (b == null) {
                b = new Buffer(url);
                buffers.put(url, b);
            }
            return b;
        }
    }

    /** The buffer of a Url when one was made, else null. */
    public static Buffer findBuffer(Url url) {
        synchronized (buffers) {
            return (Buffer) buffers.get(url);
        }
    }

    static void forgetBuffer(Url url) {
        synchronized (buffers) {
            buffers.remove(url);
        }
    }

    /** The current content: the buffer's when it is modified, else the stored data. */
    public static InputStream getInputStream(Url url) throws IOException {
        Buffer b = findBuffer(url);
        if (b != null && b.isModified()) {
            return b.getInputStream();
        }
        return url.getFilesystem().getInputStream(url);
    }

    public static boolean delete(Url url) {
        forgetBuffer(url);
        return url.getFilesystem().delete(url);
    }
}
