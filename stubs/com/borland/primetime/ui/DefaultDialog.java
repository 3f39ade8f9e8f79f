// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ui.DefaultDialog), written from the plug-in's calls.
package com.borland.primetime.ui;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import com.borland.primetime.ide.Browser;

/** The IDE's dialog base; here only its helper that finds the frame to own a dialog. */
public class DefaultDialog extends JDialog {

    public DefaultDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    /** The frame holding the component, else the active browser, else the shared Swing frame. */
    public static Frame findFrame(Component component) {
        Frame frame = component == null ? null : JOptionPane.getFrameForComponent(component);
        if (component == null || frame == JOptionPane.getRootFrame()) {
            Browser browser = Browser.getActiveBrowser();
            if (browser != null) {
                return browser;
            }
        }
        return frame != null ? frame : JOptionPane.getRootFrame();
    }
}
