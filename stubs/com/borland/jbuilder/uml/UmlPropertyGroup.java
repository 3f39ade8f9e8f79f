// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.uml.UmlPropertyGroup), written from the plug-in's calls.
package com.borland.jbuilder.uml;

import java.awt.Color;

import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyPageFactory;

/** The UML diagram options (no options page in this host). */
public class UmlPropertyGroup implements PropertyGroup {

    /** A global setting holding a colour as "#rrggbb". */
    public static class ColorProperty extends GlobalProperty {
        public ColorProperty(String category, String name, Color defaultColor) {
            super(category, name, "#" + Integer.toHexString(defaultColor.getRGB() & 0xffffff | 0x1000000).substring(1));
        }

        public Color getColor() {
            try {
                return Color.decode(getValue());
            } catch (RuntimeException e) {
                return Color.decode(getDefaultValue());
            }
        }

        public void setColor(Color color) {
            setValue("#" + Integer.toHexString(color.getRGB() & 0xffffff | 0x1000000).substring(1));
        }
    }

    public static final ColorProperty BACKGROUND_COLOR = new ColorProperty("uml", "background", Color.white);

    public PropertyPageFactory getPageFactory(Object topic) {
        return null;
    }

    public void initializeProperties() {
    }
}
