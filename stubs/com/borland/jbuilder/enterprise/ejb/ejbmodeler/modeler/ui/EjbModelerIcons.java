// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.ui.EjbModelerIcons), written from the plug-in's calls.
package com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.ui;

import java.awt.Color;

import javax.swing.ImageIcon;

import com.borland.primetime.ide.BrowserIcons;

/** Icons of the EJB designer. */
public class EjbModelerIcons {

    public static final ImageIcon ICON_ENTITY_BEAN = BrowserIcons.create(new Color(0, 128, 0), 'E');
    public static final ImageIcon ICON_SESSION_BEAN = BrowserIcons.create(new Color(160, 0, 0), 'S');
}
