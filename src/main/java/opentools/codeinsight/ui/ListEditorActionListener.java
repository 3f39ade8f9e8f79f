/*
 * Forwards every action event to the refresh handler of the ClassNamesPanel given at construction.
 */
package opentools.codeinsight.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListEditorActionListener implements ActionListener {
  private final ClassNamesPanel listEditor;

  ListEditorActionListener(ClassNamesPanel listEditor) {
    this.listEditor = listEditor;
  }

  public void actionPerformed(ActionEvent e) {
    listEditor.onRefreshAction(e);
  }
}
