// Stand-in for the old javac (com.sun.tools.javac.v8.tree.TreeMaker), written from the plug-in's calls.
package com.sun.tools.javac.v8.tree;

import com.sun.source.tree.*;
import com.sun.source.util.SourcePositions;
import com.sun.source.util.TreePath;
import com.sun.source.util.Trees;
import com.sun.tools.javac.v8.code.Symbol;
import com.sun.tools.javac.v8.code.Symtab;
import com.sun.tools.javac.v8.code.Type;
import com.sun.tools.javac.v8.util.List;
import com.sun.tools.javac.v8.util.Name;
import com.sun.tools.javac.v8.util.Position;

import java.util.ArrayList;
import java.util.Iterator;

import javax.lang.model.element.Element;

/**
 * Makes the old javac's tree of a compilation unit from the tree of the JDK's own parser
 * (com.sun.source.tree), with packed 1-based line/column positions and, when the unit was attributed,
 * the symbols of the definitions and names.
 */
public class TreeMaker {
    private final CompilationUnitTree unit;
    private final SourcePositions positions;
    private final Trees trees;
    private final Symtab symtab;
    private final String text;
    private final int[] lineStarts;
    private final Name.Table names = Name.Table.instance();
    /** The statements a break or continue may leave, innermost last. */
    private final ArrayList jumpTargets = new ArrayList();
    private final ArrayList labels = new ArrayList();

    /** trees and symtab are null when the unit was only parsed. */
    public TreeMaker(CompilationUnitTree unit, SourcePositions positions, Trees trees, Symtab symtab, String text) {
        this.unit = unit;
        this.positions = positions;
        this.trees = trees;
        this.symtab = symtab;
        this.text = text;
        this.lineStarts = lineStarts(text);
    }

