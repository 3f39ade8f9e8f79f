// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.insight.java.JavaInsight), written from the plug-in's calls.
package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.java.filter.PositionFilter;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.viewer.NodeViewMap;
import com.sun.tools.javac.v8.code.Symbol;
import com.sun.tools.javac.v8.code.Type;
import com.sun.tools.javac.v8.tree.Tree;
import com.sun.tools.javac.v8.tree.TreeInfo;
import com.sun.tools.javac.v8.util.List;
import com.sun.tools.javac.v8.util.Position;

import java.util.ArrayList;

/** Code insight of Java text: what the symbol at a place of the editor's text is (parsed and attributed). */
public class JavaInsight extends Insight {
    /** The symbol at the caret. */
    public SymbolContext invokeSymbolInsight(EditorPane pane, int mode, Object hint) {
        int caret = pane.getCaretPosition();
        return invokeSymbolInsight(pane, pane.getLineNumber(caret), pane.getColumnNumber(caret), mode, hint);
    }

    /** The symbol at a 1-based line and column of the editor's text. */
    public SymbolContext invokeSymbolInsight(EditorPane pane, int line, int column, int mode, Object hint) {
        SourceInfo si = sourceInfo(pane);
        return si == null ? null : symbolAt(si, line, column);
    }

    /** The parse of the editor's text as the file of its node, in the node's project. */
    public static SourceInfo sourceInfo(EditorPane pane) {
        String text;
        try {
            text = pane.getDocument().getText(0, pane.getDocument().getLength());
        } catch (javax.swing.text.BadLocationException e) {
            return null;
        }
        FileNode node = NodeViewMap.getNode(pane);
        Project project = node == null ? null : node.getProject();
        return SourceInfo.forText(text, node == null ? null : node.getUrl().getName(),
            project instanceof JBProject ? (JBProject) project : null);
    }

    /** The symbol at a 1-based line and column of a source. */
    public static SymbolContext symbolAt(SourceInfo si, int line, int column) {
        SymbolContext sc = new SymbolContext();
        sc.line = line;
        sc.column = column;
        Symbol sym = symbolOf(si, line, column);
        if (sym == null) {
            sc.className = wordAt(si, Position.make(line, column));
            return sc;
        }
        if (sym instanceof Symbol.ClassSymbol || sym instanceof Symbol.PackageSymbol) {
            sc.className = sym.fullName().toString();
        } else if (sym instanceof Symbol.MethodSymbol) {
            Symbol.ClassSymbol owner = sym.enclClass();
            sc.className = owner == null ? "" : owner.fullName().toString();
            sc.selectMemberClass = sc.className;
            sc.selectMemberName = sym.isConstructor() && owner != null ? owner.name.toString() : sym.name.toString();
            sc.selectParameters = parameterTypes(sym);
        } else if (sym.owner instanceof Symbol.ClassSymbol) {
            sc.className = sym.owner.fullName().toString();
            sc.selectMemberClass = sc.className;
            sc.selectMemberName = sym.name.toString();
        } else {
            Type t = sym.type;
            sc.className = t == null ? sym.name.toString() : t.toString();
        }
        return sc;
    }

    /** The qualified parameter types of a method. */
    public static String[] parameterTypes(Symbol method) {
        ArrayList ps = new ArrayList();
        for (List l = method.type == null ? List.make() : method.type.argtypes(); l.nonEmpty(); l = l.tail) {
            ps.add(String.valueOf(l.head));
        }
        return (String[]) ps.toArray(new String[ps.size()]);
    }

    /** The symbol named or defined at a 1-based line and column of a source, or null. */
    public static Symbol symbolOf(SourceInfo si, int line, int column) {
        Tree[] trees = new PositionFilter(Position.make(line, column), si).applyFilter();
        Symbol sym = null;
        for (int i = trees.length - 1; i >= 0 && sym == null; i--) {
            Tree t = trees[i];
            if (t.tag == Tree.IDENT || t.tag == Tree.SELECT || t.tag == Tree.APPLY
                || ((t.tag == Tree.CLASSDEF || t.tag == Tree.METHODDEF || t.tag == Tree.VARDEF) && onName(t, line, column))) {
                sym = TreeInfo.symbol(t);
            }
        }
        return sym;
    }

    /** The name of a class, method or variable definition. */
    public static Tree.Ident nameOf(Tree t) {
        return t instanceof Tree.ClassDef ? ((Tree.ClassDef) t).ident
            : t instanceof Tree.MethodDef ? ((Tree.MethodDef) t).ident : ((Tree.VarDef) t).ident;
    }

    private static boolean onName(Tree t, int line, int column) {
        Tree.Ident id = nameOf(t);
        int pos = Position.make(line, column);
        return id != null && id.startpos <= pos && pos <= id.endpos;
    }

    private static String wordAt(SourceInfo si, int pos) {
        String s = si.getText();
        int o = Math.min(si.toOffset(pos), s.length());
        int a = o;
        while (a > 0 && Character.isJavaIdentifierPart(s.charAt(a - 1))) {
            a--;
        }
        int b = o;
        while (b < s.length() && Character.isJavaIdentifierPart(s.charAt(b))) {
            b++;
        }
        return s.substring(a, b);
    }
}
