// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.uml.ui.UmlRootPane), written from the plug-in's calls.
package com.borland.jbuilder.uml.ui;

import java.awt.Color;

import javax.swing.JPanel;

import com.borland.jbuilder.uml.UmlPropertyGroup;

/** The drawing surface of a UML diagram (shown in a scroll pane); holds the diagram's figures. */
public class UmlRootPane extends JPanel {

    public UmlRootPane() {
        super(null);
        Color background = UmlPropertyGroup.BACKGROUND_COLOR.getColor();
        setBackground(background);
    }
}
