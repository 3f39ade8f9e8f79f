/*
 * Sets up, at class load, a group holding an insert-table action followed by the shared table
 * group from TableActions.
 */
package app.editor.actions;

import com.borland.primetime.actions.ActionGroup;

import app.editor.action.ActionUtils;
import app.editor.action.ActionItem;
import app.editor.action.html.InsertTableAction;
import app.editor.icons.ToolbarIcons;

public class TableActions2 {
    public static ActionGroup actions = new ActionGroup();
    public static InsertTableAction insertTableAction;

    static {
        // The field initializer for actions runs before this block, so the group already exists
        // when it is filled here.
        insertTableAction = new InsertTableAction("html-table-insert");
        actions.add(new ActionItem(insertTableAction));
        ActionUtils.configure(insertTableAction, "Insert table", ToolbarIcons.InsertImage);
        actions.add(TableActions.tableGroup);
    }
}
