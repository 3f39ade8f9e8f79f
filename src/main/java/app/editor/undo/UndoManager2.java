package app.editor.undo;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoManager;

import app.html.ExtendedTextPane;
import app.ui.focus.FocusTracker;

/**
 *	Class UndoManager2.
 *	Undo history shared by the html panes of a doc editor: the edits
 *	of one action are kept as one group, and undoing an edit puts the
 *	focus back on the pane it was made in.
*/

public class UndoManager2 extends UndoManager
{
	protected FocusTracker mediator;
	// the group being recorded, and how deep groups are nested
	private PaneEdit group;
	private int depth;

	public UndoManager2()
	{
		super();
	}

	public void setMediator(FocusTracker mediator)
	{
		this.mediator = mediator;
	}

	public FocusTracker getMediator()
	{
		return mediator;
	}

	/**
	 *	Records an edit made in the given pane.
	 */
	public synchronized void recordEdit(UndoableEdit edit, ExtendedTextPane pane)
	{
		if (group != null)
		{
			group.addEdit(edit);
		}
		else
		{
			PaneEdit single = new PaneEdit(pane);
			single.addEdit(edit);
			single.end();
			addEdit(single);
		}
	}

	/**
	 *	Starts a group: the edits until the matching finishGroup are undone at once.
	 */
	public synchronized void startGroup()
	{
		if (depth++ == 0)
		{
			group = new PaneEdit(null);
		}
	}

	/**
	 *	Ends the group started last.
	 */
	public synchronized void finishGroup(ExtendedTextPane pane)
	{
		if (depth > 0 && --depth == 0)
		{
			PaneEdit done = group;
			group = null;
			done.pane = pane;
			done.end();
			if (done.isSignificant())
			{
				addEdit(done);
			}
		}
	}

	/**
	 *	Edits of one pane; undoing or redoing them focuses the pane.
	 */
	static class PaneEdit extends CompoundEdit
	{
		ExtendedTextPane pane;

		PaneEdit(ExtendedTextPane pane)
		{
			this.pane = pane;
		}

		public void undo()
		{
			super.undo();
			focus();
		}

		public void redo()
		{
			super.redo();
			focus();
		}

		private void focus()
		{
			if (pane != null && pane.isShowing())
			{
				pane.requestFocus();
			}
		}
	}
}
