// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotPackages), written from the plug-in's calls.
package com.borland.jbuilder.jot;

import com.borland.jbuilder.jot.src.Refl;
import com.borland.jbuilder.jot.src.SrcFile;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The class model of a project: the classes of its source path, parsed from their text, and the
 * compiled classes of its class path and the JDK, read by reflection (never initialised).
 * Lookup kinds: 0 either (source first), 1 compiled only, 2 source only.
 */
public class JotPackages {

    Url[] sourcePath;
    URL[] classPath;
    ClassLoader loader;
    HashMap files = new HashMap();
    HashMap compiled = new HashMap();

    public JotPackages(Url[] sourcePath, Url[] classPath) {
        this.sourcePath = sourcePath == null ? new Url[0] : sourcePath;
        ArrayList urls = new ArrayList();
        for (int i = 0; classPath != null && i < classPath.length; i++) {
            try {
                if (classPath[i].getArchivePath() != null) {
                    urls.add(new java.io.File(classPath[i].getArchivePath()).toURI().toURL());
                } else if ("file".equals(classPath[i].getProtocol())) { // a folder, also one not made yet
                    urls.add(new URL(classPath[i].getFileObject().toURI().toString().replaceAll("/?$", "/")));
                }
            } catch (Exception ex) {
                // not a file: left out
            }
        }
        this.classPath = (URL[]) urls.toArray(new URL[urls.size()]);
        loader = newLoader();
    }

    /** A loader of the class path over the JDK's classes. */
    ClassLoader newLoader() {
        return new URLClassLoader(classPath, ClassLoader.getPlatformClassLoader());
    }

    public JotClass getClass(String name) {
        return getClass(name, 0);
    }

    public synchronized JotClass getClass(String name, int kind) {
        if (name == null || name.length() == 0) {
            return null;
        }
        JotClass c = null;
        if (kind != 1) {
            String top = name;
            while (c == null && top.length() > 0) {
                Url url = sourceUrl(top);
                if (url != null) {
                    c = getSourceFile(url).getClass(top + name.substring(top.length()).replace('.', '$'));
                    break;
                }
                int i = Math.max(top.lastIndexOf('.'), top.lastIndexOf('$'));
                top = i < 0 ? "" : top.substring(0, i);
            }
        }
        if (c == null && kind != 2) {
            Class cl = load(name);
            c = cl == null ? null : getCompiledClass(cl);
        }
        return c;
    }

    /** The model of a compiled class. */
    public synchronized JotClass getCompiledClass(Class cl) {
        JotClass c = (JotClass) compiled.get(cl);
        if (c == null) {
            c = new Refl(this, cl);
            compiled.put(cl, c);
        }
        return c;
    }

    Class load(String name) {
        String n = name;
        while (true) {
            try {
                return Class.forName(n, false, loader);
            } catch (Throwable ex) {
                int i = n.lastIndexOf('.');
                if (i < 0) {
                    return null;
                }
                n = n.substring(0, i) + "$" + n.substring(i + 1);
            }
        }
    }

    /** The source file of a top-level class on the source path, or null. */
    Url sourceUrl(String top) {
        if (top.indexOf('$') >= 0) {
            return null;
        }
        String rel = top.replace('.', '/') + ".java";
        for (int i = 0; i < sourcePath.length; i++) {
            Url u = sourcePath[i].getRelativeUrl(rel);
            if (files.get(u) != null || VFS.exists(u)) {
                return u;
            }
        }
        return null;
    }

    /** Where the class is: its source file (kind 2), its class file (kind 1), either (kind 0). */
    public synchronized Url getUrl(String name, int kind) {
        if (kind != 1) {
            JotClass c = getClass(name, 2);
            if (c instanceof JotClassSource) {
                return ((JotClassSource) c).getDeclaringFile().getUrl();
            }
        }
        if (kind != 2) {
            Class cl = load(name);
            if (cl != null) {
                URL r = loader.getResource(cl.getName().replace('.', '/') + ".class");
                return r == null ? null : new Url(r);
            }
        }
        return null;
    }

    /** The file of a Url: a source file for .java, else the class file of a compiled class. */
    public synchronized JotFile getFile(Url url) {
        if (url == null) {
            return null;
        }
        if (url.getFile().endsWith(".java")) {
            return getSourceFile(url);
        }
        String entry = url.getEntryPath() != null ? url.getEntryPath() : url.getFile();
        if (entry.endsWith(".class")) {
            entry = entry.substring(0, entry.length() - 6);
            if (entry.startsWith("/")) {
                entry = entry.substring(1);
            }
            while (entry.length() > 0) {
                JotClass c = getClass(entry.replace('/', '.'), 1);
                if (c != null) {
                    return c.getFile();
                }
                int m = entry.indexOf('/');
                entry = m < 0 ? "" : entry.substring(m + 1);
            }
        }
        return null;
    }

    /** The parsed source file of the Url, read from its buffer on first use. */
    public synchronized JotSourceFile getSourceFile(Url url) {
        SrcFile f = (SrcFile) files.get(url);
        if (f != null && f.isStale()) {
            f.reRead();
        }
        if (f == null) {
            f = new SrcFile(this, url);
            files.put(url, f);
        }
        return f;
    }

    /** Reads the file again when its buffer has changed since; true when it did. */
    public synchronized boolean checkReread(JotSourceFile file) {
        SrcFile f = (SrcFile) file;
        if (f.isStale()) {
            f.reRead();
            return true;
        }
        return false;
    }

    /** Writes the changes made to a source file into its buffer. */
    public synchronized void commit(JotFile file) {
        if (file instanceof SrcFile) {
            ((SrcFile) file).commit();
        }
    }

    /** Forgets the file; the next use reads it again (for a class file: loads the classes anew). */
    public synchronized void release(JotFile file) {
        if (file instanceof SrcFile) {
            files.remove(file.getUrl());
        } else if (file != null) {
            loader = newLoader();
            compiled.clear();
        }
    }
}
