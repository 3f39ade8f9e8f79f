package opentools.ui.diagnostics.filter;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.java.TreeFilter;
import com.sun.tools.javac.v8.tree.Tree;

/**
 *	The variable declarations of a class (fields, parameters and
 *	locals), without those of its inner classes.
*/

public class ClassVarDefFilter extends TreeFilter
{
	protected final SourceInfo.Class owner;

	public ClassVarDefFilter(SourceInfo.Class owner, SourceInfo sourceInfo)
	{
		super(sourceInfo);
		this.owner = owner;
	}

	public Tree[] applyFilter()
	{
		return applyFilter(owner.getTree());
	}

	protected boolean descend(Tree t)
	{
		return t == owner.getTree() || t.tag != Tree.CLASSDEF;
	}

	public boolean filterVarDef(Tree.VarDef varDef)
	{
		return true;
	}
}
