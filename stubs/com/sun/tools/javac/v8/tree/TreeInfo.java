// Stand-in for the old javac (com.sun.tools.javac.v8.tree.TreeInfo), written from the plug-in's calls.
package com.sun.tools.javac.v8.tree;

import com.sun.tools.javac.v8.code.Symbol;
import com.sun.tools.javac.v8.util.Name;

/** Plain questions about trees. */
public class TreeInfo {
    /** The name of an identifier, a selection or a definition, else null. */
    public static Name name(Tree tree) {
        switch (tree.tag) {
        case Tree.IDENT:
            return ((Tree.Ident) tree).name;
        case Tree.SELECT:
            return ((Tree.Select) tree).name;
        case Tree.CLASSDEF:
            return ((Tree.ClassDef) tree).name;
        case Tree.METHODDEF:
            return ((Tree.MethodDef) tree).name;
        case Tree.VARDEF:
            return ((Tree.VarDef) tree).name;
        case Tree.APPLY:
            return name(((Tree.Apply) tree).meth);
        default:
            return null;
        }
    }

    /** The symbol a tree refers to or defines, else null. */
    public static Symbol symbol(Tree tree) {
        switch (tree.tag) {
        case Tree.IDENT:
            return ((Tree.Ident) tree).sym;
        case Tree.SELECT:
            return ((Tree.Select) tree).sym;
        case Tree.CLASSDEF:
            return ((Tree.ClassDef) tree).sym;
        case Tree.METHODDEF:
            return ((Tree.MethodDef) tree).sym;
        case Tree.VARDEF:
            return ((Tree.VarDef) tree).sym;
        case Tree.APPLY:
            return symbol(((Tree.Apply) tree).meth);
        default:
            return null;
        }
    }

    public static int endPos(Tree tree) {
        return tree.endpos;
    }

    /** The dotted text of a name or a selection, e.g. "java.util.List". */
    public static String fullName(Tree tree) {
        if (tree instanceof Tree.Select) {
            String s = fullName(((Tree.Select) tree).selected);
            return s == null ? null : s + "." + ((Tree.Select) tree).name;
        }
        Name n = name(tree);
        return n == null ? null : n.toString();
    }
}
