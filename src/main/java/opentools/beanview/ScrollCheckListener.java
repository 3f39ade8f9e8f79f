/*
 * Timer callback for a BasePanel. While the panel's scroll pane is showing, it updates the panel's
 * position and schedules the update timer again. Once the pane is no longer showing, it detaches
 * the pane and stops scheduling.
 */
package opentools.beanview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;

class ScrollCheckListener implements ActionListener { 
 
  private final BasePanel view;
  
  ScrollCheckListener(BasePanel view) {
    this.view = view;
  }
  
  public void actionPerformed(ActionEvent e) {
    if (view.scrollPane != null) {
      if (view.scrollPane.isShowing()) {
        view.updatePosition();
        view.updateTimer.schedule();      
      } else {
        view.setScrollPane((JScrollPane) null);
      }
    }
  }
}
