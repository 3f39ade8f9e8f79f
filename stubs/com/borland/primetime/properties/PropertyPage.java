// Stand-in for the JBuilder OpenTools API (com.borland.primetime.properties.PropertyPage), written from the plug-in's calls.
package com.borland.primetime.properties;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.borland.primetime.help.HelpTopic;

/** One page of an options dialog: reads the settings into its controls and writes them back. */
public abstract class PropertyPage extends JPanel {

    public boolean isPageValid() {
        return true;
    }

    public HelpTopic getHelpTopic() {
        return null;
    }

    /** Tells the user why the page's values are refused, and puts the focus on the control at fault. */
    public void reportValidationError(Component component, String message) {
        JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
        if (component != null) {
            component.requestFocus();
        }
    }

    public abstract void readProperties();

    public abstract void writeProperties();
}
