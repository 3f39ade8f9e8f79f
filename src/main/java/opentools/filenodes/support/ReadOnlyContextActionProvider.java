package opentools.filenodes.support;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

/**
 * Context action provider responsible for supplying the popup
 * menu's "Read Only" item.
 */
class ReadOnlyContextActionProvider implements ContextActionProvider {

	/**
	 * @see com.borland.primetime.ide.ContextActionProvider#getContextAction(com.borland.primetime.ide.Browser, com.borland.primetime.node.Node[])
	 */
	public Action getContextAction(Browser browser, Node[] nodes) {
		// The same static instance is returned for every browser and selection; it uses the
		// selected nodes, unlike the instance registered in initOpenTool, which uses the active
		// node.
		return ChangeReadOnlyTool.readOnlyAction;
	}
}
