/*
 * Completion-list action that shows the navigator choices. Before it shows, isReady copies the
 * action group and current action from the insight bar of the JavaTextView that owns the editor.
 */
package opentools.ui.navigation2;

import com.borland.primetime.viewer.NodeViewMap;
import com.borland.primetime.viewer.TextView;

import java.awt.event.ActionEvent;

import opentools.insight.ListCompletionAction;
import opentools.productivity.icons.Images;
import opentools.ui.viewer.JavaTextView;

class NavigatorAction extends ListCompletionAction {
  
  
  NavigatorAction(String actionId, String actionGroup) {
    super(actionId, actionGroup);
    
    window.setMode(25);
    
    putValue(SMALL_ICON, Images.navigateIcon);
    
    window.setFlags(1025);
    
  }
  
  public void actionPerformed(ActionEvent e) {
    
    super.actionPerformed(e);
    
  }
  
  /**
   * Always suppressed, so the inherited popup is never shown by this action.
   */
  protected boolean isPopupSuppressed() {
    return true;
  }
  
  /**
   * Returns true even when the view is not a JavaTextView, in which case the group and action set
   * earlier are kept.
   */
  protected boolean isReady() {
    TextView view = NodeViewMap.getView(editor);
    if (view instanceof JavaTextView) {
      JavaTextView javaView = (JavaTextView) view;
      setActionGroup(javaView.getInsightBar().getActionGroup());
      setAction(javaView.getInsightBar().getCurrentAction());
    }
    
    
    return true;
  }
  
  
}
