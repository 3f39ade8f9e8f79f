package opentools.beanview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleActionListener implements ActionListener {
  
  private final ThumbnailComponent view;
  
  ToggleActionListener(ThumbnailComponent view) {
    this.view = view;
  }
  
  public void actionPerformed(ActionEvent e) {
    view.setAutoSize(true);   
  }
}
