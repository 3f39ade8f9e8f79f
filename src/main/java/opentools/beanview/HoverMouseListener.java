package opentools.beanview;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Drives the BasePanel's hover behaviour. Entering shows the marker, turns off auto-size on an
 * active panel and cancels a running scroll timer. Exiting hides the marker and, on an active
 * panel that is not auto-sized, schedules the scroll timer. Pressing scrolls to the marker.
 */
class HoverMouseListener extends MouseAdapter {
  
  private final BasePanel view;

  HoverMouseListener(BasePanel view) {
    this.view = view;
  }  

  public void mouseEntered(MouseEvent e) {
    if (view.isActive() && view.isAutoSize()) {
      view.setAutoSize(false);
    }
    
    if (view.scrollTimer.isRunning()) {
      view.scrollTimer.stop();
    }
    
    view.setShowMarker(true);
  }
  
  public void mouseExited(MouseEvent e) {
    if (view.isActive() && !view.isAutoSize()) {
      view.scrollTimer.schedule();
    }
    
    view.setShowMarker(false);    
  }
  
  public void mousePressed(MouseEvent e) {
    view.scrollToMarker(e);
  }
}
