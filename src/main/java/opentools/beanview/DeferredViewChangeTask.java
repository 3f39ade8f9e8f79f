/*
 * Runnable queued by DeferredViewChangeListener; it passes the UmlThumbnailComponent's current
 * viewer back into setViewer, rebuilding the thumbnail from that same viewer.
 */
package opentools.beanview;

class DeferredViewChangeTask implements Runnable {
  
  private final DeferredViewChangeListener listener;
  
  DeferredViewChangeTask(DeferredViewChangeListener listener) {
    this.listener = listener;        
  }
  
  public void run() {
    DeferredViewChangeListener.getOwner(listener).setViewer(
      DeferredViewChangeListener.getOwner(listener).viewer);
  }   
}
