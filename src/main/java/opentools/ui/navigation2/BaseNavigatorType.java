/*
 * Navigator factory base that stores an integer kind and, unless a subclass overrides
 * createAction, builds an IssueNavigatorAction with that kind for a view.
 */
package opentools.ui.navigation2;

import opentools.ui.viewer.JavaTextView;

public abstract class BaseNavigatorType implements NavigatorFactory {
  
  protected int kind;
  
  public BaseNavigatorType(int anInt) {
    kind = anInt;
  }
  
  public Navigator createAction(JavaTextView view) {
    Navigator result = new IssueNavigatorAction(view, kind);
    return result;
  }
  
  public int getKind() {
    return kind;
  }
}
