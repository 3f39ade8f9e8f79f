// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.EjbModelerPropertyGroup), written from the plug-in's calls.
package com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler;

import java.awt.Color;

import com.borland.jbuilder.uml.UmlPropertyGroup;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyPageFactory;

/** The EJB designer options (no options page in this host). */
public class EjbModelerPropertyGroup implements PropertyGroup {

    public static final UmlPropertyGroup.ColorProperty BACKGROUND_COLOR =
        new UmlPropertyGroup.ColorProperty("ejbmodeler", "background", Color.white);

    public PropertyPageFactory getPageFactory(Object topic) {
        return null;
    }

    public void initializeProperties() {
    }
}
