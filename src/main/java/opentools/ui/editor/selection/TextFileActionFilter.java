/*
 * A binding wrapper that offers its action only for text file nodes, so the action is not limited
 * to Java files.
 */
package opentools.ui.editor.selection;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;

import opentools.k.b.actions.BrowseClassAction;

class TextFileActionFilter extends BrowseClassAction
{
	TextFileActionFilter(EditorAction aAction)
	{
		super(aAction);
	}

	/**
	 * Accepts only nodes that are TextFileNode instances; a null node is rejected.
	 */
	protected boolean acceptsNode(Node aNode)
	{
		boolean lIsAcceptable = false;

		if (aNode != null)
		{
			lIsAcceptable = aNode instanceof TextFileNode;
		}
		return lIsAcceptable;
	}

}
