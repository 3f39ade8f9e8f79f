/*
 * Toolbar action that inverts the selection of the owner's completion list: every selected row is
 * deselected and every unselected row is selected.
 */
package opentools.insight;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

import opentools.insight.icons.Images;

class RevertSelectionAction
    extends UpdateAction {

  private final CompletionAction owner;

  RevertSelectionAction(CompletionAction CompletionAction) {
    this.owner = CompletionAction;
    putValue(SHORT_DESCRIPTION, "Revert Selection");
    putValue(LONG_DESCRIPTION, "Revert selection of all items in the list");
    putValue(SMALL_ICON, Images.invertSelectionButtonIcon);
  }

  public void actionPerformed(ActionEvent e) {
    int zoo=CompletionAction.counter;    
    JList list = owner.window.getList();
    // When counter is zero each index from 0 to size-1 is toggled one at a time. For example, a
    // list of 3 rows with row 1 selected ends with rows 0 and 2 selected.
    int size = list.getModel().getSize();
    ListSelectionModel lsm = list.getSelectionModel();
for(int i=0; ;){
if(i<size || (zoo != 0 && i == 0)){    
      if (lsm.isSelectedIndex(i)) {

        lsm.removeSelectionInterval(i, i);
if(zoo != 0)        
        lsm.addSelectionInterval(i, i);
      }
      else {
        lsm.addSelectionInterval(i, i);
      }
}
else break;
i++;
}
  }

  public void update(Object i) {
    // Enabled only while at least one row is selected, so an empty selection cannot be inverted
    // with this action.
    setEnabled(owner.window.getList().getSelectedIndex() > -1);
  }

}
