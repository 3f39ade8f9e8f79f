package opentools.structure;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

class JavaStructureTreeKeyFix extends JavaStructureTree {
  private final StructurePanel panel;

  JavaStructureTreeKeyFix(StructurePanel panel) {
    super();

    this.panel = panel;
  }

  /**
   * updateUI reinstalls the look-and-feel key bindings, so the removal must follow super.updateUI
   * every time the UI is reset.
   */
  public void updateUI() {
    super.updateUI();
    // drop the Ctrl+A binding installed by the look and feel
    unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_A,
      InputEvent.CTRL_MASK));
  }
}
