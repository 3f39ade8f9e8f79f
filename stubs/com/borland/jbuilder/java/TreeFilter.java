// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.java.TreeFilter), written from the plug-in's calls.
package com.borland.jbuilder.java;

import com.sun.tools.javac.v8.tree.Tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the tree of a source and keeps the trees a filter accepts, in source order (a tree before its
 * subtrees). Subclasses override the filterXxx method of a kind, or accept(Tree).
 */
public class TreeFilter {
    protected SourceInfo sourceInfo;

    public TreeFilter(SourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public Tree[] applyFilter() {
        // a source not parsed yet has no tree
        return applyFilter(sourceInfo == null ? null : sourceInfo.getTopLevel());
    }

    public Tree[] applyFilter(Tree root) {
        ArrayList out = new ArrayList();
        if (root != null) {
            walk(root, out);
        }
        return (Tree[]) out.toArray(new Tree[out.size()]);
    }

    /** Whether the walk goes into the subtrees of t. */
    protected boolean descend(Tree t) {
        return true;
    }

    private void walk(Tree t, List out) {
        if (accept(t)) {
            out.add(t);
        }
        if (descend(t)) {
            List kids = t.children();
            for (int i = 0; i < kids.size(); i++) {
                walk((Tree) kids.get(i), out);
            }
        }
    }

    protected boolean accept(Tree t) {
        switch (t.tag) {
        case Tree.CLASSDEF:
            return filterClassDef((Tree.ClassDef) t);
        case Tree.METHODDEF:
            return filterMethodDef((Tree.MethodDef) t);
        case Tree.VARDEF:
            return filterVarDef((Tree.VarDef) t);
        case Tree.IDENT:
            return filterIdent((Tree.Ident) t);
        case Tree.SELECT:
            return filterSelect((Tree.Select) t);
        default:
            return filterTree(t);
        }
    }

    public boolean filterTree(Tree tree) {
        return false;
    }

    public boolean filterClassDef(Tree.ClassDef classDef) {
        return filterTree(classDef);
    }

    public boolean filterMethodDef(Tree.MethodDef methodDef) {
        return filterTree(methodDef);
    }

    public boolean filterVarDef(Tree.VarDef varDef) {
        return filterTree(varDef);
    }

    public boolean filterIdent(Tree.Ident ident) {
        return filterTree(ident);
    }

    public boolean filterSelect(Tree.Select select) {
        return filterTree(select);
    }
}
