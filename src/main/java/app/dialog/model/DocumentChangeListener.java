/*
 * Restarts the ImageDialog's delayedHandler on each text insertion or removal. Attribute-only
 * changes, reported through changedUpdate, are ignored.
 */
package app.dialog.model;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener {
DocumentChangeListener(ImageDialog adaptee) {
super();
this.adaptee = adaptee;
}
private final ImageDialog adaptee;

public void changedUpdate(DocumentEvent e) {
}

public void insertUpdate(DocumentEvent e) {
adaptee.delayedHandler.restart();
}

public void removeUpdate(DocumentEvent e) {
adaptee.delayedHandler.restart();
}
}
