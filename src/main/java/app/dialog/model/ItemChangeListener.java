/*
 * Passes each item selection or deselection event straight to TablePropertiesPanel.onItemChanged
 * on the panel given at construction.
 */
package app.dialog.model;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemChangeListener implements ItemListener {
ItemChangeListener(TablePropertiesPanel adaptee) {
super();
this.adaptee = adaptee;
}
private final TablePropertiesPanel adaptee;

public void itemStateChanged(ItemEvent e) {
adaptee.onItemChanged(e);
}
}
