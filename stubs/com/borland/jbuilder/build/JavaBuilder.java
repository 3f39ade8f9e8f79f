// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.build.JavaBuilder), written from the plug-in's calls.
package com.borland.jbuilder.build;

import java.util.ArrayList;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

/**
 * Builds Java sources: a source file node, or a whole project (every source on its source path), is
 * compiled by the "javacompile" task.
 */
public class JavaBuilder extends Builder {

    public static final String JAVA_COMPILE_TASK = "javacompile";

    public static void initOpenTool(byte major, byte minor) {
        BuilderManager.registerBuilder(new JavaBuilder());
    }

    /** The Java compile task of the build, made on first use. */
    public static JavaCompileTask getJavaCompileBuildTask(BuildProcess process, String name) {
        return (JavaCompileTask) process.createTask(JavaCompileTask.class, name);
    }

    public String[] getBuildExtensions(Project project) {
        String[] ext = getRegisteredExtensions(JavaFileNode.class);
        return ext.length == 0 ? new String[] {"java"} : ext;
    }

    protected boolean isBuildExtension(Project project, String extension) {
        String[] ext = getBuildExtensions(project);
        for (int i = 0; i < ext.length; i++) {
            if (ext[i].equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    public boolean isMakeable(Node node) {
        if (node instanceof JBProject) {
            return true;
        }
        return node instanceof FileNode && node.getProject() != null
                && isBuildExtension(node.getProject(), ((FileNode) node).getUrl().getFileExtension());
    }

    public boolean isCleanable(Node node) {
        return isMakeable(node);
    }

    public void updateBuildProcess(BuildProcess process, Node node) {
        JavaCompileTask task = getJavaCompileBuildTask(process, JAVA_COMPILE_TASK);
        if (node.getProject() instanceof JBProject) {
            task.setProject((JBProject) node.getProject());
        }
        if (node instanceof JBProject) {
            ArrayList found = new ArrayList();
            Url[] roots = ((JBProject) node).getPaths().getSourcePath();
            for (int i = 0; i < roots.length; i++) {
                collect(node.getProject(), roots[i], found);
            }
            for (int i = 0; i < found.size(); i++) {
                task.addBuildSource((Url) found.get(i));
            }
        } else {
            task.addBuildSource(((FileNode) node).getUrl());
        }
    }

    private void collect(Project project, Url dir, ArrayList out) {
        Url[] files = VFS.getChildren(dir, VFS.FILES);
        for (int i = 0; i < files.length; i++) {
            if (isBuildExtension(project, files[i].getFileExtension())) {
                out.add(files[i]);
            }
        }
        Url[] dirs = VFS.getChildren(dir, VFS.DIRECTORIES);
        for (int i = 0; i < dirs.length; i++) {
            collect(project, dirs[i], out);
        }
    }
}
