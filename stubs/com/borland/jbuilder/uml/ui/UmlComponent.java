// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.uml.ui.UmlComponent), written from the plug-in's calls.
package com.borland.jbuilder.uml.ui;

import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JComponent;

/** A figure of a UML diagram (a class box, ...); its tool tip names what it shows. */
public class UmlComponent extends JComponent {

    public UmlComponent(String name) {
        setToolTipText(name);
    }

    /** Every UML figure inside the container, depth first. */
    public static ArrayList findUmlComponents(Container container) {
        ArrayList found = new ArrayList();
        collect(container, found);
        return found;
    }

    private static void collect(Container container, ArrayList found) {
        for (int i = 0; i < container.getComponentCount(); i++) {
            if (container.getComponent(i) instanceof UmlComponent) {
                found.add(container.getComponent(i));
            }
            if (container.getComponent(i) instanceof Container) {
                collect((Container) container.getComponent(i), found);
            }
        }
    }
}
