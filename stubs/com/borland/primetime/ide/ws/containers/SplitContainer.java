// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ide.ws.containers.SplitContainer), written from the plug-in's calls.
package com.borland.primetime.ide.ws.containers;

import java.awt.Component;

import javax.swing.JSplitPane;

/** A workspace container splitting its area between two panes. */
public class SplitContainer extends JSplitPane {

    public SplitContainer(int orientation, Component first, Component second) {
        super(orientation, first, second);
    }
}
