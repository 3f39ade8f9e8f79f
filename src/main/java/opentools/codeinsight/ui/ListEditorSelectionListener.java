/*
 * Asks the ClassNamesPanel given at construction to update its refresh enabled state on every list
 * selection change.
 */
package opentools.codeinsight.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ListEditorSelectionListener implements ListSelectionListener {
  private final ClassNamesPanel listEditor;

  ListEditorSelectionListener(ClassNamesPanel listEditor) {
    this.listEditor = listEditor;
  }

  public void valueChanged(ListSelectionEvent e) {
    listEditor.updateRefreshEnabled();
  }
}
