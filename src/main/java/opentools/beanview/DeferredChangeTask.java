/*
 * Runnable queued by DeferredChangeListener; it passes the owner's current viewer back into
 * setViewer, rebuilding the thumbnail from that same viewer.
 */
package opentools.beanview;

class DeferredChangeTask implements Runnable {
  
  private final DeferredChangeListener listener;
  
  DeferredChangeTask(DeferredChangeListener listener) {
    this.listener = listener;        
  }
  
  public void run() {
    DeferredChangeListener.getOwner(listener).setViewer(
      DeferredChangeListener.getOwner(listener).viewer);
  }   
}
