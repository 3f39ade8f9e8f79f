package opentools.productivity;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorContextActionProvider;
import com.borland.primetime.editor.EditorPane;

import javax.swing.Action;

class SecondaryContextGroupProvider implements EditorContextActionProvider{

    // --- Private Fields
    private final ActionGroup actionGroup;


    // --- Constructor
    SecondaryContextGroupProvider(ActionGroup actionGroup) {
        this.actionGroup = actionGroup;
    }


    // --- Interface Implementation
    public Action getContextAction(EditorPane editorPane) {
        ActionGroup group = new ActionGroup();

        group.add(actionGroup);

        return group;
    }

    public int getPriority() {
        return ProductivityMenuInstaller.priority;
    }
}
