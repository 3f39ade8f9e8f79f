// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ide.BrowserAction), written from the plug-in's calls.
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import com.borland.primetime.actions.UpdateAction;

/** An action performed on the browser window it was invoked from. */
public class BrowserAction extends UpdateAction {

    public BrowserAction() {
    }

    public BrowserAction(String shortText) {
        super(shortText);
    }

    public BrowserAction(String shortText, char mnemonic) {
        super(shortText, mnemonic);
    }

    public BrowserAction(String shortText, char mnemonic, String longText) {
        super(shortText, mnemonic, longText);
    }

    public BrowserAction(String shortText, char mnemonic, String longText, Icon icon) {
        super(shortText, mnemonic, longText, icon);
    }

    public final void actionPerformed(ActionEvent e) {
        Browser browser = Browser.findBrowser(e == null ? null : e.getSource());
        if (browser != null) {
            actionPerformed(browser);
        }
    }

    public void actionPerformed(Browser browser) {
    }

    public final void update(Object source) {
        Browser browser = Browser.findBrowser(source);
        if (browser != null) {
            update(browser);
        }
    }

    public void update(Browser browser) {
    }
}
