/*
 * Runs later on the event thread after deactivation. It focuses the editor's parent, revalidates
 * the enclosing scroll pane (the parent of that parent) and then focuses the editor itself. It
 * does nothing if the pane was already released.
 */
package opentools.ui.javadoc;

import javax.swing.JScrollPane;

class RefocusRunnable implements Runnable {
  RefocusRunnable(JavaDocViewer viewer) {
    this.viewer = viewer;
  }

  public void run() {
    if (viewer.docPane != null) {
      viewer.docPane.getEditor(). getParent().requestFocus();
      ((JScrollPane) viewer.docPane.getEditor().getParent().getParent()).revalidate();
      viewer.docPane.getEditor().requestFocus();
    }
  }

  private final JavaDocViewer viewer;
}
