/*
 * While the mouse is dragged, the panel first scrolls to the marker and then moves it; plain mouse
 * movement only moves the marker.
 */
package opentools.beanview;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class DragMouseListener implements MouseMotionListener {
  
  private final BasePanel view;

  DragMouseListener(BasePanel view) {
    this.view = view;
  }
  
  public void mouseDragged(MouseEvent e) {
    view.scrollToMarker(e);    
    view.moveMarker(e);
  }
  
  public void mouseMoved(MouseEvent e) {
    view.moveMarker(e);
  }
}
