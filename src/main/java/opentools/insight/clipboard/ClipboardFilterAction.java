/*
 * Wraps the clipboard editor action for the browser. It accepts only text file nodes in text,
 * HTML, XML or JSP viewers, and it is disabled while the clipboard history is empty.
 */
package opentools.insight.clipboard;

import com.borland.jbuilder.viewer.HTMLNodeViewer;
import com.borland.jbuilder.viewer.JspNodeViewer;
import com.borland.jbuilder.viewer.XMLNodeViewer;
import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.viewer.TextNodeViewer;

import opentools.ui.editor.clipboard.CodeBlockClipboard;

class ClipboardFilterAction extends opentools.k.b.actions.BrowseClassAction
{
	/**
	 * CONSTRUCTOR
	 *
	 * Construct the action.
	 *
	 * @param toWrap The editor action to wrap.
	 */
	ClipboardFilterAction(EditorAction toWrap)
	{
		super(toWrap);
	}
	
	/**
	 * The history is checked only after the superclass has allowed the action, so an action
	 * already disabled stays disabled.
	 */
	public boolean isEnabled(Browser browser)
	{
		boolean result = super.isEnabled(browser);
		if (result)
		{
			result = !CodeBlockClipboard.getClipboardHistory().isEmpty();
		}
		
		return result;
	}
	
	protected boolean acceptsNode(Node node)
	{
		return node instanceof TextFileNode;
	}
	
	protected boolean acceptsViewer(NodeViewer nodeViewer)
	{
		boolean result = false;
		
		// A null viewer is rejected.
		if (nodeViewer != null)
		{
			result =  nodeViewer instanceof TextNodeViewer ||
			          nodeViewer instanceof HTMLNodeViewer ||
			          nodeViewer instanceof XMLNodeViewer  ||
			          nodeViewer instanceof JspNodeViewer;
		}
		
		return result;
	}
}
