// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.node.JBProject), written from the plug-in's calls.
package com.borland.jbuilder.node;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.borland.jbuilder.debugger.DebugInfoManager;
import com.borland.jbuilder.java.SourceInfoManager;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.paths.ProjectPathSet;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.StaticBuildListener;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

/**
 * A Java project: a folder with its source, output and doc paths (see ProjectPathSet), the class model
 * of its paths (JotPackages) and the parses of its sources (SourceInfoManager).
 */
public class JBProject extends Project {

    private static final HashMap projects = new HashMap();

    protected ProjectPathSet paths;
    protected JotPackages jotPackages;
    protected SourceInfoManager sourceInfoManager;
    protected DebugInfoManager debugInfoManager;
    private final HashMap packageNodes = new HashMap();

    static {
        // the class model made after a build sees its output
        BuildProcess.addStaticBuildListener(new StaticBuildListener() {
            public void buildFinish(BuildProcess process) {
                synchronized (projects) {
                    for (java.util.Iterator i = projects.values().iterator(); i.hasNext();) {
                        JBProject p = (JBProject) i.next();
                        synchronized (p) {
                            p.jotPackages = null;
                        }
                    }
                }
            }
        });
    }

    public JBProject(Url folder) {
        super(folder);
        paths = new ProjectPathSet(this);
    }

    /** The project of a folder, made on first use. */
    public static JBProject openProject(File folder) {
        Url url = new Url(folder.getAbsoluteFile());
        synchronized (projects) {
            JBProject p = (JBProject) projects.get(url);
            if (p == null) {
                p = new JBProject(url);
                projects.put(url, p);
            }
            return p;
        }
    }

    public ProjectPathSet getPaths() {
        return paths;
    }

    public void setProperty(String category, String name, String value) {
        super.setProperty(category, name, value);
        if ("sys".equals(category)) {
            synchronized (this) {
                jotPackages = null;
            }
        }
    }

    /** The class model of the project's source and class paths. */
    public synchronized JotPackages getJotPackages() {
        if (jotPackages == null) {
            jotPackages = new JotPackages(paths.getFullSourcePath(), paths.getFullClassPath());
        }
        return jotPackages;
    }

    /** The debugger's information of the project. */
    public synchronized DebugInfoManager getDebugInfoManager() {
        if (debugInfoManager == null) {
            debugInfoManager = new DebugInfoManager(this);
        }
        return debugInfoManager;
    }

    public synchronized SourceInfoManager getSourceInfoManager() {
        if (sourceInfoManager == null) {
            sourceInfoManager = new SourceInfoManager(this);
        }
        return sourceInfoManager;
    }

    /** The first existing Url of the relative path below one of the path Urls, or null. */
    public Url findPathUrl(Url[] path, String relativePath) {
        for (int i = 0; path != null && i < path.length; i++) {
            Url u = path[i].getRelativeUrl(relativePath);
            if (VFS.exists(u)) {
                return u;
            }
        }
        return null;
    }

    /** The Urls of a package's folder on each path: its files and/or subfolders (VFS.FILES, VFS.DIRECTORIES). */
    public List getPackageContent(Url[] path, String packageName, int filter) {
        ArrayList out = new ArrayList();
        String dir = packageName.replace('.', '/');
        for (int i = 0; path != null && i < path.length; i++) {
            Url u = dir.length() == 0 ? path[i] : path[i].getRelativeUrl(dir);
            if (VFS.exists(u) && VFS.isDirectory(u)) {
                Url[] children = VFS.getChildren(u, filter);
                for (int k = 0; k < children.length; k++) {
                    out.add(children[k]);
                }
            }
        }
        return out;
    }

    /** The file nodes of a package: of the source path, or of the full source and class paths when mode is not 0. */
    public Node[] getPackageNodes(String packageName, int mode) {
        ArrayList urls = new ArrayList(getPackageContent(
                mode == 0 ? paths.getSourcePath() : paths.getFullSourcePath(), packageName, VFS.FILES));
        if (mode != 0) {
            urls.addAll(getPackageContent(paths.getFullClassPath(), packageName, VFS.FILES));
        }
        ArrayList out = new ArrayList();
        for (int i = 0; i < urls.size(); i++) {
            out.add(getNode((Url) urls.get(i)));
        }
        return (Node[]) out.toArray(new Node[out.size()]);
    }

    /** The package nodes of the project's sources (folders of the source path holding files). */
    public PackageNode[] getPackages() {
        ArrayList out = new ArrayList();
        collectPackages(paths.getSourcePath(), "", out);
        return (PackageNode[]) out.toArray(new PackageNode[out.size()]);
    }

    /** The source packages, then the nodes added to the project that are not below its source path. */
    public Node[] getDisplayChildren() {
        ArrayList out = new ArrayList();
        PackageNode[] packages = getPackages();
        for (int i = 0; i < packages.length; i++) {
            out.add(packages[i]);
        }
        Node[] own = super.getDisplayChildren();
        Url[] roots = paths.getSourcePath();
        for (int i = 0; i < own.length; i++) {
            boolean inSources = false;
            for (int k = 0; k < roots.length && own[i] instanceof FileNode && !inSources; k++) {
                inSources = roots[k].getRelativePath(((FileNode) own[i]).getUrl()) != null;
            }
            if (!inSources) {
                out.add(own[i]);
            }
        }
        return (Node[]) out.toArray(new Node[out.size()]);
    }

    private void collectPackages(Url[] path, String pkg, ArrayList out) {
        List dirs = getPackageContent(path, pkg, VFS.DIRECTORIES);
        if (!getPackageContent(path, pkg, VFS.FILES).isEmpty()) {
            synchronized (packageNodes) {
                PackageNode n = (PackageNode) packageNodes.get(pkg);
                if (n == null) {
                    n = new PackageNode(this, this, pkg);
                    packageNodes.put(pkg, n);
                }
                out.add(n);
            }
        }
        for (int i = 0; i < dirs.size(); i++) {
            String name = ((Url) dirs.get(i)).getName();
            if (name.indexOf('.') < 0) {
                collectPackages(path, pkg.length() == 0 ? name : pkg + "." + name, out);
            }
        }
    }
}
