package app.dialog.model;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event, unchanged, to ImageDialog.onActualSize on the dialog given at
 * construction.
 */
class SecondActionListener implements ActionListener {
SecondActionListener(ImageDialog adaptee) {
super();
this.adaptee = adaptee;
}
private final ImageDialog adaptee;

public void actionPerformed(ActionEvent e) {
adaptee.onActualSize(e);
}
}
