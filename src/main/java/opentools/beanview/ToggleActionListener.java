/*
 * Any action event puts the BasePanel back into auto-size mode, the mode HoverMouseListener turns
 * off when the mouse enters.
 */
package opentools.beanview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleActionListener implements ActionListener {
  
  private final BasePanel view;
  
  ToggleActionListener(BasePanel view) {
    this.view = view;
  }
  
  public void actionPerformed(ActionEvent e) {
    view.setAutoSize(true);   
  }
}