    /** The offsets at which the lines of a text begin. */
    public static int[] lineStarts(String text) {
        int n = 1;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                n++;
            }
        }
        int[] starts = new int[n];
        int k = 1;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                starts[k++] = i + 1;
            }
        }
        return starts;
    }

    /** The packed position of a character offset. */
    public static int encode(int[] lineStarts, int offset) {
        if (offset < 0) {
            return Position.NOPOS;
        }
        int lo = 0;
        int hi = lineStarts.length - 1;
        while (lo < hi) {
            int mid = (lo + hi + 1) / 2;
            if (lineStarts[mid] <= offset) {
                lo = mid;
            } else {
                hi = mid - 1;
            }
        }
        return Position.make(lo + 1, offset - lineStarts[lo] + 1);
    }

    /** The character offset of a packed position. */
    public static int decode(int[] lineStarts, int pos) {
        int line = Position.line(pos);
        if (line < 1) {
            return 0;
        }
        if (line > lineStarts.length) {
            line = lineStarts.length;
        }
        return lineStarts[line - 1] + Position.column(pos) - 1;
    }

    public Tree.TopLevel translate() {
        return (Tree.TopLevel) convert(new TreePath(unit));
    }

    private int start(com.sun.source.tree.Tree t) {
        return (int) positions.getStartPosition(unit, t);
    }

    private int end(com.sun.source.tree.Tree t) {
        return (int) positions.getEndPosition(unit, t);
    }

    private Name name(CharSequence s) {
        return names.fromString(s.toString());
    }

    private Symbol sym(TreePath path) {
        if (trees == null) {
            return null;
        }
        try {
            Element e = trees.getElement(path);
            return symtab.symbol(e);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private Tree conv(TreePath parent, com.sun.source.tree.Tree t) {
        return t == null ? null : convert(new TreePath(parent, t));
    }

    private List convList(TreePath parent, java.util.List ts) {
        ArrayList l = new ArrayList();
        if (ts != null) {
            Iterator it = ts.iterator();
            while (it.hasNext()) {
                Tree c = conv(parent, (com.sun.source.tree.Tree) it.next());
                if (c != null) {
                    l.add(c);
                }
            }
        }
        return List.make(l);
    }

    /** An identifier for the declared name, searched in the text from an offset on. */
    private Tree.Ident nameIdent(CharSequence nm, int from, int limit) {
        String s = nm.toString();
        if (s.length() == 0 || s.startsWith("<") || from < 0) {
            return null;
        }
        if (limit < 0 || limit > text.length()) {
            limit = text.length();
        }
        int i = text.indexOf(s, from);
        while (i >= 0 && i + s.length() <= limit) {
            boolean before = i == 0 || !Character.isJavaIdentifierPart(text.charAt(i - 1));
            int j = i + s.length();
            boolean after = j >= text.length() || !Character.isJavaIdentifierPart(text.charAt(j));
            if (before && after) {
                Tree.Ident id = new Tree.Ident();
                id.name = name(s);
                id.pos = id.startpos = encode(lineStarts, i);
                id.endpos = encode(lineStarts, j);
                return id;
            }
            i = text.indexOf(s, i + 1);
        }
        return null;
    }

    private int after(com.sun.source.tree.Tree t, int fallback) {
        int e = t == null ? -1 : end(t);
        return e > fallback ? e : fallback;
    }

    private Tree convert(TreePath path) {
        com.sun.source.tree.Tree t = path.getLeaf();
        Tree r = make(path, t);
        int s = start(t);
        int e = end(t);
        r.startpos = encode(lineStarts, s);
        r.endpos = e < 0 || s < 0 ? Position.NOPOS : encode(lineStarts, e);
        if (r.pos == 0) {
            r.pos = r.startpos;
        }
        return r;
    }

    private Tree make(TreePath path, com.sun.source.tree.Tree t) {
        if (t instanceof CompilationUnitTree) {
            CompilationUnitTree u = (CompilationUnitTree) t;
            Tree.TopLevel r = new Tree.TopLevel();
            r.pid = conv(path, u.getPackageName());
            ArrayList defs = new ArrayList(u.getImports());
            defs.addAll(u.getTypeDecls());
            r.defs = convList(path, defs);
            if (r.pid != null && symtab != null) {
                Symbol p = sym(new TreePath(path, u.getPackageName()));
                if (p instanceof Symbol.PackageSymbol) {
                    r.packge = (Symbol.PackageSymbol) p;
                }
            }
            return r;
        }
        if (t instanceof ImportTree) {
            Tree.Import r = new Tree.Import();
            r.qualid = conv(path, ((ImportTree) t).getQualifiedIdentifier());
            r.staticImport = ((ImportTree) t).isStatic();
            return r;
        }
        if (t instanceof ClassTree) {
            ClassTree c = (ClassTree) t;
            Tree.ClassDef r = new Tree.ClassDef();
            r.flags = Symtab.flags(c.getModifiers().getFlags());
            if (c.getKind() == com.sun.source.tree.Tree.Kind.INTERFACE
                || c.getKind() == com.sun.source.tree.Tree.Kind.ANNOTATION_TYPE) {
                r.flags |= Symtab.INTERFACE;
            }
            r.name = name(c.getSimpleName());
            r.ident = nameIdent(c.getSimpleName(), after(c.getModifiers(), start(c)), end(c));
            if (r.ident != null) {
                r.pos = r.ident.pos;
            }
            r.typarams = convList(path, c.getTypeParameters());
            r.extending = conv(path, c.getExtendsClause());
            r.implementing = convList(path, c.getImplementsClause());
            jumpTargets.add(null);
            r.defs = convList(path, c.getMembers());
            jumpTargets.remove(jumpTargets.size() - 1);
            Symbol s = sym(path);
            if (s instanceof Symbol.ClassSymbol) {
                r.sym = (Symbol.ClassSymbol) s;
                r.type = s.type;
            }
            return r;
        }
        if (t instanceof MethodTree) {
            MethodTree m = (MethodTree) t;
            Tree.MethodDef r = new Tree.MethodDef();
            r.flags = Symtab.flags(m.getModifiers().getFlags());
            r.name = name(m.getName());
            int from = after(m.getReturnType(), after(m.getModifiers(), start(m)));
            if (!m.getTypeParameters().isEmpty()) {
                from = after((com.sun.source.tree.Tree) m.getTypeParameters().get(m.getTypeParameters().size() - 1), from);
            }
            if (r.name == names.init) {
                ClassTree owner = (ClassTree) path.getParentPath().getLeaf();
                r.ident = nameIdent(owner.getSimpleName(), from, end(m));
            } else {
                r.ident = nameIdent(m.getName(), from, end(m));
            }
            if (r.ident != null) {
                r.pos = r.ident.pos;
            }
            r.typarams = convList(path, m.getTypeParameters());
            r.restype = conv(path, m.getReturnType());
            r.params = convList(path, m.getParameters());
            r.thrown = convList(path, m.getThrows());
            r.body = (Tree.Block) conv(path, m.getBody());
            Symbol s = sym(path);
            if (s instanceof Symbol.MethodSymbol) {
                r.sym = (Symbol.MethodSymbol) s;
                r.type = s.type;
            }
            return r;
        }
        if (t instanceof VariableTree) {
            VariableTree v = (VariableTree) t;
            Tree.VarDef r = new Tree.VarDef();
            r.flags = Symtab.flags(v.getModifiers().getFlags());
            r.name = name(v.getName());
            int typeEnd = v.getType() == null ? -1 : end(v.getType());
            int from = typeEnd > 0 ? typeEnd : after(v.getModifiers(), start(v));
            r.ident = nameIdent(v.getName(), from, end(v));
            if (r.ident != null) {
                r.pos = r.ident.pos;
            }
            r.vartype = typeEnd > 0 ? conv(path, v.getType()) : null;
            r.init = conv(path, v.getInitializer());
            Symbol s = sym(path);
            if (s instanceof Symbol.VarSymbol) {
                r.sym = (Symbol.VarSymbol) s;
                r.type = s.type;
            }
            return r;
        }
        if (t instanceof EmptyStatementTree) {
            return new Tree.Skip();
        }
        if (t instanceof BlockTree) {
            Tree.Block r = new Tree.Block();
            r.flags = ((BlockTree) t).isStatic() ? Symtab.STATIC : 0;
            r.stats = convList(path, ((BlockTree) t).getStatements());
            return r;
        }
        if (t instanceof DoWhileLoopTree) {
            Tree.DoLoop r = new Tree.DoLoop();
            jumpTargets.add(r);
            r.body = conv(path, ((DoWhileLoopTree) t).getStatement());
            jumpTargets.remove(jumpTargets.size() - 1);
            r.cond = conv(path, ((DoWhileLoopTree) t).getCondition());
            return r;
        }
        if (t instanceof WhileLoopTree) {
            Tree.WhileLoop r = new Tree.WhileLoop();
            r.cond = conv(path, ((WhileLoopTree) t).getCondition());
            jumpTargets.add(r);
            r.body = conv(path, ((WhileLoopTree) t).getStatement());
            jumpTargets.remove(jumpTargets.size() - 1);
            return r;
        }
        if (t instanceof ForLoopTree) {
            ForLoopTree f = (ForLoopTree) t;
            Tree.ForLoop r = new Tree.ForLoop();
            r.init = convList(path, f.getInitializer());
            r.cond = conv(path, f.getCondition());
            r.step = convList(path, f.getUpdate());
            jumpTargets.add(r);
            r.body = conv(path, f.getStatement());
            jumpTargets.remove(jumpTargets.size() - 1);
            return r;
        }
        if (t instanceof EnhancedForLoopTree) {
            EnhancedForLoopTree f = (EnhancedForLoopTree) t;
            Tree.ForLoop r = new Tree.ForLoop();
            ArrayList init = new ArrayList();
            init.add(f.getVariable());
            r.init = convList(path, init);
            r.cond = conv(path, f.getExpression());
            r.step = List.make();
            jumpTargets.add(r);
            r.body = conv(path, f.getStatement());
            jumpTargets.remove(jumpTargets.size() - 1);
            return r;
        }
        if (t instanceof LabeledStatementTree) {
            Tree.Labelled r = new Tree.Labelled();
            r.label = name(((LabeledStatementTree) t).getLabel());
            labels.add(r);
            r.body = conv(path, ((LabeledStatementTree) t).getStatement());
            labels.remove(labels.size() - 1);
            return r;
        }
        if (t instanceof SwitchTree) {
            Tree.Switch r = new Tree.Switch();
            r.selector = conv(path, ((SwitchTree) t).getExpression());
            jumpTargets.add(r);
            r.cases = convList(path, ((SwitchTree) t).getCases());
            jumpTargets.remove(jumpTargets.size() - 1);
            return r;
        }
        if (t instanceof CaseTree) {
            Tree.Case r = new Tree.Case();
            r.pat = conv(path, ((CaseTree) t).getExpression());
            r.stats = convList(path, ((CaseTree) t).getStatements());
            return r;
        }
        if (t instanceof SynchronizedTree) {
            Tree.Synchronized r = new Tree.Synchronized();
            r.lock = conv(path, ((SynchronizedTree) t).getExpression());
            r.body = conv(path, ((SynchronizedTree) t).getBlock());
            return r;
        }
        if (t instanceof TryTree) {
            Tree.Try r = new Tree.Try();
            r.body = conv(path, ((TryTree) t).getBlock());
            r.catchers = convList(path, ((TryTree) t).getCatches());
            r.finalizer = conv(path, ((TryTree) t).getFinallyBlock());
            return r;
        }
        if (t instanceof CatchTree) {
            Tree.Catch r = new Tree.Catch();
            r.param = (Tree.VarDef) conv(path, ((CatchTree) t).getParameter());
            r.body = conv(path, ((CatchTree) t).getBlock());
            return r;
        }
        if (t instanceof ConditionalExpressionTree) {
            ConditionalExpressionTree c = (ConditionalExpressionTree) t;
            Tree.Conditional r = new Tree.Conditional();
            r.cond = conv(path, c.getCondition());
            r.truepart = conv(path, c.getTrueExpression());
            r.falsepart = conv(path, c.getFalseExpression());
            return r;
        }
        if (t instanceof IfTree) {
            Tree.If r = new Tree.If();
            r.cond = conv(path, ((IfTree) t).getCondition());
            r.thenpart = conv(path, ((IfTree) t).getThenStatement());
            r.elsepart = conv(path, ((IfTree) t).getElseStatement());
            return r;
        }
        if (t instanceof ExpressionStatementTree) {
            Tree.Exec r = new Tree.Exec();
            r.expr = conv(path, ((ExpressionStatementTree) t).getExpression());
            return r;
        }
        if (t instanceof BreakTree) {
            Tree.Break r = new Tree.Break();
            CharSequence l = ((BreakTree) t).getLabel();
            r.label = l == null ? null : name(l);
            r.target = target(r.label, false);
            return r;
        }
        if (t instanceof ContinueTree) {
            Tree.Continue r = new Tree.Continue();
            CharSequence l = ((ContinueTree) t).getLabel();
            r.label = l == null ? null : name(l);
            r.target = target(r.label, true);
            return r;
        }
        if (t instanceof ReturnTree) {
            Tree.Return r = new Tree.Return();
            r.expr = conv(path, ((ReturnTree) t).getExpression());
            return r;
        }
        if (t instanceof ThrowTree) {
            Tree.Throw r = new Tree.Throw();
            r.expr = conv(path, ((ThrowTree) t).getExpression());
            return r;
        }
        if (t instanceof AssertTree) {
            Tree.Assert r = new Tree.Assert();
            r.cond = conv(path, ((AssertTree) t).getCondition());
            r.detail = conv(path, ((AssertTree) t).getDetail());
            return r;
        }
        if (t instanceof MethodInvocationTree) {
            Tree.Apply r = new Tree.Apply();
            r.meth = conv(path, ((MethodInvocationTree) t).getMethodSelect());
            r.args = convList(path, ((MethodInvocationTree) t).getArguments());
            return r;
        }
        if (t instanceof NewClassTree) {
            NewClassTree n = (NewClassTree) t;
            Tree.NewClass r = new Tree.NewClass();
            r.encl = conv(path, n.getEnclosingExpression());
            r.clazz = conv(path, n.getIdentifier());
            r.args = convList(path, n.getArguments());
            r.def = (Tree.ClassDef) conv(path, n.getClassBody());
            return r;
        }
        if (t instanceof NewArrayTree) {
            NewArrayTree n = (NewArrayTree) t;
            Tree.NewArray r = new Tree.NewArray();
            r.elemtype = conv(path, n.getType());
            r.dims = convList(path, n.getDimensions());
            r.elems = n.getInitializers() == null ? null : convList(path, n.getInitializers());
            return r;
        }
        if (t instanceof ParenthesizedTree) {
            Tree.Parens r = new Tree.Parens();
            r.expr = conv(path, ((ParenthesizedTree) t).getExpression());
            return r;
        }
        if (t instanceof AssignmentTree) {
            Tree.Assign r = new Tree.Assign();
            r.lhs = conv(path, ((AssignmentTree) t).getVariable());
            r.rhs = conv(path, ((AssignmentTree) t).getExpression());
            return r;
        }
        if (t instanceof CompoundAssignmentTree) {
            Tree.Assignop r = new Tree.Assignop();
            r.lhs = conv(path, ((CompoundAssignmentTree) t).getVariable());
            r.rhs = conv(path, ((CompoundAssignmentTree) t).getExpression());
            r.operator = t.getKind().toString();
            return r;
        }
        if (t instanceof UnaryTree) {
            Tree.Unary r = new Tree.Unary();
            r.arg = conv(path, ((UnaryTree) t).getExpression());
            r.operator = t.getKind().toString();
            return r;
        }
        if (t instanceof BinaryTree) {
            Tree.Binary r = new Tree.Binary();
            r.lhs = conv(path, ((BinaryTree) t).getLeftOperand());
            r.rhs = conv(path, ((BinaryTree) t).getRightOperand());
            r.operator = t.getKind().toString();
            return r;
        }
        if (t instanceof TypeCastTree) {
            Tree.TypeCast r = new Tree.TypeCast();
            r.clazz = conv(path, ((TypeCastTree) t).getType());
            r.expr = conv(path, ((TypeCastTree) t).getExpression());
            return r;
        }
        if (t instanceof InstanceOfTree) {
            Tree.TypeTest r = new Tree.TypeTest();
            r.expr = conv(path, ((InstanceOfTree) t).getExpression());
            r.clazz = conv(path, ((InstanceOfTree) t).getType());
            return r;
        }
        if (t instanceof ArrayAccessTree) {
            Tree.Indexed r = new Tree.Indexed();
            r.indexed = conv(path, ((ArrayAccessTree) t).getExpression());
            r.index = conv(path, ((ArrayAccessTree) t).getIndex());
            return r;
        }
        if (t instanceof MemberSelectTree) {
            Tree.Select r = new Tree.Select();
            r.selected = conv(path, ((MemberSelectTree) t).getExpression());
            r.name = name(((MemberSelectTree) t).getIdentifier());
            r.sym = sym(path);
            if (r.sym != null) {
                r.type = r.sym.type;
            }
            return r;
        }
        if (t instanceof IdentifierTree) {
            Tree.Ident r = new Tree.Ident();
            r.name = name(((IdentifierTree) t).getName());
            r.sym = sym(path);
            if (r.sym != null) {
                r.type = r.sym.type;
            }
            return r;
        }
        if (t instanceof LiteralTree) {
            Tree.Literal r = new Tree.Literal();
            r.value = ((LiteralTree) t).getValue();
            r.typetag = literalTag(t.getKind());
            return r;
        }
        if (t instanceof PrimitiveTypeTree) {
            Tree.TypeIdent r = new Tree.TypeIdent();
            r.typetag = primitiveTag(((PrimitiveTypeTree) t).getPrimitiveTypeKind());
            return r;
        }
        if (t instanceof ArrayTypeTree) {
            Tree.TypeArray r = new Tree.TypeArray();
            r.elemtype = conv(path, ((ArrayTypeTree) t).getType());
            return r;
        }
        if (t instanceof ParameterizedTypeTree) {
            return make(new TreePath(path, ((ParameterizedTypeTree) t).getType()), ((ParameterizedTypeTree) t).getType());
        }
        Tree.Erroneous r = new Tree.Erroneous();
        if (t instanceof ErroneousTree) {
            r.errs = convList(path, ((ErroneousTree) t).getErrorTrees());
        } else {
            r.errs = List.make();
        }
        return r;
    }

    private Tree target(Name label, boolean loopOnly) {
        if (label != null) {
            for (int i = labels.size() - 1; i >= 0; i--) {
                Tree.Labelled l = (Tree.Labelled) labels.get(i);
                if (l.label.equals(label)) {
                    return l;
                }
            }
            return null;
        }
        for (int i = jumpTargets.size() - 1; i >= 0; i--) {
            Tree j = (Tree) jumpTargets.get(i);
            if (j == null) {
                return null;
            }
            if (!loopOnly || j.tag != Tree.SWITCH) {
                return j;
            }
        }
        return null;
    }

    private static int literalTag(com.sun.source.tree.Tree.Kind k) {
        switch (k) {
        case INT_LITERAL: return Type.INT;
        case LONG_LITERAL: return Type.LONG;
        case FLOAT_LITERAL: return Type.FLOAT;
        case DOUBLE_LITERAL: return Type.DOUBLE;
        case BOOLEAN_LITERAL: return Type.BOOLEAN;
        case CHAR_LITERAL: return Type.CHAR;
        case STRING_LITERAL: return Type.CLASS;
        default: return Type.BOT;
        }
    }

    private static int primitiveTag(javax.lang.model.type.TypeKind k) {
        switch (k) {
        case BYTE: return Type.BYTE;
        case CHAR: return Type.CHAR;
        case SHORT: return Type.SHORT;
        case INT: return Type.INT;
        case LONG: return Type.LONG;
        case FLOAT: return Type.FLOAT;
        case DOUBLE: return Type.DOUBLE;
        case BOOLEAN: return Type.BOOLEAN;
        default: return Type.VOID;
        }
    }
}
