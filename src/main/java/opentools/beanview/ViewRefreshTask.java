package opentools.beanview;

class ViewRefreshTask implements Runnable { 
  
  private final ThumbnailComponent view;
  
  ViewRefreshTask(ThumbnailComponent view) {
    this.view = view;
  }
  
  public void run() {
    view.updatePosition();
  }  
}
