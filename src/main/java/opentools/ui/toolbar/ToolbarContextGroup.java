package opentools.ui.toolbar;

import com.borland.primetime.actions.ActionGroup;

import java.util.List;

/**
 * The context (popup) menu group of a tool bar: the same groups as the tool bar.
 */
public class ToolbarContextGroup extends ActionGroup {
    public ToolbarContextGroup(ActionToolbar toolbar) {
        List groups = toolbar.getGroups();
        for (int i = 0; i < groups.size(); i++) {
            add((ActionGroup) groups.get(i));
        }
    }
}
