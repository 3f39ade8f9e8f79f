// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.src, the source side of the class model), written from the plug-in's calls.
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.*;

import java.util.ArrayList;

/** A statement. Its parts: the expression, the then/else/inner statements, lists and block. */
class Stmt extends Elem implements JotStatement {

    Expr expr;
    Stmt then;
    Stmt other;
    Stmt fin;
    Param param;
    String label;
    ArrayList list = new ArrayList();
    ArrayList list2 = new ArrayList();
    ArrayList stmts = new ArrayList();
    Block block;

    Stmt(SrcFile file, Elem parent, int start, int end) {
        super(file, parent, start, end, 0);
    }

    public JotCodeBlock getCodeBlock() {
        return block;
    }

    public JotStatement[] getStatements() {
        return (JotStatement[]) stmts.toArray(new JotStatement[stmts.size()]);
    }

    JotStatement[] array(ArrayList l) {
        return (JotStatement[]) l.toArray(new JotStatement[l.size()]);
    }
}

class IfStmt extends Stmt implements JotIf {
    IfStmt(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
    public JotExpression getCondition() { return expr; }
    public JotStatement getThen() { return then; }
    public JotStatement getElse() { return other; }
}

class WhileStmt extends Stmt implements JotWhile {
    WhileStmt(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
    public JotExpression getCondition() { return expr; }
}

class DoStmt extends Stmt implements JotDo {
    DoStmt(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
    public JotExpression getCondition() { return expr; }
}

class ForStmt extends Stmt implements JotFor {
    ForStmt(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
    public JotExpression getCondition() { return expr; }
    public JotStatement[] getInitializers() { return array(list); }
    public JotStatement[] getIncrements() { return array(list2); }
}

class TryStmt extends Stmt implements JotTry {
    TryStmt(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
    public JotCatch[] getCatches() { return (JotCatch[]) list.toArray(new JotCatch[list.size()]); }
    public JotFinally getFinally() { return (JotFinally) fin; }
}

class CatchStmt extends Stmt implements JotCatch {
    CatchStmt(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
    public JotParameterDeclaration getException() { return param; }
}

class FinallyStmt extends Stmt implements JotFinally {
    FinallyStmt(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
}

class LabelledStmt extends Stmt implements JotLabelled {
    LabelledStmt(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
    public String getLabel() { return label; }
    public JotStatement getStatement() { return then; }
}

class ThrowStmt extends Stmt implements JotThrow {
    ThrowStmt(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
    public JotExpression getException() { return expr; }
}

class ReturnStmt extends Stmt implements JotReturn {
    ReturnStmt(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
    public JotExpression getExpression() { return expr; }
}

class BreakStmt extends Stmt implements JotBreak {
    BreakStmt(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
    public String getLabel() { return label; }
}

class ContinueStmt extends Stmt implements JotContinue {
    ContinueStmt(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
    public String getLabel() { return label; }
}

class SwitchStmt extends Stmt implements JotSwitch {
    SwitchStmt(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
    public JotExpression getExpression() { return expr; }
    public JotCase[] getCases() { return (JotCase[]) list.toArray(new JotCase[list.size()]); }
    public JotDefault getDefault() { return (JotDefault) other; }
}

class CaseStmt extends Stmt implements JotCase {
    CaseStmt(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
    public JotExpression getExpression() { return expr; }
}

class DefaultStmt extends Stmt implements JotDefault {
    DefaultStmt(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
}

class SyncStmt extends Stmt implements JotSynchronized {
    SyncStmt(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
    public JotExpression getExpression() { return expr; }
}

class ExprStmt extends Stmt implements JotExpressionStatement {
    ExprStmt(SrcFile f, Elem parent, int s, int e) { super(f, parent, s, e); }
    public JotExpression getExpression() { return expr; }
}

/** A local variable declaration; its initializer can be set. */
class VarDecl extends Stmt implements JotVariableDeclaration {

    String name;
    TypeRef type;
    int modifiers;

    VarDecl(SrcFile f, Elem parent, int s, int e) {
        super(f, parent, s, e);
    }

    public String getName() {
        return name;
    }

    public JotType getType() {
        return type;
    }

    public int getModifiers() {
        return modifiers;
    }

    public JotExpression getInitializer() {
        return expr;
    }

