/*
 * Editor action that passes "navigate next" to the insight bar of the JavaTextView owning the
 * editor pane that fired the event. Views of other types are ignored.
 */
package opentools.ui.navigation2;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.viewer.NodeViewMap;
import com.borland.primetime.viewer.TextView;

import java.awt.event.ActionEvent;

import opentools.ui.viewer.JavaTextView;

class NextNavigatorAction extends EditorAction {
  
  public static final String NEXT_ACTION_ID = "Navigator.Next";
  
  public NextNavigatorAction(String actionId, String actionGroup) {
    super(actionId);
    
    // The id is stored under the product's action-id key and reused as the short description; the
    // group name goes under the ActionGroup key.
    putValue("com.jproductivity.opentools.ActionID", actionId);
    putValue(SHORT_DESCRIPTION, actionId);
    putValue(LONG_DESCRIPTION, "Navigate to Next Object");
    putValue("ActionGroup", actionGroup);
  }
  
  public void actionPerformed(ActionEvent event) {
    // The event source must be an EditorPane, because it is cast without a check.
    EditorPane editorPane = (EditorPane) event.getSource();
    TextView view = NodeViewMap.getView(editorPane);
    if (view instanceof JavaTextView) {
      JavaTextView javaView = (JavaTextView) view;
      javaView.getInsightBar().navigateNext();
    }
    
  }
  
}
