// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.java.filter.PositionFilter), written from the plug-in's calls.
package com.borland.jbuilder.java.filter;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.java.TreeFilter;
import com.sun.tools.javac.v8.tree.Tree;

/** The trees that contain a packed position, outermost first. */
public class PositionFilter extends TreeFilter {
    protected int position;

    public PositionFilter(int position, SourceInfo sourceInfo) {
        super(sourceInfo);
        this.position = position;
    }

    protected boolean contains(Tree t) {
        return t.startpos <= position && position <= t.endpos && t.endpos > 0;
    }

    protected boolean descend(Tree t) {
        return t.tag == Tree.TOPLEVEL || contains(t);
    }

    public boolean filterTree(Tree tree) {
        return tree.tag != Tree.TOPLEVEL && contains(tree);
    }
}
