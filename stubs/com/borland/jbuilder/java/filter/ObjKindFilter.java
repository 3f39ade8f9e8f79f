// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.java.filter.ObjKindFilter), written from the plug-in's calls.
package com.borland.jbuilder.java.filter;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.java.TreeFilter;
import com.sun.tools.javac.v8.code.Symbol;
import com.sun.tools.javac.v8.tree.Tree;
import com.sun.tools.javac.v8.tree.TreeInfo;

/** The trees whose symbol is of a kind (Symbol.TYP, VAR, MTH...), given as a bit mask. */
public class ObjKindFilter extends TreeFilter {
    protected int kind;

    public ObjKindFilter(int kind, SourceInfo sourceInfo) {
        super(sourceInfo);
        this.kind = kind;
    }

    public boolean filterTree(Tree tree) {
        Symbol s = TreeInfo.symbol(tree);
        return s != null && (s.kind & kind) != 0;
    }
}
