package opentools.ui.diagnostics.filter;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.java.TreeFilter;
import com.sun.tools.javac.v8.tree.Tree;

/**
 *	All the trees of a source below its top level: the block markers
 *	pick the statements they mark from them.
*/

public class StatementFilter extends TreeFilter
{
	public StatementFilter(SourceInfo sourceInfo)
	{
		super(sourceInfo);
	}

	public boolean filterTree(Tree tree)
	{
		return tree.tag != Tree.TOPLEVEL;
	}
}
