// Stand-in for the old javac (com.sun.tools.javac.v8.tree.Tree), written from the plug-in's calls.
package com.sun.tools.javac.v8.tree;

import com.sun.tools.javac.v8.code.Symbol;
import com.sun.tools.javac.v8.code.Type;
import com.sun.tools.javac.v8.util.List;
import com.sun.tools.javac.v8.util.Name;

/**
 * The old javac's parse tree. TreeMaker makes it from the JDK parser's tree; pos, startpos and endpos are
 * packed line/column positions (see Position).
 */
public abstract class Tree {
    public static final int TOPLEVEL = 1, IMPORT = 2, CLASSDEF = 3, METHODDEF = 4, VARDEF = 5, SKIP = 6,
        BLOCK = 7, DOLOOP = 8, WHILELOOP = 9, FORLOOP = 10, LABELLED = 11, SWITCH = 12, CASE = 13,
        SYNCHRONIZED = 14, TRY = 15, CATCH = 16, CONDEXPR = 17, IF = 18, EXEC = 19, BREAK = 20,
        CONTINUE = 21, RETURN = 22, THROW = 23, ASSERT = 24, APPLY = 25, NEWCLASS = 26, NEWARRAY = 27,
        PARENS = 28, ASSIGN = 29, TYPECAST = 30, TYPETEST = 31, INDEXED = 32, SELECT = 33, IDENT = 34,
        LITERAL = 35, TYPEIDENT = 36, TYPEARRAY = 37, ERRONEOUS = 38, UNARY = 39, BINARY = 40,
        ASSIGNOP = 41;

    public int pos;
    public int tag;
    public Type type;
    /** Packed positions of the first and just past the last character. */
    public int startpos;
    public int endpos;

    protected Tree(int tag) {
        this.tag = tag;
    }

    /** The direct subtrees, in source order. */
    public java.util.List children() {
        java.util.List l = new java.util.ArrayList();
        addChildren(l);
        return l;
    }

    protected void addChildren(java.util.List l) {
    }

    static void add(java.util.List l, Tree t) {
        if (t != null) {
            l.add(t);
        }
    }

    static void add(java.util.List l, List ts) {
        for (List x = ts; x != null && x.nonEmpty(); x = x.tail) {
            add(l, (Tree) x.head);
        }
    }

    public static class TopLevel extends Tree {
        public Tree pid;
        public List defs;
        public Symbol.PackageSymbol packge;
        public TopLevel() { super(TOPLEVEL); }
        protected void addChildren(java.util.List l) { add(l, pid); add(l, defs); }
    }

    public static class Import extends Tree {
        public Tree qualid;
        public boolean staticImport;
        public Import() { super(IMPORT); }
        protected void addChildren(java.util.List l) { add(l, qualid); }
    }

    public static class ClassDef extends Tree {
        public long flags;
        public Name name;
        public List typarams;
        public Tree extending;
        public List implementing;
        public List defs;
        public Symbol.ClassSymbol sym;
        /** The name as it stands in the declaration. */
        public Ident ident;
        public ClassDef() { super(CLASSDEF); }
        protected void addChildren(java.util.List l) { add(l, typarams); add(l, extending); add(l, implementing); add(l, defs); }
    }

    public static class MethodDef extends Tree {
        public long flags;
        public Name name;
        public Tree restype;
        public List typarams;
        public List params;
        public List thrown;
        public Block body;
        public Symbol.MethodSymbol sym;
        public Ident ident;
        public MethodDef() { super(METHODDEF); }
        protected void addChildren(java.util.List l) { add(l, typarams); add(l, restype); add(l, params); add(l, thrown); add(l, body); }
    }

    public static class VarDef extends Tree {
        public long flags;
        public Name name;
        public Tree vartype;
        public Tree init;
        public Symbol.VarSymbol sym;
        public Ident ident;
        public VarDef() { super(VARDEF); }
        protected void addChildren(java.util.List l) { add(l, vartype); add(l, init); }
    }

    public static class Skip extends Tree {
        public Skip() { super(SKIP); }
    }

    public static class Block extends Tree {
        public long flags;
        public List stats;
        public Block() { super(BLOCK); }
        protected void addChildren(java.util.List l) { add(l, stats); }
    }

    public static class DoLoop extends Tree {
        public Tree body;
        public Tree cond;
        public DoLoop() { super(DOLOOP); }
        protected void addChildren(java.util.List l) { add(l, body); add(l, cond); }
    }

    public static class WhileLoop extends Tree {
        public Tree cond;
        public Tree body;
        public WhileLoop() { super(WHILELOOP); }
        protected void addChildren(java.util.List l) { add(l, cond); add(l, body); }
    }

    public static class ForLoop extends Tree {
        public List init;
        public Tree cond;
        public List step;
        public Tree body;
        public ForLoop() { super(FORLOOP); }
        protected void addChildren(java.util.List l) { add(l, init); add(l, cond); add(l, step); add(l, body); }
    }

    public static class Labelled extends Tree {
        public Name label;
        public Tree body;
        public Labelled() { super(LABELLED); }
        protected void addChildren(java.util.List l) { add(l, body); }
    }

    public static class Switch extends Tree {
        public Tree selector;
        public List cases;
        public Switch() { super(SWITCH); }
        protected void addChildren(java.util.List l) { add(l, selector); add(l, cases); }
    }

    public static class Case extends Tree {
        public Tree pat;
        public List stats;
        public Case() { super(CASE); }
        protected void addChildren(java.util.List l) { add(l, pat); add(l, stats); }
    }

