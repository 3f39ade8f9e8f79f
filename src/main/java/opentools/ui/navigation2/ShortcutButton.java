/*
 * Button linked to its toolbar and, optionally, to an editor action. When it has an action, its
 * tooltip also shows the first keystroke that the editor keymap binds to that action.
 */
package opentools.ui.navigation2;

import com.borland.primetime.editor.EditorManager;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

class ShortcutButton extends JButton {
  
  protected Action action;
  
  private final NavigatorToolBar owner;
  public ShortcutButton(NavigatorToolBar toolBar2, Action nextAction) {
    owner = toolBar2;
    action = null;
    action = nextAction;
  }
  
  public ShortcutButton(NavigatorToolBar toolBar2) {
    owner = toolBar2;
    action = null;
  }
  
  /**
   * Decorates the tooltip only when it is non-null, an action is set and the keymap has a stroke
   * for it, and it uses just the first stroke. For example, Next Method with Ctrl+Down becomes
   * <html>Next Method (<i>Ctrl+Down</i>)</html>. A null tooltip stays null, so cleared tooltips
   * stay hidden.
   */
  public String getToolTipText() {
    String text = super.getToolTipText();
    if (text != null) {
      if (action != null) {
        Keymap keymap = EditorManager.getKeymap();
        if (keymap != null) {
          KeyStroke[] strokes = keymap.getKeyStrokesForAction(action);
          if (strokes != null && strokes.length > 0) {
            text += " (<i>" + KeyEvent.getKeyModifiersText(strokes[0].getModifiers()) + "+" + KeyEvent.getKeyText(strokes[0].getKeyCode()) + "</i>)";
            text =   "<html>" +
            text +
            "</html>"
            ;
          }
        }
      }
    }
    return text;
  }
}
