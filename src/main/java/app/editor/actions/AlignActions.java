/*
 * Builds, once at class load, a shared toggle menu of four paragraph-alignment actions and puts it
 * in a group for toolbars. Each action gets an id and an int, then is added to the menu and given
 * a label and icon.
 */
package app.editor.actions;

import com.borland.primetime.actions.ActionGroup;

import app.editor.action.ActionContext;
import app.editor.action.ActionUtils;
import app.editor.format.AlignmentAction;
import app.editor.icons.ToolbarIcons;

public class AlignActions {
    public static ActionGroup alignGroup;
    public static ActionContext alignMenu;
    public static AlignmentAction leftAlign;
    public static AlignmentAction rightAlign;
    public static AlignmentAction centerAlign;
    public static AlignmentAction justifiedAlign;

    static {
        alignGroup = new ActionGroup();
        // The toggle group is refreshed before any action is added. The add order below (left,
        // centre, justified, right) sets the menu order, not the order of construction or of the
        // int arguments.
        alignMenu = new ActionToggleGroup();
        leftAlign = new AlignmentAction("style-aligns-left", 0);
        rightAlign = new AlignmentAction("style-aligns-right", 2);
        centerAlign = new AlignmentAction("style-aligns-center", 1);
        justifiedAlign = new AlignmentAction("style-aligns-justified", 3);
        alignMenu.refresh();
        alignMenu.add(AlignActions.leftAlign);
        ActionUtils.configure(AlignActions.leftAlign, "Left", ToolbarIcons.Left);
        alignMenu.add(AlignActions.centerAlign);
        ActionUtils.configure(AlignActions.centerAlign, "Center", ToolbarIcons.Center);
        alignMenu.add(AlignActions.justifiedAlign);
        ActionUtils.configure(AlignActions.justifiedAlign, "Justified", ToolbarIcons.Justified);
        alignMenu.add(AlignActions.rightAlign);
        ActionUtils.configure(AlignActions.rightAlign, "Right", ToolbarIcons.Right);
        // Centre is selected only after all four actions are in the menu, which makes it the
        // starting choice.
        alignMenu.select(AlignActions.centerAlign, true);
        alignGroup.add(alignMenu);
    }
}