    public void setInitializer(String t) {
        if (expr != null) {
            file.elems.remove(expr);
            int s = expr.p[0];
            file.edit(s, expr.p[1] - s, t);
            expr = new Expr(file, this, s, s + t.length());
            return;
        }
        int at = p[1];
        while (at > p[0] && Character.isWhitespace(file.text.charAt(at - 1))) {
            at--;
        }
        if (at > p[0] && file.text.charAt(at - 1) == ';') {
            at--;
        }
        file.edit(at, 0, " = " + t);
        expr = new Expr(file, this, at + 3, at + 3 + t.length());
    }
}

/** A field as declared in a class. */
class FieldDecl extends VarDecl implements JotFieldDeclaration {

    FieldDecl(SrcFile f, SrcClass owner, int s, int e) {
        super(f, owner, s, e);
    }

    public JotClass getDeclaringClass() {
        return (JotClass) parent;
    }
}

/** A block { ... }: p[0] is its open brace, p[1] - 1 its close brace. */
class Block extends Stmt implements JotCodeBlock {

    ArrayList classes = new ArrayList();

    Block(SrcFile f, Elem parent, int s, int e) {
        super(f, parent, s, e);
        block = this;
    }

    public JotVariableDeclaration[] getVariableDeclarations() {
        ArrayList l = new ArrayList();
        for (int i = 0; i < stmts.size(); i++) {
            if (stmts.get(i) instanceof VarDecl) {
                l.add(stmts.get(i));
            }
        }
        return (JotVariableDeclaration[]) l.toArray(new JotVariableDeclaration[l.size()]);
    }

    public JotClass[] getDeclaredInnerClasses() {
        return (JotClass[]) classes.toArray(new JotClass[classes.size()]);
    }

    String stmtIndent() {
        if (!stmts.isEmpty()) {
            return file.indentOf(((Elem) stmts.get(0)).p[0]);
        }
        return file.indentOf(p[0]) + file.unit();
    }

    /** Writes the statement lines at the marker's place and adds the statements parsed from them. */
    Stmt add(JotMarker marker, boolean before, String lines) {
        String ind = stmtIndent();
        String text = ind + lines.replaceAll("\n", file.nl() + ind);
        int at = file.insertLines(marker, before, p[0], p[1] - 1, text);
        ArrayList added = SrcBuilder.buildStatements(this, text, at);
        int i = 0;
        while (i < stmts.size() && ((Elem) stmts.get(i)).p[0] < at) {
            i++;
        }
        stmts.addAll(i, added);
        return added.isEmpty() ? null : (Stmt) added.get(0);
    }

    public JotStatement addStatement(JotMarker marker, boolean before, String t) {
        return add(marker, before, t);
    }

    public JotIf addIfStatement(JotMarker marker, boolean before, String condition, boolean withElse) {
        return (JotIf) add(marker, before, "if (" + condition + ") {\n}" + (withElse ? "\nelse {\n}" : ""));
    }

    public JotReturn addReturnStatement(JotMarker marker, boolean before, String e) {
        return (JotReturn) add(marker, before, "return " + e + ";");
    }

    public JotVariableDeclaration addVariableDeclaration(JotMarker marker, boolean before, String type, String n) {
        return (JotVariableDeclaration) add(marker, before, type + " " + n + ";");
    }

    public JotExpressionStatement addAssignment(JotMarker marker, boolean before, String lhs, String rhs) {
        return (JotExpressionStatement) add(marker, before, lhs + " = " + rhs + ";");
    }

    public JotExpressionStatement addMethodCall(JotMarker marker, boolean before, String method, String args) {
        return (JotExpressionStatement) add(marker, before, method + "(" + args + ");");
    }

    public JotComment getComment(JotMarker marker, boolean before) {
        return file.commentAt(this, marker, before);
    }

    public void removeComment(JotComment comment) {
        file.removeComment(comment);
    }

    public void addBlankLine(JotMarker marker, boolean before) {
        file.blankLine(marker, before, p[0], p[1] - 1);
    }

    public JotComment addComment(JotMarker marker, boolean before, int type, String t) {
        String ind = marker != null ? file.indentOf(marker.getStartPosition()) : stmtIndent();
        return file.comment(this, marker, before, type, t, p[0], p[1] - 1, ind);
    }
}
