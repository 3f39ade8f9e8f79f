// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.DisplayPropertyGroup), written from the plug-in's calls.
package com.borland.primetime.editor;

import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyPageFactory;

/** The editor's display settings: the font family and size. */
public class DisplayPropertyGroup implements PropertyGroup {

    public static final GlobalProperty FONT_FAMILY = new GlobalProperty("editor.display", "fontFamily", "Monospaced");
    public static final GlobalIntegerProperty FONT_SIZE = new GlobalIntegerProperty("editor.display", "fontSize", 12);

    public PropertyPageFactory getPageFactory(Object topic) {
        return null;
    }

    public void initializeProperties() {
    }
}
