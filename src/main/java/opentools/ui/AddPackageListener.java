/*
 * Sends clicks of the Add button to ImportPanel.onAddClicked, which runs the package picker and
 * appends the chosen package.
 */
package opentools.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddPackageListener implements ActionListener
{
    private final ImportPanel adaptee;

    AddPackageListener(ImportPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.onAddClicked(e);
    }
}
