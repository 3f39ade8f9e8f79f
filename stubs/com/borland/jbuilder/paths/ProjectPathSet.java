// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.paths.ProjectPathSet), written from the plug-in's calls.
package com.borland.jbuilder.paths;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

/**
 * The paths of a project, read from its properties (category "sys"): SourcePath, OutPath, DocPath and
 * Libraries (lists separated by the path separator, relative to the project folder). Defaults: the folder
 * "src" (else the project folder) for sources, "classes" for output, "doc" for docs. The libraries, then the
 * JDK, are the required path sets; an archive or folder listed there is its own class path.
 */
public class ProjectPathSet extends PathSet {

    protected Project project;

    public ProjectPathSet(Project project) {
        super(project.getDisplayName());
        this.project = project;
    }

    protected File getFolder() {
        return project.getProjectPath().getFileObject();
    }

    protected File[] files(String property, String defaultValue) {
        String v = project.getProperty("sys", property, defaultValue);
        ArrayList out = new ArrayList();
        StringTokenizer st = new StringTokenizer(v == null ? "" : v, File.pathSeparator);
        while (st.hasMoreTokens()) {
            String t = st.nextToken().trim();
            File f = new File(t);
            out.add(".".equals(t) ? getFolder() : f.isAbsolute() ? f : new File(getFolder(), t));
        }
        return (File[]) out.toArray(new File[out.size()]);
    }

    protected Url[] urls(File[] files) {
        Url[] out = new Url[files.length];
        for (int i = 0; i < files.length; i++) {
            out[i] = toPathUrl(files[i]);
        }
        return out;
    }

    public Url[] getSourcePath() {
        return urls(files("SourcePath", new File(getFolder(), "src").isDirectory() ? "src" : "."));
    }

    public Url getOutPath() {
        return new Url(files("OutPath", "classes")[0]);
    }

    public Url[] getClassPath() {
        return new Url[] {getOutPath()};
    }

    public Url[] getDocPath() {
        return urls(files("DocPath", "doc"));
    }

    public PathSet[] getRequired() {
        File[] libs = files("Libraries", "");
        PathSet[] out = new PathSet[libs.length + 1];
        for (int i = 0; i < libs.length; i++) {
            out[i] = new PathSet(libs[i].getName());
            out[i].setClassPath(new Url[] {toPathUrl(libs[i])});
        }
        out[libs.length] = getJDK();
        return out;
    }

    private static PathSet jdk;

    /** The JDK the IDE runs on: its modules' classes, a "jrt" Url a module of the boot layer (no incubator modules). */
    static synchronized PathSet getJDK() {
        if (jdk == null) {
            Url[] all = VFS.getChildren(new Url("jrt", "/modules"), VFS.DIRECTORIES);
            ArrayList modules = new ArrayList();
            for (int i = 0; i < all.length; i++) {
                if (ModuleLayer.boot().findModule(all[i].getName()).isPresent()) {
                    modules.add(all[i].getRelativeUrl(""));
                }
            }
            jdk = new PathSet("JDK " + System.getProperty("java.version"));
            jdk.setClassPath((Url[]) modules.toArray(new Url[modules.size()]));
        }
        return jdk;
    }
}
