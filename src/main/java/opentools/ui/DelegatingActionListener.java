/*
 * Turns every action event it receives into a call to clearHover on the HighlightTextPane it was
 * built with.
 */
package opentools.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegatingActionListener implements ActionListener
{
    private final HighlightTextPane adaptee;

    DelegatingActionListener(HighlightTextPane adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.clearHover();
    }
}
