// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ide.BrowserStateAction), written from the plug-in's calls.
package com.borland.primetime.ide;

import javax.swing.Icon;

import com.borland.primetime.actions.StateAction;

/** An on/off action whose state belongs to the browser window it is shown in. */
public class BrowserStateAction extends StateAction {

    public BrowserStateAction() {
    }

    public BrowserStateAction(String shortText) {
        super(shortText);
    }

    public BrowserStateAction(String shortText, char mnemonic) {
        super(shortText, mnemonic);
    }

    public BrowserStateAction(String shortText, char mnemonic, String longText) {
        super(shortText, mnemonic, longText);
    }

    public BrowserStateAction(String shortText, char mnemonic, String longText, Icon icon) {
        super(shortText, mnemonic, longText, icon);
    }

    public final boolean getState(Object source) {
        Browser browser = Browser.findBrowser(source);
        return browser != null && getState(browser);
    }

    public final void setState(Object source, boolean state) {
        Browser browser = Browser.findBrowser(source);
        if (browser != null) {
            setState(browser, state);
        }
    }

    public boolean getState(Browser browser) {
        return false;
    }

    public void setState(Browser browser, boolean state) {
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
