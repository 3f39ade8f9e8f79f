// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.EjbModelerRootPane), written from the plug-in's calls.
package com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler;

import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;

/** The EJB designer's surface (shown in a scroll pane): the bean boxes are in its content pane. */
public class EjbModelerRootPane extends JRootPane {

    private final EjbSelectionManager selection = new EjbSelectionManager();
    private JComponent editorUI;

    public EjbModelerRootPane() {
        getContentPane().setLayout(null);
        getContentPane().setBackground(EjbModelerPropertyGroup.BACKGROUND_COLOR.getColor());
    }

    public EjbSelectionManager getSelectionManager() {
        return selection;
    }

    /** Shows an in-place editor over the surface. */
    public void setEditorUI(JComponent editor) {
        removeEditorUI();
        editorUI = editor;
        getLayeredPane().add(editor, JLayeredPane.POPUP_LAYER);
    }

    /** Takes the in-place editor away, if one is shown. */
    public void removeEditorUI() {
        if (editorUI != null) {
            getLayeredPane().remove(editorUI);
            editorUI = null;
            repaint();
        }
    }

    public void scrollViewportToRect(Rectangle r) {
        scrollRectToVisible(r);
    }
}
