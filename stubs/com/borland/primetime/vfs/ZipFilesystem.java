// Stand-in for the JBuilder OpenTools API (com.borland.primetime.vfs.ZipFilesystem), written from the plug-in's calls.
package com.borland.primetime.vfs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Read-only access to the entries of zip and jar archives, named by Urls "[archive]/entry".
 */
public class ZipFilesystem extends Filesystem {

    public static final String FILESYSTEM = "zip";

    static final ZipFilesystem INSTANCE = new ZipFilesystem();

    /** A File for an archive entry: exists(), isDirectory(), length() and lastModified() look into the archive. */
    static class EntryFile extends File {
        private final Url url;

        EntryFile(Url url) {
            super(url.getArchivePath() + File.separator + url.getEntryPath());
            this.url = url;
        }

        public boolean exists() {
            return INSTANCE.exists(url);
        }

        public boolean isDirectory() {
            return INSTANCE.isDirectory(url);
        }

        public boolean isFile() {
            return exists() && !isDirectory();
        }

        public boolean canWrite() {
            return false;
        }

        public long length() {
            return INSTANCE.getLength(url);
        }

        public long lastModified() {
            return INSTANCE.getLastModified(url);
        }
    }

    private ZipEntry entry(ZipFile zip, String name) {
        ZipEntry e = zip.getEntry(name);
        if (e == null && name.length() > 0 && !name.endsWith("/")) {
            e = zip.getEntry(name + "/");
        }
        return e;
    }

    private boolean isDirectoryIn(ZipFile zip, String name) {
        if (name.length() == 0) {
            return true;
        }
        String prefix = name.endsWith("/") ? name : name + "/";
        if (zip.getEntry(prefix) != null) {
            return true;
        }
        Enumeration en = zip.entries();
        while (en.hasMoreElements()) {
            if (((ZipEntry) en.nextElement()).getName().startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public InputStream getInputStream(Url url) throws IOException {
        final ZipFile zip = new ZipFile(url.getArchivePath());
        ZipEntry e = entry(zip, url.getEntryPath());
        if (e == null) {
            zip.close();
            throw new java.io.FileNotFoundException(url.toString());
        }
        return new java.io.FilterInputStream(zip.getInputStream(e)) {
            public void close() throws IOException {
                super.close();
                zip.close();
            }
        };
    }

    public OutputStream getOutputStream(Url url) throws IOException {
        throw new ReadOnlyException(url);
    }

    public boolean exists(Url url) {
        if (!new File(url.getArchivePath()).isFile()) {
            return false;
        }
        try {
            ZipFile zip = new ZipFile(url.getArchivePath());
            try {
                return entry(zip, url.getEntryPath()) != null || isDirectoryIn(zip, url.getEntryPath());
            } finally {
                zip.close();
            }
        } catch (IOException ex) {
            return false;
        }
    }

    public boolean isDirectory(Url url) {
        try {
            ZipFile zip = new ZipFile(url.getArchivePath());
            try {
                return isDirectoryIn(zip, url.getEntryPath());
            } finally {
                zip.close();
            }
        } catch (IOException ex) {
            return false;
        }
    }

    public boolean isReadOnly(Url url) {
        return true;
    }

    private long info(Url url, boolean size) {
        try {
            ZipFile zip = new ZipFile(url.getArchivePath());
            try {
                ZipEntry e = entry(zip, url.getEntryPath());
                return e == null ? 0L : size ? e.getSize() : e.getTime();
            } finally {
                zip.close();
            }
        } catch (IOException ex) {
            return 0L;
        }
    }

    public long getLastModified(Url url) {
        return info(url, false);
    }

    public long getLength(Url url) {
        return info(url, true);
    }

    public boolean delete(Url url) {
        return false;
    }

    public boolean rename(Url from, Url to) {
        return false;
    }

    public boolean mkdirs(Url url) {
        return false;
    }

    public Url[] getChildren(Url url, int filter) {
        ArrayList out = new ArrayList();
        try {
            ZipFile zip = new ZipFile(url.getArchivePath());
            try {
                String prefix = url.getEntryPath();
                if (prefix.length() > 0 && !prefix.endsWith("/")) {
                    prefix = prefix + "/";
                }
                HashSet seen = new HashSet();
                Enumeration en = zip.entries();
                while (en.hasMoreElements()) {
                    String name = ((ZipEntry) en.nextElement()).getName();
                    if (!name.startsWith(prefix) || name.length() == prefix.length()) {
                        continue;
                    }
                    String rest = name.substring(prefix.length());
                    int slash = rest.indexOf('/');
                    boolean dir = slash >= 0;
                    String child = dir ? rest.substring(0, slash) : rest;
                    if (seen.add(child) && (filter & (dir ? VFS.DIRECTORIES : VFS.FILES)) != 0) {
                        out.add(new Url(FILESYSTEM, url.getHost(),
                                "[" + url.getArchivePath() + "]/" + prefix + child, null));
                    }
                }
            } finally {
                zip.close();
            }
        } catch (IOException ex) {
            // an unreadable archive has no children
        }
        return (Url[]) out.toArray(new Url[out.size()]);
    }
}
