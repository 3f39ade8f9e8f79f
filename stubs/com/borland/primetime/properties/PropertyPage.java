// Stand-in for the JBuilder OpenTools API (com.borland.primetime.properties.PropertyPage), written from the plug-in's calls.
package com.borland.primetime.properties;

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

    public abstract void readProperties();

    public abstract void writeProperties();
}
