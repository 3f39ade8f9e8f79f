/*
 * Passes every mouse click, single or double, to the status bar's insight double-click handler,
 * with no click-count filtering here.
 */
package opentools.ui.javadoc;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SecondaryClickListener extends MouseAdapter {
  SecondaryClickListener(final EditorStatusBar statusBar) {
    this.statusBar = statusBar;
  }

  public void mouseClicked(final MouseEvent event) {
    statusBar.handleInsightDoubleClick(event);
  }

  private final EditorStatusBar statusBar;
}
