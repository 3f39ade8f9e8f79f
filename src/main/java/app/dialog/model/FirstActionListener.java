/*
 * Forwards each action event, unchanged, to ImageDialog.onBrowse on the dialog given at
 * construction.
 */
package app.dialog.model;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstActionListener implements ActionListener {
FirstActionListener(ImageDialog adaptee) {
super();
this.adaptee = adaptee;
}
private final ImageDialog adaptee;

public void actionPerformed(ActionEvent e) {
adaptee.onBrowse(e);
}
}
