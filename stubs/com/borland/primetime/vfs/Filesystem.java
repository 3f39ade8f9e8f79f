// Stand-in for the JBuilder OpenTools API (com.borland.primetime.vfs.Filesystem), written from the plug-in's calls.
package com.borland.primetime.vfs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.module.ModuleDescriptor;
import java.lang.module.ModuleFinder;
import java.lang.module.ModuleReference;
import java.net.URI;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Reads and writes the data a Url names. This base class serves "file" Urls through java.io; "jrt" Urls name the
 * classes of the JDK the IDE runs on.
 */
public class Filesystem {

    public static final String FILESYSTEM = "file";

    private static final Filesystem LOCAL = new Filesystem();

    public static Filesystem getFilesystem(String protocol) {
        if (ZipFilesystem.FILESYSTEM.equals(protocol)) {
            return ZipFilesystem.INSTANCE;
        }
        if ("jrt".equals(protocol)) {
            return Jrt.INSTANCE;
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

    /**
     * The JDK's class image (jrt:/modules/...), read-only, through java.nio. A folder lists what a source can
     * import: the packages its module exports to all, and the folders on the way to them.
     */
    static class Jrt extends Filesystem {
        static final Jrt INSTANCE = new Jrt();

        private static HashMap exports;

        /** The packages ("java/util") a module exports to all. */
        private static synchronized Set exports(String module) {
            if (exports == null) {
                exports = new HashMap();
                for (Iterator it = ModuleFinder.ofSystem().findAll().iterator(); it.hasNext();) {
                    ModuleDescriptor d = ((ModuleReference) it.next()).descriptor();
                    HashSet packages = new HashSet();
                    for (Iterator e = d.exports().iterator(); e.hasNext();) {
                        ModuleDescriptor.Exports x = (ModuleDescriptor.Exports) e.next();
                        if (!x.isQualified()) {
                            packages.add(x.source().replace('.', '/'));
                        }
                    }
                    exports.put(d.name(), packages);
                }
            }
            return (Set) exports.get(module);
        }

        private boolean visible(Path p, boolean folder) {
            Set packages = p.getNameCount() < 3 ? null : exports(p.getName(1).toString());
            if (packages == null) {
                return true;
            }
            String path = p.subpath(2, p.getNameCount()).toString();
            String pkg = folder ? path : path.substring(0, Math.max(0, path.lastIndexOf('/')));
            for (Iterator it = packages.iterator(); it.hasNext();) {
                String x = (String) it.next();
                if (x.equals(pkg) || folder && x.startsWith(path + "/")) {
                    return true;
                }
            }
            return false;
        }

        private Path path(Url url) {
            return FileSystems.getFileSystem(URI.create("jrt:/")).getPath(url.getFile());
        }

        public InputStream getInputStream(Url url) throws IOException {
            return Files.newInputStream(path(url));
        }

        public OutputStream getOutputStream(Url url) throws IOException {
            throw new ReadOnlyException(url);
        }

        public boolean exists(Url url) {
            return Files.exists(path(url));
        }

        public boolean isDirectory(Url url) {
            return Files.isDirectory(path(url));
        }

        public boolean isReadOnly(Url url) {
            return true;
        }

        public Url[] getChildren(Url url, int filter) {
            ArrayList out = new ArrayList();
            try {
                DirectoryStream children = Files.newDirectoryStream(path(url));
                for (Iterator it = children.iterator(); it.hasNext();) {
                    Path p = (Path) it.next();
                    boolean folder = Files.isDirectory(p);
                    if ((filter & (folder ? VFS.DIRECTORIES : VFS.FILES)) != 0 && visible(p, folder)) {
                        out.add(url.getRelativeUrl(p.getFileName().toString()));
                    }
                }
                children.close();
            } catch (IOException ex) {
                // an unreadable folder has no children
            }
            return (Url[]) out.toArray(new Url[out.size()]);
        }
    }
}
