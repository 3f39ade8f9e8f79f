/*
 * Copies the structure model's current element into the doc pane; JavaDocViewer.syncDocument
 * queues it after saving, and it expects the pane to still exist when it runs.
 */
package opentools.ui.javadoc;

class UpdateStructureRunnable implements Runnable {
  UpdateStructureRunnable(JavaDocViewer viewer) {
    this.viewer = viewer;
  }

  public void run() {
    viewer.docPane.setCurrentElement(viewer.docModel.getCurrentElement());
  }

  private final JavaDocViewer viewer;
}
