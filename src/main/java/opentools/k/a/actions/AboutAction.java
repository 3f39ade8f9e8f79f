/*
 * Help menu action that is always enabled and opens the about dialog. actionPerformed passes the
 * browser to showAbout, which ignores the component and calls AboutDialog.showDialog.
 */
package opentools.k.a.actions;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import java.awt.Component;

import opentools.productivity.icons.Images;
import opentools.dialogs.AboutDialog;

public class AboutAction extends BrowserAction {
  public AboutAction(String name, String hint) {
    super(name);
    setLongText(hint);
    setSmallIcon(Images.productivityIcon);
  }

  public boolean isEnabled() {
    return true;
  }

  protected void showAbout(Component component) {
    AboutDialog.showDialog();
  }

  public void actionPerformed(Browser browser) {
    showAbout(browser);
  }

  public void update(Browser browser) {
    setEnabled(true);
  }
}
