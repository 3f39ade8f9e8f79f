/*
 * Toolbar action that clears every selection in the owner's completion list, with a fixed label,
 * tooltip text and icon.
 */
package opentools.insight;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import opentools.insight.icons.Images;

class ClearSelectionAction
    extends UpdateAction {

  private final CompletionAction owner;

  ClearSelectionAction(CompletionAction CompletionAction) {
    this.owner = CompletionAction;
    putValue(SHORT_DESCRIPTION, "Clear Selection");
    putValue(LONG_DESCRIPTION, "Unselect all items in the list");
    putValue(SMALL_ICON, Images.clearSelectionButtonIcon);
  }

  public void actionPerformed(ActionEvent e) {
    owner.window.getList().getSelectionModel().clearSelection();
  }

  public void update(Object i) {
    // Enabled only while at least one row is selected; getSelectedIndex returns -1 when nothing
    // is.
    setEnabled(owner.window.getList().getSelectedIndex() > -1);
  }
}
