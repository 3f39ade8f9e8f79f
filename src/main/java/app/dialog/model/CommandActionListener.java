/*
 * Forwards every action event from the component it is registered on to ImageDialog.updatePreview,
 * ignoring the event itself.
 */
package app.dialog.model;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommandActionListener implements ActionListener {
CommandActionListener(ImageDialog adaptee) {
super();
this.adaptee = adaptee;
}
private final ImageDialog adaptee;

public void actionPerformed(ActionEvent e) {
adaptee.updatePreview();
}
}
