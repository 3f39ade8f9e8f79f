// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.enterprise.ejb.ejbmodeler.EjbModelerManager), written from the plug-in's calls.
package com.borland.jbuilder.enterprise.ejb.ejbmodeler;

import com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.EjbModelerRootPane;

/** The EJB designer of one EJB module: its surface. */
public class EjbModelerManager {

    private final EjbModelerRootPane rootPane = new EjbModelerRootPane();

    public EjbModelerRootPane getEjbModelerRootPane() {
        return rootPane;
    }
}
