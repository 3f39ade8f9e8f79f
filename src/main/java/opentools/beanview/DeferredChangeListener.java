/*
 * Turns each change event into a DeferredChangeTask queued on the Swing event thread, so the
 * owner's viewer is reapplied only after the current event has been handled.
 */
package opentools.beanview;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class DeferredChangeListener implements ChangeListener {
  
  private final EjbThumbnailComponent owner;
  
  DeferredChangeListener(EjbThumbnailComponent owner) {
    this.owner = owner;    
  }

  public void stateChanged(ChangeEvent e) {
    SwingUtilities.invokeLater(new DeferredChangeTask(this));    
  }
  
  /**
   * Static accessor that lets DeferredChangeTask reach the private owner.
   */
  static EjbThumbnailComponent getOwner(DeferredChangeListener listener) {
    return listener.owner;
  }  
}
