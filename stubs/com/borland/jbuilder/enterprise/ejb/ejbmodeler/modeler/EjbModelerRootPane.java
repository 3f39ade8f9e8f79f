// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.EjbModelerRootPane), written from the plug-in's calls.
package com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JLayeredPane;
import javax.swing.JRootPane;

/**
 * The EJB designer's surface (shown in a scroll pane): the bean boxes are in its content pane, an
 * in-place editor is in the popup layer of its layered pane.
 */
public class EjbModelerRootPane extends JRootPane {

    private final EjbSelectionManager selection = new EjbSelectionManager();

    public EjbModelerRootPane() {
        getContentPane().setLayout(null);
        getContentPane().setBackground(EjbModelerPropertyGroup.BACKGROUND_COLOR.getColor());
    }

    public EjbSelectionManager getSelectionManager() {
        return selection;
    }

    /** Takes the in-place editor away, if one is shown. */
    public void removeEditorUI() {
        Component[] editors = getLayeredPane().getComponentsInLayer(JLayeredPane.POPUP_LAYER.intValue());
        for (int i = 0; i < editors.length; i++) {
            getLayeredPane().remove(editors[i]);
        }
        repaint();
    }

    public void scrollViewportToRect(Rectangle r) {
        scrollRectToVisible(r);
    }
}
