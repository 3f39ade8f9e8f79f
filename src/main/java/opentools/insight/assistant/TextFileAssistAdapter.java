/*
 * Restricts the bindable assist action to text file nodes; a null node or any other node type is
 * rejected.
 */
package opentools.insight.assistant;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;

import opentools.k.b.actions.BrowseClassAction;

class TextFileAssistAdapter extends BrowseClassAction 
{
	TextFileAssistAdapter(EditorAction action)
	{
		super(action);
	}

	/**
	* Accepts only text file nodes.
	*/
	protected boolean acceptsNode(Node n)
	{
		boolean val = false;

		if(n != null)
			val = n instanceof TextFileNode;
		return val;
	}
}
