package app.dialog.model;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event, unchanged, to LinkDialog.onBrowse on the dialog given at
 * construction.
 */
class SecondaryActionListener implements ActionListener {
SecondaryActionListener(LinkDialog adaptee) {
super();
this.adaptee = adaptee;
}
private final LinkDialog adaptee;

public void actionPerformed(ActionEvent e) {
adaptee.onBrowse(e);
}
}
