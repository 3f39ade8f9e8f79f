/*
 * Turns each change event into a DeferredViewChangeTask queued on the Swing event thread, so the
 * UML owner's viewer is reapplied only after the current event has been handled.
 */
package opentools.beanview;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class DeferredViewChangeListener implements ChangeListener {
  
  private final UmlThumbnailComponent owner;
  
  DeferredViewChangeListener(UmlThumbnailComponent owner) {
    this.owner = owner;    
  }

  public void stateChanged(ChangeEvent e) {
    SwingUtilities.invokeLater(new DeferredViewChangeTask(this));    
  }
  
  /**
   * Static accessor that lets DeferredViewChangeTask reach the private owner.
   */
  static UmlThumbnailComponent getOwner(DeferredViewChangeListener listener) {
    return listener.owner;
  }  
}
