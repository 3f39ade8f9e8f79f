/*
 * Base for actions that jump straight to one enclosing structure at the caret. actionPerformed
 * asks the subclass for a span through getRange and selects it in the pane, inside one undo group.
 */
package opentools.ui.editor.selection;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import opentools.codegen.TextSpan;

public abstract class RangeSelectionAction extends SelectionIteratorAction
{

	public RangeSelectionAction(String aActionName)
	{
		super(aActionName);
	}

	public void actionPerformed(ActionEvent aInEvent)
	{
		EditorPane lEditorPane = getEditorTarget(aInEvent);
		SelectionIterator lSelectionIterator = getSelectionIterator(lEditorPane);
		if (lSelectionIterator != null)
		{
			TextSpan lRange = getRange(lSelectionIterator);
			// A null span means the caret is in no such structure, and the selection is left
			// unchanged.
			if (lRange != null)
			{
				lSelectionIterator.setSuspended(true);
				lEditorPane.startUndoGroup();
				try
				{
					// Anchored at the end, with the caret moved to the start.
					lEditorPane.setCaretPosition(lRange.getEnd());
					lEditorPane.moveCaretPosition(lRange.getStart());
				}
				finally
				{
					lSelectionIterator.setSuspended(false);
					lEditorPane.endUndoGroup();
				}
			}
		}

	}

	/**
	 * Subclasses return the span to select, or null for none.
	 */
	protected abstract TextSpan getRange(SelectionIterator aSelectionIterator);
}
