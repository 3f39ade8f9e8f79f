/*
 * Builds tableGroup with insert-column, insert-row, remove-column and remove-row actions, in that
 * order, each labelled through ActionUtils.configure with the same toolbar icon. It selects insert
 * column at the end. tableGroup is a TableGroup, so the whole group is enabled exactly when
 * insertColumnAction is.
 */
package app.editor.actions;

import app.editor.action.ActionContext;
import app.editor.action.ActionUtils;
import app.editor.action.text.InsertColumnAction;
import app.editor.action.text.InsertRowAction;
import app.editor.action.text.RemoveColumnAction;
import app.editor.action.text.RemoveRowAction;
import app.editor.icons.ToolbarIcons;

public class TableActions {
	public static InsertColumnAction insertColumnAction = new InsertColumnAction("html-table-coloumn-insert");
	public static InsertRowAction insertRowAction = new InsertRowAction("html-table-row-insert");
	public static RemoveColumnAction removeColumnAction = new RemoveColumnAction("html-table-coloumn-remove");
	public static RemoveRowAction removeRowAction = new RemoveRowAction("html-table-row-remove");
	public static ActionContext tableGroup = new TableGroup();
	static {
		// Empties the context so it holds only the four table actions.
		tableGroup.clear();
		tableGroup.add(insertColumnAction);
		ActionUtils.configure(insertColumnAction, "Insert column",
		 ToolbarIcons.InsertImage);
		tableGroup.add(insertRowAction);
		ActionUtils.configure(insertRowAction, "Insert row", ToolbarIcons.InsertImage);
		tableGroup.add(removeColumnAction);
		ActionUtils.configure(removeColumnAction, "Remove column",
		 ToolbarIcons.InsertImage);
		tableGroup.add(removeRowAction);
		ActionUtils.configure(removeRowAction, "Remove row", ToolbarIcons.InsertImage);
		tableGroup.select(insertColumnAction, true);
	}
}
