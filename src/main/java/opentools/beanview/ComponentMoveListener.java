/*
 * Passes each componentMoved event on to the BasePanel's updatePosition, so the panel's position
 * follows the moved component.
 */
package opentools.beanview;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentMoveListener extends ComponentAdapter {
  
  private final BasePanel view;

  ComponentMoveListener(BasePanel view) {
    this.view = view;
  }
  
  public void componentMoved(ComponentEvent e) {
    view.updatePosition();   
  }
}
