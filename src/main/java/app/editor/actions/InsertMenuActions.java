/*
 * Groups the insert context, the list context and the indent context, in that order, into
 * insertMenuGroup.
 */
package app.editor.actions;

import com.borland.primetime.actions.ActionGroup;

public class InsertMenuActions {
	public static ActionGroup insertMenuGroup = new ActionGroup();
	static {
		insertMenuGroup.add(InsertActions.insertMenu);
		insertMenuGroup.add(ListActions.listGroup);
		insertMenuGroup.add(IndentActions.indentGroup);
	}
}
