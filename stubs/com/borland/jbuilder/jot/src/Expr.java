// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.src, the source side of the class model), written from the plug-in's calls.
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.*;

import java.util.ArrayList;

/**
 * An expression. op is the operand of a unary, cast, parenthesis, selection or index expression;
 * ident the name of a plain identifier, which getVariable() looks up among the declarations in scope
 * (local variables declared before it, then the fields of the enclosing classes).
 */
class Expr extends Elem implements JotExpression {

    Expr op;
    String ident;

    Expr(SrcFile file, Elem parent, int start, int end) {
        super(file, parent, start, end, 0);
    }

    public JotAssignment getAssignment() {
        return this instanceof Assign ? (Assign) this : null;
    }

    public JotCondition getCondition() {
        return this instanceof Cond ? (Cond) this : null;
    }

    public JotMethodCall getMethodCall() {
        return this instanceof Call ? (Call) this : null;
    }

    public JotNew getNew() {
        return this instanceof New ? (New) this : null;
    }

    public JotExpression getOperation() {
        return op;
    }

    public JotVariable getVariable() {
        if (ident == null) {
            return null;
        }
        for (Elem e = parent; e != null; e = e.parent) {
            if (e instanceof Block) {
                JotVariableDeclaration[] vs = ((Block) e).getVariableDeclarations();
                for (int i = vs.length - 1; i >= 0; i--) {
                    if (vs[i].getName().equals(ident) && vs[i].getEndPosition() <= p[0]) {
                        return vs[i];
                    }
                }
            }
            if (e instanceof SrcClass) {
                JotField f = ((SrcClass) e).getDeclaredField(ident);
                if (f instanceof FieldDecl && (((FieldDecl) f).p[1] <= p[0] || ((FieldDecl) f).p[0] >= p[1])) {
                    return (FieldDecl) f;
                }
            }
        }
        return null;
    }
}

class Assign extends Expr implements JotAssignment {
    Expr lhs;
    Expr rhs;
    Assign(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
    public JotExpression getLHS() { return lhs; }
    public JotExpression getRHS() { return rhs; }
}

/** A conditional (comparison ? lhs : rhs) or binary (lhs op rhs) expression. */
class Cond extends Expr implements JotCondition {
    Expr cmp;
    Expr lhs;
    Expr rhs;
    Cond(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
    public JotExpression getComparison() { return cmp; }
    public JotExpression getLHS() { return lhs; }
    public JotExpression getRHS() { return rhs; }
}

class Call extends Expr implements JotMethodCall {
    String name;
    ArrayList args = new ArrayList();
    Call(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
    public String getName() { return name; }
    public JotExpression[] getArguments() { return (JotExpression[]) args.toArray(new JotExpression[args.size()]); }
}

class New extends Expr implements JotNew {
    ArrayList args = new ArrayList();
    SrcClass anon;
    New(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
    public JotExpression[] getArguments() { return (JotExpression[]) args.toArray(new JotExpression[args.size()]); }
    public JotClass getAnonymousClass() { return anon; }
}
