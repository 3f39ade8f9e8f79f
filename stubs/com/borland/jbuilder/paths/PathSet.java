// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.paths.PathSet), written from the plug-in's calls.
package com.borland.jbuilder.paths;

import java.io.File;
import java.util.ArrayList;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ZipFilesystem;

/**
 * A named set of paths (class, source and doc path) and the path sets (libraries) it requires.
 * Archives on a path are given as the zip Url of their root, so they can be listed like folders.
 */
public class PathSet {

    protected String name;
    protected Url[] classPath = new Url[0];
    protected Url[] sourcePath = new Url[0];
    protected Url[] docPath = new Url[0];
    protected PathSet[] required = new PathSet[0];

    public PathSet(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The Url of a path entry: a folder, or the root of an archive. */
    public static Url toPathUrl(File f) {
        String n = f.getName().toLowerCase();
        if (f.isFile() && (n.endsWith(".jar") || n.endsWith(".zip"))) {
            return new Url(ZipFilesystem.FILESYSTEM, "", "[" + f.getAbsolutePath() + "]/", null);
        }
        return new Url(f);
    }

    public Url[] getClassPath() {
        return classPath;
    }

    public void setClassPath(Url[] urls) {
        classPath = urls;
    }

    public Url[] getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(Url[] urls) {
        sourcePath = urls;
    }

    public Url[] getDocPath() {
        return docPath;
    }

    public void setDocPath(Url[] urls) {
        docPath = urls;
    }

    public PathSet[] getRequired() {
        return required;
    }

    public void setRequired(PathSet[] sets) {
        required = sets;
    }

    private static final int CLASS = 0;
    private static final int SOURCE = 1;
    private static final int DOC = 2;

    private Url[] own(int kind) {
        return kind == CLASS ? getClassPath() : kind == SOURCE ? getSourcePath() : getDocPath();
    }

    private void collect(int kind, ArrayList out, ArrayList seen) {
        if (seen.contains(this)) {
            return;
        }
        seen.add(this);
        Url[] urls = own(kind);
        for (int i = 0; i < urls.length; i++) {
            if (!out.contains(urls[i])) {
                out.add(urls[i]);
            }
        }
        PathSet[] req = getRequired();
        for (int i = 0; i < req.length; i++) {
            req[i].collect(kind, out, seen);
        }
    }

    private Url[] full(int kind) {
        ArrayList out = new ArrayList();
        collect(kind, out, new ArrayList());
        return (Url[]) out.toArray(new Url[out.size()]);
    }

    /** This set's class path and those of the sets it requires. */
    public Url[] getFullClassPath() {
        return full(CLASS);
    }

    public Url[] getFullSourcePath() {
        return full(SOURCE);
    }

    public Url[] getFullDocPath() {
        return full(DOC);
    }

    public String toString() {
        return name;
    }
}
