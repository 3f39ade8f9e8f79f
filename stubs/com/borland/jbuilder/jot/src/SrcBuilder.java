// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.src, the source side of the class model), written from the plug-in's calls.
package com.borland.jbuilder.jot.src;

import com.sun.source.tree.*;
import com.sun.source.util.JavacTask;
import com.sun.source.util.SourcePositions;
import com.sun.source.util.Trees;

import java.lang.reflect.Modifier;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.tools.DiagnosticListener;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

/**
 * Builds the nodes of a source file from the trees of the JDK parser (JavacTask.parse()); the
 * positions come from SourcePositions, moved by base when a piece of text is parsed alone.
 */
class SrcBuilder {

    SrcFile file;
    CompilationUnitTree unit;
    SourcePositions sp;
    int base;
    int anonCount;

    SrcBuilder(SrcFile file, String text, int base) {
        this.file = file;
        this.base = base;
        final String src = text;
        JavaCompiler jc = ToolProvider.getSystemJavaCompiler();
        JavaFileObject fo = new SimpleJavaFileObject(URI.create("string:///Source.java"), JavaFileObject.Kind.SOURCE) {
            public CharSequence getCharContent(boolean ignoreErrors) {
                return src;
            }
        };
        DiagnosticListener quiet = new DiagnosticListener() {
            public void report(javax.tools.Diagnostic d) {
            }
        };
        JavacTask task = (JavacTask) jc.getTask(null, null, quiet, Arrays.asList(new String[] {"-proc:none"}),
                                                null, Arrays.asList(new JavaFileObject[] {fo}));
        try {
            Iterator it = task.parse().iterator();
            unit = (CompilationUnitTree) it.next();
        } catch (java.io.IOException ex) {
            throw new com.borland.jbuilder.jot.JotParseException(ex.getMessage());
        }
        sp = Trees.instance(task).getSourcePositions();
    }

    int start(Tree t) {
        return (int) sp.getStartPosition(unit, t) + base;
    }

    /** The end of the tree; a tree the parser made up after an error ends where it starts. */
    int end(Tree t) {
        long e = sp.getEndPosition(unit, t);
        return e < 0 ? start(t) : (int) e + base;
    }

    // ------------------------------------------------------------ entry points

