/*
 * Builds, at class load, the background-colour menu. It holds a custom chooser, a clear entry and
 * a nested group with one colour action per palette entry. The palette entry equal to the default
 * colour is selected.
 */
package app.editor.actions;

import com.borland.primetime.actions.ActionGroup;

import java.awt.Color;

import app.editor.ColorConstants;
import app.editor.action.ActionContext;
import app.editor.action.ActionUtils;
import app.editor.format.BackgroundColorAction;
import app.editor.format.ChooseBackgroundAction;
import app.editor.icons.ToolbarIcons;

public class BackgroundActions {
    public static ActionContext colorMenu;
    public static ActionGroup colorGroup;
    public static ChooseBackgroundAction colorChooser;
    public static BackgroundColorAction clearColor;

    static {
        colorMenu = new LargeIconGroup();
        colorGroup = new ActionGroup();
        colorChooser = new ChooseBackgroundAction("style-background-chooser");
        // The clear entry is the only one built with a null colour; each palette entry below gets
        // a real Color.
        clearColor = new BackgroundColorAction(null);
        colorMenu.refresh();
        colorMenu.add(BackgroundActions.colorChooser);
        ActionUtils.configure(BackgroundActions.colorChooser, "Custom ...", ToolbarIcons.Background);
        colorMenu.add(BackgroundActions.clearColor);
        ActionUtils.configure(BackgroundActions.clearColor, "Clear", null);
        int i = 0;
        while (i < ColorConstants.palette.length) {
            Color color = ColorConstants.palette[i];
            BackgroundColorAction action = new BackgroundColorAction(color);
            colorGroup.add(action);
            // defaultColor is the receiver of equals, so entries are compared by Color value; if
            // several entries match, each one is selected in turn.
            if (ColorConstants.defaultColor.equals(color)) {
                colorMenu.select(action, true);
            }
            ++i;
        }
        // The palette group is added only after the loop, so each default is selected before its
        // action is part of colorMenu.
        colorMenu.add(colorGroup);
    }
}
