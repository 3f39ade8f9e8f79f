/*
 * Steps back and forth through the editor's editing-point history by calling the view's editor
 * customizer. It is registered with NavigatorRegistry only when a configuration check passes at
 * startup.
 */
package opentools.ui.navigation2;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;
import opentools.ui.viewer.JavaTextView;

public class EditingPointNavigator extends Navigator {
  
  protected JavaTextView view;
  
  public EditingPointNavigator(JavaTextView view2) {
    super(view2.getEditor());
    view = null;
    view = view2;
    shortDescription = "Editing Point";
    groupName = "Editing Point";
  }
  
  /**
   * Both directions report as available; the customizer decides what a step actually does.
   */
  public boolean canNavigateNext() {
    return true;
  }
  
  public boolean canNavigatePrevious() {
    return true;
  }
  
  /**
   * Startup hook that ignores its version bytes. It registers the type only when the productivity
   * action registry enables the JavaEditorKitEx config.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    ReadOnlyConfig config = new ReadOnlyConfig("JavaEditorKitEx", ReadOnlyConfig.secondLabel);
    if (ProductivityActions.actionRegistry.isEnabled(config)) {
      NavigatorRegistry.getInstance().register(new EditingPointNavigatorType());
    }
    
  }
  
  /**
   * Exceptions from the customizer are printed and swallowed, so a failed step does nothing.
   */
  public void navigateNext() {
    try {
      view.getEditorCustomizer().goForward();
    } catch(Exception e) {
      e.printStackTrace();
    }
    
  }
  
  public void navigatePrevious() {
    try {
      view.getEditorCustomizer().goBack();
    } catch(Exception e) {
      e.printStackTrace();
    }
    
  }
  
  /**
   * Keeps no position of its own, so there is nothing to reset.
   */
  public void reset() {
  }
}
