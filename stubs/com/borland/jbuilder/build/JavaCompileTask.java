// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.build.JavaCompileTask), written from the plug-in's calls.
package com.borland.jbuilder.build;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.ProjectPathSet;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuildTask;
import com.borland.primetime.vfs.Url;

/**
 * Compiles the Java sources given to it into the project's output folder with the JDK compiler, reporting
 * each diagnostic to the build process.
 */
public class JavaCompileTask extends BuildTask {

    protected JBProject project;
    protected ArrayList sources = new ArrayList();

    public void setProject(JBProject project) {
        this.project = project;
    }

    public void addBuildSource(Url url) {
        if (!sources.contains(url)) {
            sources.add(url);
        }
    }

    public Url[] getBuildSources() {
        return (Url[]) sources.toArray(new Url[sources.size()]);
    }

    /** A path entry as the compiler wants it: the folder, or the archive of a zip root Url. */
    static String pathEntry(Url url) {
        return url.getArchivePath() != null ? url.getArchivePath() : url.getFileObject().getPath();
    }

    /** The compiler's -classpath and -sourcepath options for the full paths (javac finds the JDK's modules itself). */
    public static List pathOptions(ProjectPathSet paths) {
        String[] path = {"-classpath", "", "-sourcepath", ""};
        for (int k = 1; k < 4; k += 2) {
            Url[] urls = k == 1 ? paths.getFullClassPath() : paths.getFullSourcePath();
            for (int i = 0; i < urls.length; i++) {
                if (!"jrt".equals(urls[i].getProtocol())) {
                    path[k] += (path[k].length() > 0 ? File.pathSeparator : "") + pathEntry(urls[i]);
                }
            }
        }
        return Arrays.asList(path);
    }

    public boolean build(BuildProcess process) {
        if (sources.isEmpty()) {
            return true;
        }
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        if (compiler == null) {
            process.fireBuildProblem(null, true, "No Java compiler", 0, 0, "The JDK compiler is not available");
            return false;
        }
        ArrayList options = new ArrayList();
        if (project != null) {
            ProjectPathSet paths = project.getPaths();
            File out = paths.getOutPath().getFileObject();
            out.mkdirs();
            options.add("-d");
            options.add(out.getPath());
            options.addAll(pathOptions(paths));
            String enc = JavaBuildPropertyGroup.ENCODING.getValue(project);
            if (enc != null && enc.length() > 0) {
                options.add("-encoding");
                options.add(enc);
            }
        }
        List files = new ArrayList();
        for (int i = 0; i < sources.size(); i++) {
            files.add(((Url) sources.get(i)).getFileObject());
        }
        process.fireBuildStatus("Compiling " + files.size() + " file(s)", false);
        DiagnosticCollector diagnostics = new DiagnosticCollector();
        StandardJavaFileManager fm = compiler.getStandardFileManager(diagnostics, null, null);
        boolean ok;
        try {
            ok = compiler.getTask(null, fm, diagnostics, options, null, fm.getJavaFileObjectsFromFiles(files))
                    .call().booleanValue();
        } finally {
            try {
                fm.close();
            } catch (java.io.IOException ex) {
                // nothing held
            }
        }
        for (Iterator it = diagnostics.getDiagnostics().iterator(); it.hasNext();) {
            Diagnostic d = (Diagnostic) it.next();
            Url url = null;
            if (d.getSource() instanceof JavaFileObject) {
                url = new Url(new File(((JavaFileObject) d.getSource()).toUri()));
            }
            String msg = d.getMessage(null);
            int nl = msg.indexOf('\n');
            process.fireBuildProblem(url, d.getKind() == Diagnostic.Kind.ERROR, nl < 0 ? msg : msg.substring(0, nl),
                    (int) d.getLineNumber(), (int) d.getColumnNumber(), msg);
        }
        return ok;
    }
}
