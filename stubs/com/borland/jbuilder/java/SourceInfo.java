// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.java.SourceInfo), written from the plug-in's calls.
package com.borland.jbuilder.java;

import com.borland.jbuilder.node.JBProject;
import com.sun.tools.javac.v8.code.Symtab;
import com.sun.tools.javac.v8.tree.Tree;
import com.sun.tools.javac.v8.tree.TreeMaker;
import com.sun.tools.javac.v8.util.Position;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.Diagnostic;

/**
 * What the IDE knows of one Java source text: the old javac tree made from the JDK parser's tree (attributed
 * against the class path), its classes, fields and methods, and the messages of the parse.
 */
public class SourceInfo {
    /** The keys of the messages that are not syntax errors (filled as attribution reports them). */
    public static final Set nonSyntaxErrorKeys = new HashSet();
    private static final HashMap cache = new HashMap();

    private final String text;
    private final String fileName;
    private final int[] lineStarts;
    private Tree.TopLevel topLevel;
    private JBProject project;
    private final List errors = new ArrayList();
    private Class[] classes;

    /** Parses and attributes text as the file fileName ("Foo.java"). */
    public SourceInfo(String text, String fileName, JBProject project) {
        this.text = text == null ? "" : text;
        this.fileName = fileName;
        this.project = project;
        this.lineStarts = TreeMaker.lineStarts(this.text);
        SourceParser p = SourceParser.parse(this.text, fileName, project, true);
        if (p.unit != null) {
            try {
                topLevel = new TreeMaker(p.unit, p.positions, p.trees, p.trees == null ? null : new Symtab(),
                                         this.text).translate();
            } catch (RuntimeException e) {
                topLevel = null;
            }
        }
        if (topLevel == null) {
            topLevel = new Tree.TopLevel();
            topLevel.defs = com.sun.tools.javac.v8.util.List.make();
        }
        addErrors(p.syntaxDiagnostics, false);
        addErrors(p.semanticDiagnostics, true);
    }

    /** The source info of a text, made again only when the text changed. */
    public static SourceInfo forText(String text, String fileName, JBProject project) {
        synchronized (cache) {
            SourceInfo si = (SourceInfo) cache.get(fileName);
            if (si != null && si.text.equals(text) && si.project == project) {
                return si;
            }
            si = new SourceInfo(text, fileName, project);
            cache.put(fileName, si);
            return si;
        }
    }

    private void addErrors(List diagnostics, boolean semantic) {
        for (int i = 0; i < diagnostics.size(); i++) {
            Diagnostic d = (Diagnostic) diagnostics.get(i);
            if (d.getKind() != Diagnostic.Kind.ERROR && d.getKind() != Diagnostic.Kind.WARNING) {
                continue;
            }
            String key = d.getCode();
            String[] args = oldConstructorError(key, d.getMessage(null));
            if (args != null) {
                key = "compiler.err.cant.resolve.location";
            } else {
                args = SourceParser.arguments(d);
            }
            if (semantic) {
                synchronized (nonSyntaxErrorKeys) {
                    nonSyntaxErrorKeys.add(key);
                }
            }
            int pos = TreeMaker.encode(lineStarts, (int) d.getPosition());
            com.borland.jbuilder.node.java.ErrorInfo info =
                new com.borland.jbuilder.node.java.ErrorInfo(pos, d.getMessage(null), key, args);
            info.setWarning(d.getKind() == Diagnostic.Kind.WARNING);
            errors.add(info);
        }
    }

    /**
     * The arguments the old javac gave a constructor that does not take the arguments ("cannot resolve symbol",
     * constructor Name(found types), class Location), from javac 17's "cannot be applied" message; else null.
     */
    private static String[] oldConstructorError(String key, String msg) {
        Matcher m = Pattern.compile("(?s)constructor (\\S+) in (\\S+) (\\S+) cannot be applied.*\n *found: *([^\n]*).*").matcher(msg);
        if (key.equals("compiler.err.cant.apply.symbol") && m.matches()) {
            String found = m.group(4).equals("no arguments") ? "" : m.group(4);
            return new String[] {"constructor", m.group(1) + "(" + found + ")", m.group(2), m.group(3)};
        }
        m = Pattern.compile("(?s)no suitable constructor found for (\\S+)\n *constructor (\\S+)\\.[^.(]+\\(.*").matcher(msg);
        if (key.equals("compiler.err.cant.apply.symbols") && m.matches()) {
            return new String[] {"constructor", m.group(1), "class", m.group(2)};
        }
        return null;
    }

