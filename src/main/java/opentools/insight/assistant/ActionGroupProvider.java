/*
 * Supplies one fixed action group as the editor's context action at priority 1, returning the same
 * group for any pane.
 */
package opentools.insight.assistant;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorContextActionProvider;
import com.borland.primetime.editor.EditorPane;

import javax.swing.Action;

class ActionGroupProvider implements EditorContextActionProvider
  {
        ActionGroupProvider(ActionGroup group)
        {
            this.group=group;
        }

        private final ActionGroup group;

        public int getPriority() {return 1;}

        public Action getContextAction(EditorPane pane) {
            return group;
        }
    }
