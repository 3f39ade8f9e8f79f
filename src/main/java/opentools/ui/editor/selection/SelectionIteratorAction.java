/*
 * Shared base for the smart-selection actions. It supplies the shared skip flag and finds the
 * SelectionIterator that holds the structural ranges for an editor pane.
 */
package opentools.ui.editor.selection;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorPane;

import opentools.ui.viewer.JavaTextView;

public abstract class SelectionIteratorAction extends EditorAction
{

	/**
	 * Static, so one value governs expand and narrow in all panes alike.
	 */
	public static int skipFlag = 0;

	public SelectionIteratorAction(String aActionName)
	{
		super(aActionName);
	}

	public SelectionIterator getSelectionIterator(EditorPane aInTarget)
	{
		SelectionIterator lSelectionIterator =
				(SelectionIterator) aInTarget.getClientProperty("sourceInfoSelectionIterator");
		// An iterator already stored on the pane is reused. Without one, a new one is built from
		// the owning text view.
		if (lSelectionIterator == null)
		{
			JavaTextView lJavaTextView =
					(JavaTextView) aInTarget.getClientProperty("ownerTextView");
			if (lJavaTextView != null)
			{
				// Built from the source info of the view's file node. Returns null when the pane
				// has neither a stored iterator nor an owner view.
				lSelectionIterator = new SelectionIterator(
						((JavaFileNode) lJavaTextView.getFileNode()).getSourceInfo(), aInTarget);
			}
		}
		return lSelectionIterator;
	}

}
