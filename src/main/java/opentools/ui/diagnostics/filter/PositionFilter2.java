package opentools.ui.diagnostics.filter;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.java.TreeFilter;
import com.sun.tools.javac.v8.tree.Tree;

/**
 *	The trees that start after a position, in source order: the first
 *	one is the statement that follows an empty statement.
*/

public class PositionFilter2 extends TreeFilter
{
	protected final int position;

	public PositionFilter2(int position, SourceInfo sourceInfo)
	{
		super(sourceInfo);
		this.position = position;
	}

	public boolean filterTree(Tree tree)
	{
		return tree.tag != Tree.TOPLEVEL && tree.pos > position;
	}
}
