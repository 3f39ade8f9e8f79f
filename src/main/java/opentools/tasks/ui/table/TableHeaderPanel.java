/*
 * Panel that re-applies the look and feel's table header cell border whenever its UI is updated.
 */
package opentools.tasks.ui.table;

import javax.swing.JPanel;
import javax.swing.UIManager;

class TableHeaderPanel extends JPanel {
  private final TaskTablePanel panel;

  TableHeaderPanel(TaskTablePanel taskTablePanel) {
    panel = taskTablePanel;
  }

  public void updateUI() {
    super.updateUI();
    setBorder(UIManager.getBorder("TableHeader.cellBorder"));
  }
}