    public static class Synchronized extends Tree {
        public Tree lock;
        public Tree body;
        public Synchronized() { super(SYNCHRONIZED); }
        protected void addChildren(java.util.List l) { add(l, lock); add(l, body); }
    }

    public static class Try extends Tree {
        public Tree body;
        public List catchers;
        public Tree finalizer;
        public Try() { super(TRY); }
        protected void addChildren(java.util.List l) { add(l, body); add(l, catchers); add(l, finalizer); }
    }

    public static class Catch extends Tree {
        public VarDef param;
        public Tree body;
        public Catch() { super(CATCH); }
        protected void addChildren(java.util.List l) { add(l, param); add(l, body); }
    }

    public static class Conditional extends Tree {
        public Tree cond;
        public Tree truepart;
        public Tree falsepart;
        public Conditional() { super(CONDEXPR); }
        protected void addChildren(java.util.List l) { add(l, cond); add(l, truepart); add(l, falsepart); }
    }

    public static class If extends Tree {
        public Tree cond;
        public Tree thenpart;
        public Tree elsepart;
        public If() { super(IF); }
        protected void addChildren(java.util.List l) { add(l, cond); add(l, thenpart); add(l, elsepart); }
    }

    public static class Exec extends Tree {
        public Tree expr;
        public Exec() { super(EXEC); }
        protected void addChildren(java.util.List l) { add(l, expr); }
    }

    public static class Break extends Tree {
        public Name label;
        /** The statement left by the break. */
        public Tree target;
        public Break() { super(BREAK); }
    }

    public static class Continue extends Tree {
        public Name label;
        public Tree target;
        public Continue() { super(CONTINUE); }
    }

    public static class Return extends Tree {
        public Tree expr;
        public Return() { super(RETURN); }
        protected void addChildren(java.util.List l) { add(l, expr); }
    }

    public static class Throw extends Tree {
        public Tree expr;
        public Throw() { super(THROW); }
        protected void addChildren(java.util.List l) { add(l, expr); }
    }

    public static class Assert extends Tree {
        public Tree cond;
        public Tree detail;
        public Assert() { super(ASSERT); }
        protected void addChildren(java.util.List l) { add(l, cond); add(l, detail); }
    }

    public static class Apply extends Tree {
        public Tree meth;
        public List args;
        public Apply() { super(APPLY); }
        protected void addChildren(java.util.List l) { add(l, meth); add(l, args); }
    }

    public static class NewClass extends Tree {
        public Tree encl;
        public Tree clazz;
        public List args;
        public ClassDef def;
        public NewClass() { super(NEWCLASS); }
        protected void addChildren(java.util.List l) { add(l, encl); add(l, clazz); add(l, args); add(l, def); }
    }

    public static class NewArray extends Tree {
        public Tree elemtype;
        public List dims;
        public List elems;
        public NewArray() { super(NEWARRAY); }
        protected void addChildren(java.util.List l) { add(l, elemtype); add(l, dims); add(l, elems); }
    }

    public static class Parens extends Tree {
        public Tree expr;
        public Parens() { super(PARENS); }
        protected void addChildren(java.util.List l) { add(l, expr); }
    }

    public static class Assign extends Tree {
        public Tree lhs;
        public Tree rhs;
        public Assign() { super(ASSIGN); }
        protected void addChildren(java.util.List l) { add(l, lhs); add(l, rhs); }
    }

    public static class Assignop extends Tree {
        public Tree lhs;
        public Tree rhs;
        public String operator;
        public Assignop() { super(ASSIGNOP); }
        protected void addChildren(java.util.List l) { add(l, lhs); add(l, rhs); }
    }

    public static class Unary extends Tree {
        public Tree arg;
        public String operator;
        public Unary() { super(UNARY); }
        protected void addChildren(java.util.List l) { add(l, arg); }
    }

    public static class Binary extends Tree {
        public Tree lhs;
        public Tree rhs;
        public String operator;
        public Binary() { super(BINARY); }
        protected void addChildren(java.util.List l) { add(l, lhs); add(l, rhs); }
    }

    public static class TypeCast extends Tree {
        public Tree clazz;
        public Tree expr;
        public TypeCast() { super(TYPECAST); }
        protected void addChildren(java.util.List l) { add(l, clazz); add(l, expr); }
    }

    public static class TypeTest extends Tree {
        public Tree expr;
        public Tree clazz;
        public TypeTest() { super(TYPETEST); }
        protected void addChildren(java.util.List l) { add(l, expr); add(l, clazz); }
    }

    public static class Indexed extends Tree {
        public Tree indexed;
        public Tree index;
        public Indexed() { super(INDEXED); }
        protected void addChildren(java.util.List l) { add(l, indexed); add(l, index); }
    }

    public static class Select extends Tree {
        public Tree selected;
        public Name name;
        public Symbol sym;
        public Select() { super(SELECT); }
        protected void addChildren(java.util.List l) { add(l, selected); }
    }

    public static class Ident extends Tree {
        public Name name;
        public Symbol sym;
        public Ident() { super(IDENT); }
    }

    public static class Literal extends Tree {
        public int typetag;
        public Object value;
        public Literal() { super(LITERAL); }
    }

    public static class TypeIdent extends Tree {
        public int typetag;
        public TypeIdent() { super(TYPEIDENT); }
    }

    public static class TypeArray extends Tree {
        public Tree elemtype;
        public TypeArray() { super(TYPEARRAY); }
        protected void addChildren(java.util.List l) { add(l, elemtype); }
    }

    /** Any other construct of the newer language, and what the parser could not read. */
    public static class Erroneous extends Tree {
        public List errs;
        public Erroneous() { super(ERRONEOUS); }
        protected void addChildren(java.util.List l) { add(l, errs); }
    }
}
