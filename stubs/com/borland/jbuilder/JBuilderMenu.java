// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.JBuilderMenu), written from the plug-in's calls.
package com.borland.jbuilder;

import com.borland.jbuilder.build.ProjectBuildAction;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.properties.PropertyDialog;

/** JBuilder's main menu groups; the host puts the top-level ones on every Browser's menu bar. */
public class JBuilderMenu {

    public static final ActionGroup GROUP_Edit = new ActionGroup("Edit", 'E', true);
    public static final ActionGroup GROUP_EditClipboard = new ActionGroup("Clipboard");
    public static final ActionGroup GROUP_EditSelect = new ActionGroup("Select");
    public static final ActionGroup GROUP_Search = new ActionGroup("Search", 'S', true);
    public static final ActionGroup GROUP_SearchGoto = new ActionGroup("Go to");
    public static final ActionGroup GROUP_View = new ActionGroup("View", 'V', true);
    public static final ActionGroup GROUP_ViewIdePanes = new ActionGroup("IDE panes");
    public static final ActionGroup GROUP_Help = new ActionGroup("Help", 'H', true);
    public static final ActionGroup GROUP_Project = new ActionGroup("Project", 'P', true);
    public static final ActionGroup GROUP_Tools = new ActionGroup("Tools", 'T', true);

    static {
        GROUP_Edit.add(GROUP_EditClipboard);
        GROUP_Edit.add(GROUP_EditSelect);
        GROUP_Search.add(GROUP_SearchGoto);
        GROUP_View.add(GROUP_ViewIdePanes);
        GROUP_Project.add(new ProjectBuildAction("Make Project", 'M', "make"));
        GROUP_Project.add(new ProjectBuildAction("Rebuild Project", 'B', "rebuild"));
        GROUP_Project.add(PropertyDialog.ACTION_ProjectProperties);
        GROUP_Tools.add(PropertyDialog.ACTION_IdeOptions);
        GROUP_Tools.add(PropertyDialog.ACTION_EditorOptions);
    }

    /** The top-level menus, in menu bar order. */
    public static ActionGroup[] getMenuBarGroups() {
        return new ActionGroup[] { GROUP_Edit, GROUP_Search, GROUP_View, GROUP_Project, GROUP_Tools, GROUP_Help };
    }
}
