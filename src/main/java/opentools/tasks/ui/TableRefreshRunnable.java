/*
 * Deferred task posted by RefreshProjectTodoAction that tells the owner's panel table model that
 * all of its data has changed.
 */
package opentools.tasks.ui;

class TableRefreshRunnable implements Runnable {
  private final RefreshProjectTodoAction owner;

  TableRefreshRunnable(RefreshProjectTodoAction owner) {
      this.owner = owner;
  }

  public void run() {
    this.owner.view.getTableModel().fireTableDataChanged();
  }
}
