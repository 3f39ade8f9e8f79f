/*
 * Invokes its delegate with an ActionEvent whose source is the editor pane of the browser's active
 * text file. This lets editor actions reach that pane from a menu. If the active node is not a
 * TextFileNode, or its active viewer is not a TextNodeViewer, nothing is sent.
 */
package opentools.insight.smarttemplates;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.viewer.TextNodeViewer;

import java.awt.event.ActionEvent;

import opentools.ui.menu.MenuActionItem;
import opentools.k.b.actions.BrowseClassAction;

class ForwardToEditorOtherAction extends MenuActionItem {
	// forwards the action to the editor of the active text file
	ForwardToEditorOtherAction(BrowseClassAction spec, char c) {
		super(spec, c);
	}

	public void actionPerformed(Browser browser) {
		Node node = browser.getActiveNode();
		if (node instanceof TextFileNode) {
			TextFileNode textfilenode = (TextFileNode) node;
			NodeViewer nodeviewer = browser.getActiveViewer(node);
			if (nodeviewer instanceof TextNodeViewer) {
				TextNodeViewer textnodeviewer = (TextNodeViewer) nodeviewer;
				EditorPane editorpane = textnodeviewer.getEditor();
				// Id 0 and an empty command string; the delegate relies on the source pane alone.
				ActionEvent actionevent = new ActionEvent(editorpane, 0, "");
				delegate.actionPerformed(actionevent);
			}
		}
	}
}
