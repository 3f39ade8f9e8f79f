/*
 * Puts two list actions, built as UnwrapAction on UL and OL, into listGroup with labels and icons,
 * then selects the UL one.
 */
package app.editor.actions;

import javax.swing.text.html.HTML;

import app.editor.action.ActionContext;
import app.editor.action.ActionUtils;
import app.editor.action.html.UnwrapAction;
import app.editor.icons.ToolbarIcons;

public class ListActions {
	public static ActionContext listGroup = new ActionContext();
	public static UnwrapAction markedListAction = new UnwrapAction(HTML.Tag.UL);
	public static UnwrapAction numberedListAction = new UnwrapAction(HTML.Tag.OL);

	static {
		// Empties the context so it holds only the two list actions.
		listGroup.clear();
		listGroup.add(markedListAction);
		ActionUtils.configure(markedListAction, "Marked List",
		 ToolbarIcons.MarkedList);

		listGroup.add(numberedListAction);
		ActionUtils.configure(numberedListAction, "Numbed List",
		 ToolbarIcons.NumberedList);
		listGroup.select(markedListAction, true);
	}

}
