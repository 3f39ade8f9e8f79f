/*
 * Runnable that recomputes the BasePanel's position when run.
 */
package opentools.beanview;

class ViewRefreshTask implements Runnable { 
  
  private final BasePanel view;
  
  ViewRefreshTask(BasePanel view) {
    this.view = view;
  }
  
  public void run() {
    view.updatePosition();
  }  
}
