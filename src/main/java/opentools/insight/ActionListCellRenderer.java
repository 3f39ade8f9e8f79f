/*
 * Renders each entry of an action list as an icon, name and description row for a
 * ListCompletionAction popup. getIcon shows a checkmark for a StateAction whose state for the
 * owner's browser is true, the shared unchecked icon for a false state, and the action's own small
 * icon for other actions. The checkmark and the small icon are greyed when the action is disabled.
 * The name label follows the action's enabled flag, and the text comes from the action's
 * SHORT_DESCRIPTION and LONG_DESCRIPTION values.
 */
package opentools.insight;

import com.borland.primetime.actions.StateAction;
import com.borland.primetime.util.Icons;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JList;

import opentools.insight.icons.Images;
import opentools.insight.popup.BaseCellRenderer;
import opentools.insight.popup.ProportionalLayout;

class ActionListCellRenderer
    extends BaseCellRenderer {

  private final ListCompletionAction owner;

  public ActionListCellRenderer(ListCompletionAction ListCompletionAction) {
    this.owner = ListCompletionAction;
    ((ProportionalLayout)getLayout()).setRatio(1.0F);
    descriptionLabel.setVisible(true);
  }

  public Icon getIcon() {
    Icon icon = null;

    if (item != null) {
      Action action = (Action)item;
      if (action instanceof StateAction) {
        if (((StateAction)action).getState(owner.browser) == true) {
          icon = action.isEnabled() ?
              Images.checkIcon :
              Icons.getDisabledIcon(Images.checkIcon);
        }
        else {
          // A false state shows the unchecked icon whether or not the action is enabled.
          icon = ListCompletionAction.uncheckedIcon;
        }
      }
      else {
        icon = action.isEnabled() ?
            (Icon)action.getValue(Action.SMALL_ICON) :
            Icons.getDisabledIcon( (Icon)action.getValue(Action.SMALL_ICON));
      }
    }

    return icon;
  }

  public String getDescription() {
    String descr = null;
    if (item != null) {
      descr = (String)((Action)item).getValue(Action.SHORT_DESCRIPTION);
    }

    return descr;
  }

  public Component getListCellRendererComponent(
      JList list, Object value, int index, boolean selected, boolean selectedCol) {

    super.getListCellRendererComponent(list, value, index, selected,
                                       selectedCol);
    // value must be an Action, since it is cast without a type check.
    nameLabel.setEnabled( ( (Action)value).isEnabled());
    return this;
  }

  public String getLongDescription(Object icon) {
    return (String)((Action)icon).getValue(Action.LONG_DESCRIPTION);
  }

}