    /** The messages of the parse and the attribution, in order. */
    public com.borland.jbuilder.node.java.ErrorInfo[] getErrors() {
        return (com.borland.jbuilder.node.java.ErrorInfo[]) errors.toArray(
            new com.borland.jbuilder.node.java.ErrorInfo[errors.size()]);
    }

    public String getText() {
        return text;
    }

    public String getFileName() {
        return fileName;
    }

    public JBProject getJbProject() {
        return project;
    }

    public void setJbProject(JBProject project) {
        this.project = project;
    }

    public Tree.TopLevel getTopLevel() {
        return topLevel;
    }

    public int getStartPos(Tree tree) {
        return tree == null ? Position.NOPOS : tree.startpos;
    }

    public int getEndPos(Tree tree) {
        return tree == null ? Position.NOPOS : tree.endpos;
    }

    /** The character offset of a packed position. */
    public int toOffset(int pos) {
        return TreeMaker.decode(lineStarts, pos);
    }

    /** The packed position of a character offset. */
    public int toPosition(int offset) {
        return TreeMaker.encode(lineStarts, offset);
    }

    /** Every tree of the given tag, in source order. */
    public Tree[] findAll(final int tag) {
        TreeFilter f = new TreeFilter(this) {
            protected boolean accept(Tree t) {
                return t.tag == tag;
            }
        };
        return f.applyFilter();
    }

    /** Makes the class list (done on first use anyway). */
    public void enterClasses() {
        if (classes == null) {
            ArrayList l = new ArrayList();
            collectClasses(topLevel.defs, null, l);
            classes = (Class[]) l.toArray(new Class[l.size()]);
        }
    }

    private void collectClasses(com.sun.tools.javac.v8.util.List defs, Class outer, List out) {
        for (com.sun.tools.javac.v8.util.List l = defs; l != null && l.nonEmpty(); l = l.tail) {
            if (l.head instanceof Tree.ClassDef) {
                Tree.ClassDef cd = (Tree.ClassDef) l.head;
                Class c = new Class(cd, outer);
                out.add(c);
                collectClasses(cd.defs, c, out);
            }
        }
    }

    /** All the classes declared at the top level or as members, outer ones first. */
    public Class[] getClasses() {
        enterClasses();
        return classes;
    }

