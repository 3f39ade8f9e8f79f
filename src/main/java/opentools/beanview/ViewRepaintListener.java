/*
 * On each change event, recomputes the BasePanel's layout before repainting, so the repaint draws
 * the updated layout.
 */
package opentools.beanview;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ViewRepaintListener implements ChangeListener {
  
  private final BasePanel view;

  ViewRepaintListener(BasePanel view) {
    this.view = view;
  }  
  
  public void stateChanged(ChangeEvent e) {
    view.updateLayout();
    view.repaint();
  }
}
