// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.enterprise.ejb.ejbmodeler.EjbModelerViewer), written from the plug-in's calls.
package com.borland.jbuilder.enterprise.ejb.ejbmodeler;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.borland.primetime.ide.Context;
import com.borland.primetime.viewer.AbstractNodeViewer;

/** The "EJB Designer" viewer of an EJB module: its designer surface in a scroll pane (a plain stand-in). */
public class EjbModelerViewer extends AbstractNodeViewer {

    private final EjbModelerManager manager = new EjbModelerManager();

    public EjbModelerViewer(Context context) {
        super(context);
    }

    public EjbModelerManager getEjbModelerManager() {
        return manager;
    }

    public JComponent createViewerComponent() {
        return new JScrollPane(manager.getEjbModelerRootPane());
    }

    public String getViewerTitle() {
        return "EJB Designer";
    }
}