    /** The class of a qualified ("a.b.C", "a.b.C.Inner" or "a.b.C$Inner") or simple name. */
    public Class lookupClass(String name) {
        if (name == null) {
            return null;
        }
        String n = name.replace('$', '.');
        Class[] cs = getClasses();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i].getFullName().equals(n)) {
                return cs[i];
            }
        }
        for (int i = 0; i < cs.length; i++) {
            if (cs[i].getName().equals(n)) {
                return cs[i];
            }
        }
        return null;
    }

    public String getPackageName() {
        return topLevel.pid == null ? "" : com.sun.tools.javac.v8.tree.TreeInfo.fullName(topLevel.pid);
    }

    /** A class, method or field defined in the source, with its tree. */
    public class Definition {
        protected final Tree tree;
        protected final Class owner;

        Definition(Tree tree, Class owner) {
            this.tree = tree;
            this.owner = owner;
        }

        public Tree getTree() {
            return tree;
        }

        public Class getOwner() {
            return owner;
        }

        public String getName() {
            return String.valueOf(com.sun.tools.javac.v8.tree.TreeInfo.name(tree));
        }

        /** The packed position of the definition's name. */
        public int getPosition() {
            return tree.pos;
        }

        public int getStartPosition() {
            return tree.startpos;
        }

        public int getEndPosition() {
            return tree.endpos;
        }

        public int getFlags() {
            if (tree instanceof Tree.ClassDef) {
                return (int) ((Tree.ClassDef) tree).flags;
            }
            if (tree instanceof Tree.MethodDef) {
                return (int) ((Tree.MethodDef) tree).flags;
            }
            if (tree instanceof Tree.VarDef) {
                return (int) ((Tree.VarDef) tree).flags;
            }
            return 0;
        }

        public SourceInfo getSourceInfo() {
            return SourceInfo.this;
        }

        public String toString() {
            return getName();
        }
    }

    public class Class extends Definition {
        Class(Tree.ClassDef tree, Class owner) {
            super(tree, owner);
        }

        public String getFullName() {
            String n = getName();
            if (owner != null) {
                return owner.getFullName() + "." + n;
            }
            String p = getPackageName();
            return p.length() == 0 ? n : p + "." + n;
        }

        public boolean isInterface() {
            return (getFlags() & Symtab.INTERFACE) != 0;
        }

        public Field[] getFields() {
            ArrayList l = new ArrayList();
            for (com.sun.tools.javac.v8.util.List d = ((Tree.ClassDef) tree).defs; d != null && d.nonEmpty(); d = d.tail) {
                if (d.head instanceof Tree.VarDef && ((Tree.VarDef) d.head).ident != null) {
                    l.add(new Field((Tree.VarDef) d.head, this));
                }
            }
            return (Field[]) l.toArray(new Field[l.size()]);
        }

        public Method[] getMethods() {
            ArrayList l = new ArrayList();
            for (com.sun.tools.javac.v8.util.List d = ((Tree.ClassDef) tree).defs; d != null && d.nonEmpty(); d = d.tail) {
                if (d.head instanceof Tree.MethodDef) {
                    l.add(new Method((Tree.MethodDef) d.head, this));
                }
            }
            return (Method[]) l.toArray(new Method[l.size()]);
        }

        public Field lookupField(String name) {
            Field[] fs = getFields();
            for (int i = 0; i < fs.length; i++) {
                if (fs[i].getName().equals(name)) {
                    return fs[i];
                }
            }
            return null;
        }

        /** The method of that name whose parameter types (as written, or qualified) are the ones given. */
        public Method lookupMethod(String name, String[] paramTypes) {
            Method[] ms = getMethods();
            for (int i = 0; i < ms.length; i++) {
                if (ms[i].getName().equals(name) && ms[i].hasParameterTypes(paramTypes)) {
                    return ms[i];
                }
            }
            return null;
        }
    }

    public class Method extends Definition {
        Method(Tree.MethodDef tree, Class owner) {
            super(tree, owner);
        }

        public String getName() {
            Tree.MethodDef m = (Tree.MethodDef) tree;
            return m.name == m.name.table.init ? owner.getName() : m.name.toString();
        }

        public boolean isConstructor() {
            Tree.MethodDef m = (Tree.MethodDef) tree;
            return m.name == m.name.table.init;
        }

        /** The parameter types as written in the source. */
        public String[] getParameterTypes() {
            ArrayList l = new ArrayList();
            for (com.sun.tools.javac.v8.util.List p = ((Tree.MethodDef) tree).params; p != null && p.nonEmpty(); p = p.tail) {
                Tree.VarDef v = (Tree.VarDef) p.head;
                int a = v.vartype == null ? 0 : toOffset(v.vartype.startpos);
                int b = v.vartype == null ? 0 : toOffset(v.vartype.endpos);
                l.add(a < b && b <= text.length() ? text.substring(a, b).replaceAll("\\s", "") : "");
            }
            return (String[]) l.toArray(new String[l.size()]);
        }

        boolean hasParameterTypes(String[] types) {
            String[] mine = getParameterTypes();
            if (types == null) {
                return mine.length == 0;
            }
            if (types.length != mine.length) {
                return false;
            }
            for (int i = 0; i < mine.length; i++) {
                String t = types[i].replace('$', '.');
                if (!t.equals(mine[i]) && !t.endsWith("." + mine[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    public class Field extends Definition {
        Field(Tree.VarDef tree, Class owner) {
            super(tree, owner);
        }
    }
}
