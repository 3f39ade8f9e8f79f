package app.html.action;

import com.borland.primetime.actions.ActionGroup;

import app.editor.actions.AlignActions;
import app.editor.actions.ClipboardActions;
import app.editor.actions.CodeStyleActions;
import app.editor.actions.CommentActions;
import app.editor.actions.DocActions;
import app.editor.actions.FontActions;
import app.editor.actions.InsertMenuActions;
import app.editor.actions.StyleActions;
import app.editor.actions.TableActions2;
import app.editor.actions.TextStyleActions;
import app.editor.actions.UndoRedoActions;

/**
 *	The toolbar groups of the html editor, left and right; every html
 *	pane binds the accelerator keys of their actions.
*/

public class ExtraActions
{
	public static boolean isEnabled()
	{
		return true;
	}

	public static ActionGroup[] leftActions()
	{
		return new ActionGroup[] { StyleActions.actions, TextStyleActions.textStyleGroup,
			FontActions.fontGroup, CodeStyleActions.styleActions, AlignActions.alignGroup };
	}

	public static ActionGroup[] rightActions()
	{
		return new ActionGroup[] { UndoRedoActions.actions, ClipboardActions.clipboardGroup,
			InsertMenuActions.insertMenuGroup, TableActions2.actions, DocActions.docGroup,
			CommentActions.commentGroup };
	}
}
