/*
 * Runs later on the event thread to focus the list, clear the window's entries and select the
 * owner's preset action.
 */
package opentools.insight;

import javax.swing.DefaultListModel;

class SelectCurrentItem implements Runnable {
  private final ListCompletionAction owner;
  
  SelectCurrentItem(ListCompletionAction owner) {
    this.owner = owner;
  }
  
  public void run() {
    owner.window.getList().requestFocus();
    owner.window.clearEntries();
    if (owner.action != null) {
      DefaultListModel model = (DefaultListModel) owner.window.getList().getModel();
      for (int i = 0; i < model.getSize(); ++i) {
        // Matches by identity, so only that exact Action object is selected, and the first match
        // ends the search.
        if (model.getElementAt(i) == owner.action) {
          owner.window.getList().addSelectionInterval(i, i);
          break;
        }
      }
    }
  }
}
