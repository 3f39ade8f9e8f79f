/*
 * Menu state action for one navigator. It reads as checked while the toolbar's current navigator
 * is this exact instance, and choosing it makes that navigator current and resets it.
 */
package opentools.ui.navigation2;

import com.borland.primetime.actions.StateAction;

class TypeSelectAction extends StateAction {
  
  protected Navigator navigator;
  
  private final NavigatorToolBar owner;
  public TypeSelectAction(NavigatorToolBar toolBar2, Navigator nav) {
    owner = toolBar2;
    navigator = null;
    navigator = nav;
    // The navigator must be non-null, because its description is read here.
    putValue(SHORT_DESCRIPTION, navigator.getShortDescription());
  }
  
  public Navigator getNavigator() {
    return navigator;
  }
  
  public boolean getState(Object obj) {
    boolean result = owner.current == navigator;
    return result;
  }
  
  /**
   * The new state is ignored, so choosing the entry again while it is current still resets the
   * navigator.
   */
  public void setState(Object obj, boolean newState) {
    owner.setCurrent(navigator);
    owner.current.reset();
  }
  
  
  
}
