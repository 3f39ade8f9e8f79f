/*
 * Wraps an editor action in a BrowseClassAction that accepts only TextFileNode instances; a null
 * node or any other node type yields false.
 */
package opentools.insight.smarttemplates;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;

import opentools.k.b.actions.BrowseClassAction;

class TextFileNodeGuard extends BrowseClassAction {
	TextFileNodeGuard(EditorAction editoraction) {
		super(editoraction);
	}

	protected boolean acceptsNode(Node node) {
		boolean flag = false;
		if (node != null) {
			flag = node instanceof TextFileNode;
		}
		return flag;
	}
}
