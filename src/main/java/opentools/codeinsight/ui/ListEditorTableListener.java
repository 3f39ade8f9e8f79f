/*
 * Asks the ClassNamesPanel given at construction to update its refresh enabled state on every
 * table model change.
 */
package opentools.codeinsight.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class ListEditorTableListener implements TableModelListener {
  private final ClassNamesPanel listEditor;

  ListEditorTableListener(ClassNamesPanel listEditor) {
    this.listEditor = listEditor;
  }

  public void tableChanged(TableModelEvent e) {
    listEditor.updateRefreshEnabled();
  }
}
