/*
 * Forwards checkbox actions to ImportPanel.onCheckToggled, which enables the group text area and
 * Add button to match the checkbox.
 */
package opentools.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportGroupListener implements ActionListener
{
    private final ImportPanel adaptee;

    ImportGroupListener(ImportPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.onCheckToggled(e);
    }
}
