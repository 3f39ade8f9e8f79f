/*
 * Opens the help topic for the editor's current keymap scheme in the tree view. Known scheme names
 * map to their own topic ids; with no keymap, no name or no match, id 31 is used. Enabling comes
 * from HelpAction. For example, a keymap named "Emacs" opens topic 92.
 */
package opentools.k.a.actions;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.Browser;

import javax.swing.text.Keymap;

import opentools.productivity.KeyBindings;

public class ShortcutsAction extends HelpAction {

  public ShortcutsAction(String title, String shortDescription) {
    super(title, shortDescription);
  }

  public void actionPerformed(Browser browser) {
    boolean oldToggled = toggled;
    Keymap currentKeymap = EditorManager.getKeymap();
    String schemeName = null;
    int topicID = 31;
    // With toggled off, the first matching name breaks out of this labeled block. With toggled on,
    // the later tests still run, so any later match, including the default scheme test, replaces
    // the id.
    keymapCheck:
    if(currentKeymap != null) {
      String schemeName2 = currentKeymap.getName();
      if (schemeName2 != null) {
        if (schemeName2.equals("Brief")) {
          topicID = 90;
          if(!oldToggled) break keymapCheck;
        }
        if (schemeName2.equals("CUA")) {
          topicID = 91;
          if(!oldToggled) break keymapCheck;
        }
        if (schemeName2.equals("Emacs")) {
          topicID = 92;
          if(!oldToggled) break keymapCheck;
        }
        if (schemeName2.equals("Macintosh CodeWarrior")) {
          topicID = 95;
          if(!oldToggled) break keymapCheck;
        }        
        if (schemeName2.equals("Macintosh")) {
          topicID = 94;
          if(!oldToggled) break keymapCheck;
        }
        if (schemeName2.equals("Visual Studio")) {
          topicID = 93;
          if(!oldToggled) break keymapCheck;
        }
        // The last test has no break because nothing after it can change the id.
        if (schemeName2.equals(KeyBindings.DEFAULT_SCHEME)) {
          topicID = 96;
        }
      }
    }
    opentools.productivity.help.ProductivityHelp.getInstance().showHelpWithTree(topicID);
  }
}
