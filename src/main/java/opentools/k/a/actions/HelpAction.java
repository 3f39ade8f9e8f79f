/*
 * Help menu action for the plugin's documentation. actionPerformed shows topic 30 in the tree view
 * when docs are installed, and otherwise topic 34. update enables the action only when the docs
 * jar is reported available. The static toggled flag is shared with subclasses and
 * ProductivityMenu.
 */
package opentools.k.a.actions;

import app.state.ActionCollection;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import opentools.helpdb.ProductivityHelp;

public class HelpAction extends BrowserAction {
  public static boolean toggled;


  public HelpAction(String name,String hint) {
    super(name);
    setLongText(hint);

  }

  public void actionPerformed(Browser browser) {

    if (ProductivityHelp.hasInstalledDocs()) {
      opentools.productivity.help.ProductivityHelp.getInstance().showHelpWithTree(30);
      // With toggled set, topic 34 is also shown after the tree view.
      if(!toggled) return;
    }

    opentools.productivity.help.ProductivityHelp.getInstance().showHelp(34);

  }

  public void update(Browser browser) {
    boolean oldToggled = toggled;
    super.update(browser);
    boolean docsJarExists=opentools.productivity.help.ProductivityHelp.getInstance().isDocsAvailable();
    if (!docsJarExists) {
      setDisabledReason("Unable to find productivity_docs.jar");
      if(oldToggled) {
        setDisabledReason(null);
      }
    } else {
      setDisabledReason(null);
    }
    setEnabled(docsJarExists);
    // With ActionCollection.depth nonzero, each update sets the flag to the inverse of its value
    // on entry.
    if (ActionCollection.depth != 0) {
      toggled = !oldToggled;
    }
  }
}
