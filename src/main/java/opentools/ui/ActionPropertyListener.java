package opentools.ui;

import com.borland.primetime.actions.ActionGroup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

class ActionPropertyListener implements PropertyChangeListener
{
    private final ActionSplitButton adaptee;

    ActionPropertyListener(ActionSplitButton adaptee)
    {
        this.adaptee = adaptee;
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        String property = evt.getPropertyName();

        // A new default index on the group reconfigures the main button. With no default (-1), the
        // group's first action is shown.
        if (property.equals("DefaultAction"))
        {
            ActionGroup ag = (ActionGroup) adaptee.action;

            // get the default action from the action if it is a
            // group and set it as the default action on the
            // main button
            adaptee.configureButton(adaptee.mainButton,
                                    ag.getDefaultAction() != -1 ? ag.getAction(ag.getDefaultAction()) : ag.getAction(0));
        }

        // A value stored under DEFAULT_ACTION_VALUE_KEY is put on the main button directly; a null
        // value clears the button's action.
        if (property.equals(ActionSplitButton.DEFAULT_ACTION_VALUE_KEY))
        {
            Action a = (Action) evt.getNewValue();
            adaptee.configureButton(adaptee.mainButton, a);
        }
    }
}
