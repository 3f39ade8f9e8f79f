// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.java.SourceParser), written from the plug-in's calls.
package com.borland.jbuilder.java;

import com.borland.jbuilder.build.JavaCompileTask;
import com.borland.jbuilder.node.JBProject;
import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.util.JavacTask;
import com.sun.source.util.SourcePositions;
import com.sun.source.util.Trees;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Runs the JDK's own compiler front end (javax.tools, com.sun.source) on the text of a buffer: parses it and,
 * when asked, attributes it against the project's paths.
 */
public class SourceParser {
    private static StandardJavaFileManager fileManager;

    public CompilationUnitTree unit;
    public SourcePositions positions;
    /** Set when the unit was attributed. */
    public Trees trees;
    public String text;
    /** Diagnostics of the parse, then of the attribution. */
    public List syntaxDiagnostics = new ArrayList();
    public List semanticDiagnostics = new ArrayList();

    /**
     * Parses (and attributes, if attribute) text as the source file fileName ("Foo.java") of the project (its
     * paths; with no project, the class path of the running program).
     */
    public static synchronized SourceParser parse(String text, String fileName, JBProject project, boolean attribute) {
        final String source = text == null ? "" : text;
        SourceParser p = new SourceParser();
        p.text = source;
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        if (fileManager == null) {
            fileManager = compiler.getStandardFileManager(null, null, null);
        }
        String name = fileName == null || !fileName.endsWith(".java") ? "Buffer.java" : fileName;
        JavaFileObject file = new SimpleJavaFileObject(URI.create("string:///" + name), JavaFileObject.Kind.SOURCE) {
            public CharSequence getCharContent(boolean ignoreErrors) {
                return source;
            }
        };
        DiagnosticCollector collector = new DiagnosticCollector();
        List options = new ArrayList(Arrays.asList(new String[] {"-proc:none", "-Xlint:none",
            "-XDshould-stop.ifError=FLOW", "-XDshould-stop.at=FLOW"}));
        options.addAll(project != null ? JavaCompileTask.pathOptions(project.getPaths())
            : Arrays.asList(new String[] {"-classpath", System.getProperty("java.class.path", "."), "-sourcepath", ""}));
        JavacTask task = (JavacTask) compiler.getTask(null, fileManager, collector, options, null,
                                                      Collections.singletonList(file));
        Trees trees = Trees.instance(task);
        try {
            Iterator units = task.parse().iterator();
            if (units.hasNext()) {
                p.unit = (CompilationUnitTree) units.next();
            }
            p.positions = trees.getSourcePositions();
            p.syntaxDiagnostics.addAll(collector.getDiagnostics());
            if (attribute && p.unit != null) {
                try {
                    task.analyze();
                    p.trees = trees;
                } catch (Throwable t) {
                    p.trees = null;
                }
                List all = collector.getDiagnostics();
                for (int i = p.syntaxDiagnostics.size(); i < all.size(); i++) {
                    if (((Diagnostic) all.get(i)).getSource() == file) {
                        p.semanticDiagnostics.add(all.get(i)); // not those of the other sources it reads
                    }
                }
            }
        } catch (Exception e) {
            p.unit = null;
        }
        return p;
    }

    /** The arguments of a diagnostic, as far as its text shows them: the symbol's kind and name, the location. */
    public static String[] arguments(Diagnostic d) {
        String msg = d.getMessage(null);
        ArrayList args = new ArrayList();
        String[] lines = msg.split("\n");
        for (int i = 1; i < lines.length; i++) {
            String l = lines[i].trim();
            int colon = l.indexOf(':');
            if (colon > 0) {
                String v = l.substring(colon + 1).trim();
                int sp = v.indexOf(' ');
                if (sp > 0) {
                    args.add(v.substring(0, sp));
                    args.add(v.substring(sp + 1).trim());
                } else {
                    args.add(v);
                }
            }
        }
        if (args.isEmpty()) {
            int q = lines[0].indexOf(" expected");
            if (q > 0) {
                args.add(lines[0].substring(0, q));
            }
        }
        return (String[]) args.toArray(new String[args.size()]);
    }
}
