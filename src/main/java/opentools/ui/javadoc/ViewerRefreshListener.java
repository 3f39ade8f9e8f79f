/*
 * On any action event, refreshes whatever SlotImpl.getOwner returns for the slot given at
 * construction.
 */
package opentools.ui.javadoc;

import app.dialog.layout.SlotImpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewerRefreshListener implements ActionListener {
  ViewerRefreshListener(SlotImpl slot) {
    this.slot = slot;
  }

  public void actionPerformed(ActionEvent event) {
    SlotImpl.getOwner(slot).refresh();
  }

  private final SlotImpl slot;
}
