/*
 * Toolbar action that selects every row of the owner's completion list; it is enabled whenever the
 * list model has any rows.
 */
package opentools.insight;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import opentools.insight.icons.Images;

class SelectAllAction
    extends UpdateAction {

  private final CompletionAction owner;

  SelectAllAction(CompletionAction CompletionAction) {
    this.owner = CompletionAction;
    putValue(SHORT_DESCRIPTION, "Select All");
    putValue(LONG_DESCRIPTION, "Select all items in the list");
    putValue(SMALL_ICON, Images.selectAllButtonIcon);
  }

  public void actionPerformed(ActionEvent e) {
    // Selects 0 to size-1 in one interval; update keeps the action disabled for an empty model,
    // where the interval would be 0 to -1.
    owner.window.getList().getSelectionModel().addSelectionInterval(0,
        owner.window.getList().getModel().getSize() - 1);
  }

  public void update(Object i) {
    setEnabled(owner.window.getList().getModel().getSize() > 0);
  }

}
