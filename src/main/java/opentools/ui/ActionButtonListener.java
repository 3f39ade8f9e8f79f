/*
 * Forwards drop-button clicks to the owning ActionSplitButton, whose handleDropClick opens the
 * action popup only when the current action is a group.
 */
package opentools.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionButtonListener implements ActionListener
{
    private final ActionSplitButton adaptee;

    ActionButtonListener(ActionSplitButton adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.handleDropClick(e);
    }
}
