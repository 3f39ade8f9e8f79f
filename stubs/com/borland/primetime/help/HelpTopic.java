// Stand-in for the JBuilder OpenTools API (com.borland.primetime.help.HelpTopic), written from the plug-in's calls.
package com.borland.primetime.help;

import java.awt.Component;
import java.net.URL;

/** A page of the IDE's help: where it is, and showing it in the help viewer. */
public abstract class HelpTopic {

    /** The page's address, or null when it cannot be found. */
    public abstract URL getURL();

    public void show(Component parent) {
        HelpManager.showHelp(this, parent);
    }
}