    static void buildFile(SrcFile f) {
        SrcBuilder b = new SrcBuilder(f, f.text.toString(), 0);
        CompilationUnitTree u = b.unit;
        if (u.getPackageName() != null) {
            f.pkg = u.getPackageName().toString();
            f.pkgEnd = b.end(u.getPackage());
        }
        List imps = u.getImports();
        for (int i = 0; i < imps.size(); i++) {
            ImportTree it = (ImportTree) imps.get(i);
            String n = it.getQualifiedIdentifier().toString();
            f.imports.add(new Imp(f, b.start(it), b.end(it), n));
        }
        List types = u.getTypeDecls();
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i) instanceof ClassTree) {
                f.classes.add(b.buildClass((ClassTree) types.get(i), f, null, false));
            }
        }
    }

    /** Builds the member that the text at offset at of the class body declares. */
    static Elem buildMember(SrcClass owner, String text, int at) {
        String pre = "class _W {";
        SrcBuilder b = new SrcBuilder(owner.file, pre + text + "}", at - pre.length());
        ClassTree c = (ClassTree) b.unit.getTypeDecls().get(0);
        Tree m = (Tree) c.getMembers().get(c.getMembers().size() - 1);
        return b.buildMember(m, owner);
    }

    /** Builds the statements of the text at offset at of the block. */
    static ArrayList buildStatements(Block owner, String text, int at) {
        String pre = "class _W { void _m() {";
        SrcBuilder b = new SrcBuilder(owner.file, pre + text + "}}", at - pre.length());
        ClassTree c = (ClassTree) b.unit.getTypeDecls().get(0);
        MethodTree m = (MethodTree) c.getMembers().get(c.getMembers().size() - 1);
        List l = m.getBody().getStatements();
        ArrayList r = new ArrayList();
        SrcClass cls = enclosingClass(owner);
        for (int i = 0; i < l.size(); i++) {
            r.add(b.stmt((StatementTree) l.get(i), owner, cls));
        }
        return r;
    }

    /** Parses the header of the method again: parameters, throws clause and modifiers. */
    static void reparseHeader(SrcMethod m, String header) {
        String pre = "class " + (m.isCtor ? m.name : "_W") + " {";
        SrcBuilder b = new SrcBuilder(m.file, pre + header + "}", m.p[0] - pre.length());
        ClassTree c = (ClassTree) b.unit.getTypeDecls().get(0);
        MethodTree t = (MethodTree) c.getMembers().get(c.getMembers().size() - 1);
        m.params.clear();
        m.throwsRefs.clear();
        b.header(t, m);
    }

    static SrcClass enclosingClass(Elem e) {
        while (e != null && !(e instanceof SrcClass)) {
            e = e.parent;
        }
        return (SrcClass) e;
    }

    // ------------------------------------------------------------ classes and members

    SrcClass buildClass(ClassTree t, Elem parent, SrcClass outer, boolean local) {
        int s = start(t);
        int e = end(t);
        SrcClass c;
        String simple = t.getSimpleName().toString();
        if (outer == null) {
            c = new SrcClass(file, parent, s, e);
            c.name = file.pkg.length() == 0 ? simple : file.pkg + "." + simple;
        } else if (simple.length() == 0) {
            c = new SrcAnonymousClass(file, parent, s, e);
            SrcClass top = outer;
            while (top.outer != null) {
                top = top.outer;
            }
            c.name = String.valueOf(++top.anonCount);
        } else {
            c = new SrcInnerClass(file, parent, s, e);
            c.name = outer.name + "$" + (local ? "1" : "") + simple;
        }
        c.simpleName = simple;
        c.outer = outer;
        Tree.Kind k = t.getKind();
        c.isInterface = k == Tree.Kind.INTERFACE || k == Tree.Kind.ANNOTATION_TYPE;
        c.modifiers = modifiers(t.getModifiers()) | (c.isInterface ? Modifier.INTERFACE | Modifier.ABSTRACT : 0);
        if (outer != null && outer.isInterface) {
            c.modifiers |= Modifier.PUBLIC | Modifier.STATIC;
        }
        int header = Math.max(s, end(t.getModifiers()));
        int nameEnd = header;
        if (simple.length() > 0) {
            String word = c.isInterface ? "interface" : k == Tree.Kind.ENUM ? "enum" : k == Tree.Kind.CLASS ? "class" : "record";
            int kw = file.text.indexOf(word, header);
            int n = kw < 0 ? -1 : file.text.indexOf(simple, kw);
            nameEnd = n < 0 ? header : n + simple.length();
        }
        List tps = t.getTypeParameters();
        if (!tps.isEmpty()) {
            nameEnd = file.text.indexOf(">", end((Tree) tps.get(tps.size() - 1))) + 1;
        }
        header = nameEnd;
        c.p[5] = c.p[6] = c.p[7] = -1;
        Tree ext = t.getExtendsClause();
        List impl = t.getImplementsClause();
        if (ext != null) {
            c.superRef = typeRef(c, ext);
            c.p[5] = start(ext);
            c.p[6] = end(ext);
            header = c.p[6];
        }
        for (int i = 0; i < impl.size(); i++) {
            Tree it = (Tree) impl.get(i);
            c.ifaceRefs.add(typeRef(c, it));
            header = c.p[7] = end(it);
        }
        c.p[4] = header;
        c.p[8] = nameEnd;
        int open = file.text.indexOf("{", simple.length() == 0 ? s : header);
        c.p[2] = open;
        c.p[3] = e - 1;
        List ms = t.getMembers();
        for (int i = 0; i < ms.size(); i++) {
            Elem m = buildMember((Tree) ms.get(i), c);
            if (m != null) {
                c.members.add(m);
            }
        }
        return c;
    }

    Elem buildMember(Tree t, SrcClass c) {
        if (t instanceof MethodTree && !((MethodTree) t).getName().contentEquals("<error>")) {
            MethodTree mt = (MethodTree) t;
            boolean ctor = mt.getReturnType() == null;
            SrcMethod m = ctor ? new SrcConstructor(file, c, start(t), end(t)) : new SrcMethod(file, c, start(t), end(t));
            m.isCtor = ctor;
            m.name = ctor ? c.simpleName : mt.getName().toString();
            m.returnType = ctor ? new TypeRef(file, c, "void", start(t), start(t)) : typeRef(c, mt.getReturnType());
            header(mt, m);
            if (mt.getBody() != null) {
                m.body = (Block) stmt(mt.getBody(), m, c);
            }
            return m;
        }
        if (t instanceof VariableTree && !((VariableTree) t).getName().contentEquals("<error>")) {
            VariableTree vt = (VariableTree) t;
            FieldDecl f = new FieldDecl(file, c, start(t), end(t));
            var(vt, f, c);
            if (c.isInterface) {
                f.modifiers |= Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL;
            }
            return f;
        }
        if (t instanceof ClassTree) {
            return buildClass((ClassTree) t, c, c, false);
        }
        return null;
    }

    /** Modifiers, parameters and throws clause of a method, with the marks of its header. */
    void header(MethodTree mt, SrcMethod m) {
        SrcClass c = m.owner;
        m.modifiers = modifiers(mt.getModifiers());
        if (c.isInterface) {
            m.modifiers |= Modifier.PUBLIC | (mt.getBody() == null ? Modifier.ABSTRACT : 0);
        }
        int ms = start(mt);
        int me = Math.max(ms, end(mt.getModifiers()));
        while (me < file.text.length() && Character.isWhitespace(file.text.charAt(me)) && me > ms) {
            me++;
        }
        m.p[2] = ms;
        m.p[3] = me;
        List ps = mt.getParameters();
        int from = me;
        if (mt.getReturnType() != null) {
            from = end(mt.getReturnType());
        }
        m.p[4] = file.text.indexOf("(", from);
        int last = m.p[4] + 1;
        for (int i = 0; i < ps.size(); i++) {
            VariableTree vt = (VariableTree) ps.get(i);
            Param p = new Param(file, m, start(vt), end(vt));
            p.name = vt.getName().toString();
            p.type = typeRef(c, vt.getType());
            p.modifiers = modifiers(vt.getModifiers());
            m.params.add(p);
            last = p.p[1];
        }
        m.p[5] = file.text.indexOf(")", last);
        m.p[6] = -1;
        List th = mt.getThrows();
        for (int i = 0; i < th.size(); i++) {
            Tree x = (Tree) th.get(i);
            m.throwsRefs.add(typeRef(c, x));
            m.p[6] = end(x);
        }
    }

    void var(VariableTree vt, VarDecl v, SrcClass c) {
        v.name = vt.getName().toString();
        v.type = vt.getType() == null ? new TypeRef(file, c, "var", start(vt), start(vt)) : typeRef(c, vt.getType());
        v.modifiers = modifiers(vt.getModifiers());
        if (vt.getInitializer() != null) {
            v.expr = expr(vt.getInitializer(), v, c);
        }
    }

    // ------------------------------------------------------------ statements

    Stmt stmt(StatementTree t, Elem parent, SrcClass c) {
        int s = start(t);
        int e = end(t);
        Stmt r;
        if (t instanceof BlockTree) {
            Block b = new Block(file, parent, file.text.indexOf("{", s), e);
            List l = ((BlockTree) t).getStatements();
            for (int i = 0; i < l.size(); i++) {
                Tree x = (Tree) l.get(i);
                if (x instanceof ClassTree) {
                    b.classes.add(buildClass((ClassTree) x, b, c, true));
                } else {
                    b.stmts.add(stmt((StatementTree) x, b, c));
                }
            }
            return b;
        }
        if (t instanceof IfTree) {
            IfTree x = (IfTree) t;
            r = new IfStmt(file, parent, s, e);
            r.expr = expr(unparen(x.getCondition()), r, c);
            r.then = stmt(x.getThenStatement(), r, c);
            r.other = x.getElseStatement() == null ? null : stmt(x.getElseStatement(), r, c);
            r.block = blockOf(r.then);
            return r;
        }
        if (t instanceof WhileLoopTree) {
            WhileLoopTree x = (WhileLoopTree) t;
            r = new WhileStmt(file, parent, s, e);
            r.expr = expr(unparen(x.getCondition()), r, c);
            r.block = blockOf(stmt(x.getStatement(), r, c));
            return r;
        }
        if (t instanceof DoWhileLoopTree) {
            DoWhileLoopTree x = (DoWhileLoopTree) t;
            r = new DoStmt(file, parent, s, e);
            r.block = blockOf(stmt(x.getStatement(), r, c));
            r.expr = expr(unparen(x.getCondition()), r, c);
            return r;
        }
        if (t instanceof ForLoopTree) {
            ForLoopTree x = (ForLoopTree) t;
            r = new ForStmt(file, parent, s, e);
            List l = x.getInitializer();
            for (int i = 0; i < l.size(); i++) {
                r.list.add(stmt((StatementTree) l.get(i), r, c));
            }
            r.expr = x.getCondition() == null ? null : expr(unparen(x.getCondition()), r, c);
            l = x.getUpdate();
            for (int i = 0; i < l.size(); i++) {
                r.list2.add(stmt((StatementTree) l.get(i), r, c));
            }
            r.block = blockOf(stmt(x.getStatement(), r, c));
            return r;
        }
        if (t instanceof EnhancedForLoopTree) {
            EnhancedForLoopTree x = (EnhancedForLoopTree) t;
            r = new ForStmt(file, parent, s, e);
            r.list.add(stmt(x.getVariable(), r, c));
            r.expr = expr(unparen(x.getExpression()), r, c);
            r.block = blockOf(stmt(x.getStatement(), r, c));
            return r;
        }
        if (t instanceof TryTree) {
            TryTree x = (TryTree) t;
            r = new TryStmt(file, parent, s, e);
            r.block = (Block) stmt(x.getBlock(), r, c);
            List l = x.getCatches();
            for (int i = 0; i < l.size(); i++) {
                CatchTree ct = (CatchTree) l.get(i);
                Stmt k = new CatchStmt(file, r, start(ct), end(ct));
                VariableTree vt = ct.getParameter();
                k.param = new Param(file, k, start(vt), end(vt));
                k.param.name = vt.getName().toString();
                k.param.type = typeRef(c, vt.getType());
                k.block = (Block) stmt(ct.getBlock(), k, c);
                r.list.add(k);
            }
            if (x.getFinallyBlock() != null) {
                BlockTree fb = x.getFinallyBlock();
                int fs = file.text.lastIndexOf("finally", start(fb));
                r.fin = new FinallyStmt(file, r, fs < s ? start(fb) : fs, end(fb));
                r.fin.block = (Block) stmt(fb, r.fin, c);
            }
            return r;
        }
        if (t instanceof LabeledStatementTree) {
            LabeledStatementTree x = (LabeledStatementTree) t;
            r = new LabelledStmt(file, parent, s, e);
            r.label = x.getLabel().toString();
            r.then = stmt(x.getStatement(), r, c);
            return r;
        }
        if (t instanceof ThrowTree) {
            r = new ThrowStmt(file, parent, s, e);
            r.expr = expr(((ThrowTree) t).getExpression(), r, c);
            return r;
        }
        if (t instanceof ReturnTree) {
            r = new ReturnStmt(file, parent, s, e);
            if (((ReturnTree) t).getExpression() != null) {
                r.expr = expr(((ReturnTree) t).getExpression(), r, c);
            }
            return r;
        }
        if (t instanceof BreakTree) {
            r = new BreakStmt(file, parent, s, e);
            r.label = ((BreakTree) t).getLabel() == null ? null : ((BreakTree) t).getLabel().toString();
            return r;
        }
        if (t instanceof ContinueTree) {
            r = new ContinueStmt(file, parent, s, e);
            r.label = ((ContinueTree) t).getLabel() == null ? null : ((ContinueTree) t).getLabel().toString();
            return r;
        }
        if (t instanceof SwitchTree) {
            SwitchTree x = (SwitchTree) t;
            r = new SwitchStmt(file, parent, s, e);
            r.expr = expr(unparen(x.getExpression()), r, c);
            List l = x.getCases();
            for (int i = 0; i < l.size(); i++) {
                CaseTree ct = (CaseTree) l.get(i);
                List ex = ct.getExpressions();
                Stmt k = ex.isEmpty() ? (Stmt) new DefaultStmt(file, r, start(ct), end(ct))
                                      : new CaseStmt(file, r, start(ct), end(ct));
                if (!ex.isEmpty()) {
                    k.expr = expr((Tree) ex.get(0), k, c);
                    r.list.add(k);
                } else {
                    r.other = k;
                }
                List st = ct.getStatements();
                for (int j = 0; st != null && j < st.size(); j++) {
                    k.stmts.add(stmt((StatementTree) st.get(j), k, c));
                }
            }
            return r;
        }
        if (t instanceof SynchronizedTree) {
            SynchronizedTree x = (SynchronizedTree) t;
            r = new SyncStmt(file, parent, s, e);
            r.expr = expr(unparen(x.getExpression()), r, c);
            r.block = (Block) stmt(x.getBlock(), r, c);
            return r;
        }
        if (t instanceof ExpressionStatementTree) {
            r = new ExprStmt(file, parent, s, e);
            r.expr = expr(((ExpressionStatementTree) t).getExpression(), r, c);
            return r;
        }
        if (t instanceof VariableTree) {
            VarDecl v = new VarDecl(file, parent, s, e);
            var((VariableTree) t, v, c);
            return v;
        }
        return new Stmt(file, parent, s, e);
    }

    /** The expression inside the parentheses of an if, while, switch or synchronized. */
    static Tree unparen(Tree t) {
        return t instanceof ParenthesizedTree ? ((ParenthesizedTree) t).getExpression() : t;
    }

    static Block blockOf(Stmt s) {
        return s instanceof Block ? (Block) s : null;
    }

    // ------------------------------------------------------------ expressions

    Expr expr(Tree t, Elem parent, SrcClass c) {
        int s = start(t);
        int e = end(t);
        if (t instanceof AssignmentTree || t instanceof CompoundAssignmentTree) {
            Assign a = new Assign(file, parent, s, e);
            Tree v = t instanceof AssignmentTree ? ((AssignmentTree) t).getVariable() : ((CompoundAssignmentTree) t).getVariable();
            Tree x = t instanceof AssignmentTree ? ((AssignmentTree) t).getExpression() : ((CompoundAssignmentTree) t).getExpression();
            a.lhs = expr(v, a, c);
            a.rhs = expr(x, a, c);
            return a;
        }
        if (t instanceof ConditionalExpressionTree) {
            ConditionalExpressionTree x = (ConditionalExpressionTree) t;
            Cond k = new Cond(file, parent, s, e);
            k.cmp = expr(x.getCondition(), k, c);
            k.lhs = expr(x.getTrueExpression(), k, c);
            k.rhs = expr(x.getFalseExpression(), k, c);
            return k;
        }
        if (t instanceof BinaryTree) {
            Cond k = new Cond(file, parent, s, e);
            k.lhs = expr(((BinaryTree) t).getLeftOperand(), k, c);
            k.rhs = expr(((BinaryTree) t).getRightOperand(), k, c);
            return k;
        }
        if (t instanceof MethodInvocationTree) {
            MethodInvocationTree x = (MethodInvocationTree) t;
            Call k = new Call(file, parent, s, e);
            Tree sel = x.getMethodSelect();
            k.name = sel instanceof MemberSelectTree ? ((MemberSelectTree) sel).getIdentifier().toString() : sel.toString();
            if (sel instanceof MemberSelectTree) {
                k.op = expr(((MemberSelectTree) sel).getExpression(), k, c);
            }
            List l = x.getArguments();
            for (int i = 0; i < l.size(); i++) {
                k.args.add(expr((Tree) l.get(i), k, c));
            }
            return k;
        }
        if (t instanceof NewClassTree) {
            NewClassTree x = (NewClassTree) t;
            New k = new New(file, parent, s, e);
            List l = x.getArguments();
            for (int i = 0; i < l.size(); i++) {
                k.args.add(expr((Tree) l.get(i), k, c));
            }
            if (x.getClassBody() != null) {
                int from = l.isEmpty() ? s : end((Tree) l.get(l.size() - 1));
                SrcClass a = buildClass(x.getClassBody(), k, c, false);
                a.p[0] = file.text.indexOf("{", from);
                a.p[2] = a.p[0];
                a.superRef = typeRef(c, x.getIdentifier());
                k.anon = a;
            }
            return k;
        }
        Expr r = new Expr(file, parent, s, e);
        Tree inner = null;
        if (t instanceof ParenthesizedTree) {
            inner = ((ParenthesizedTree) t).getExpression();
        } else if (t instanceof TypeCastTree) {
            inner = ((TypeCastTree) t).getExpression();
        } else if (t instanceof UnaryTree) {
            inner = ((UnaryTree) t).getExpression();
        } else if (t instanceof MemberSelectTree) {
            inner = ((MemberSelectTree) t).getExpression();
        } else if (t instanceof ArrayAccessTree) {
            inner = ((ArrayAccessTree) t).getExpression();
        } else if (t instanceof InstanceOfTree) {
            inner = ((InstanceOfTree) t).getExpression();
        } else if (t instanceof IdentifierTree) {
            r.ident = ((IdentifierTree) t).getName().toString();
        }
        if (inner != null) {
            r.op = expr(inner, r, c);
        }
        return r;
    }

    // ------------------------------------------------------------ helpers

    TypeRef typeRef(SrcClass c, Tree t) {
        return new TypeRef(file, c, typeName(t), start(t), end(t));
    }

    /** The written name of a type, without type arguments. */
    static String typeName(Tree t) {
        if (t instanceof ParameterizedTypeTree) {
            return typeName(((ParameterizedTypeTree) t).getType());
        }
        if (t instanceof ArrayTypeTree) {
            return typeName(((ArrayTypeTree) t).getType()) + "[]";
        }
        if (t instanceof AnnotatedTypeTree) {
            return typeName(((AnnotatedTypeTree) t).getUnderlyingType());
        }
        return t.toString();
    }

    static int modifiers(ModifiersTree mt) {
        int m = 0;
        Set flags = mt.getFlags();
        for (Iterator it = flags.iterator(); it.hasNext();) {
            String f = it.next().toString();
            m |= "public".equals(f) ? Modifier.PUBLIC : "protected".equals(f) ? Modifier.PROTECTED
                 : "private".equals(f) ? Modifier.PRIVATE : "abstract".equals(f) ? Modifier.ABSTRACT
                 : "static".equals(f) ? Modifier.STATIC : "final".equals(f) ? Modifier.FINAL
                 : "synchronized".equals(f) ? Modifier.SYNCHRONIZED : "native".equals(f) ? Modifier.NATIVE
                 : "transient".equals(f) ? Modifier.TRANSIENT : "volatile".equals(f) ? Modifier.VOLATILE
                 : "strictfp".equals(f) ? Modifier.STRICT : 0;
        }
        return m;
    }
}
