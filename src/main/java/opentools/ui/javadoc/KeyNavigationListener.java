/*
 * Handles Ctrl+PageUp and Ctrl+PageDown while the viewer is active, moving the structure selection
 * to the previous or next element. Focus goes to the active browser before the move. The flag
 * passed to the move says whether the key came from a doc pane. A key is consumed only when the
 * move is possible, so otherwise it passes on to other handlers.
 */
package opentools.ui.javadoc;

import com.borland.primetime.ide.Browser;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class KeyNavigationListener implements KeyListener {
  KeyNavigationListener(JavaDocViewer viewer) {
    this.viewer = viewer;
  }

  public void keyReleased(final KeyEvent ke) {
  }

  public void keyTyped(final KeyEvent ke) {
  }

  /**
   * The two key-code checks are separate ifs, but the codes differ, so at most one of them runs
   * for any key press.
   */
  public void keyPressed(final KeyEvent ke) {
    if (viewer.active) {
      if (ke.isControlDown()) {
        if (ke.getKeyCode() == KeyEvent.VK_PAGE_UP) {
          if (viewer.docModel.canMoveUp()) {
            ViewCounters editorPane= ViewCounters.fromObject(ke.getSource());
            Browser.getActiveBrowser().requestFocus();

            /*
             * Select the previous feature.
             */
            viewer.docModel.selectPrevious(editorPane != null);
            ke.consume();
          }
        }
        if (ke.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
          if (viewer.docModel.canDescend()) {
            ViewCounters editorPane = ViewCounters.fromObject(ke.getSource());
            Browser.getActiveBrowser().requestFocus();

            /*
             * Select the next feature.
             */
            viewer.docModel.selectNext(editorPane != null);
            ke.consume();
          }
        }
      }
    }
  }

  private final JavaDocViewer viewer;
}
