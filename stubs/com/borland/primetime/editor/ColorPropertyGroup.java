// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.ColorPropertyGroup), written from the plug-in's calls.
package com.borland.primetime.editor;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * The editor's colour settings: the colour schemes (Defaults, Classic, Twilight, Ocean), saved in SCHEMES.
 */
public class ColorPropertyGroup implements PropertyGroup {

    public static final GlobalArrayProperty SCHEMES = new GlobalArrayProperty("editor.color", "schemes");

    private static final int CUSTOM_COLORS = 8;
    private static List schemes;

    static class Scheme extends AbstractSchemeDefinition {
        Scheme(String name, Color base) {
            super(name, fill(base));
        }

        private static Color[] fill(Color base) {
            Color[] colors = new Color[CUSTOM_COLORS];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = base;
            }
            return colors;
        }
    }

    /** Builds the scheme list and reads the saved colours over it. */
    public static synchronized void readProperties() {
        List list = new ArrayList();
        list.add(new Scheme("Defaults", Color.white));
        list.add(new Scheme("Classic", new Color(0, 0, 128)));
        list.add(new Scheme("Twilight", Color.black));
        list.add(new Scheme("Ocean", new Color(0, 128, 128)));
        String[] saved = SCHEMES.getValues();
        for (int i = 0; saved != null && i < saved.length; i++) {
            for (int j = 0; j < list.size(); j++) {
                if (((AbstractSchemeDefinition) list.get(j)).setSchemeFromText(saved[i])) {
                    break;
                }
            }
        }
        schemes = list;
    }

    public static synchronized List getSchemeList() {
        if (schemes == null) {
            readProperties();
        }
        return schemes;
    }

    public PropertyPageFactory getPageFactory(Object topic) {
        return null;
    }

    public void initializeProperties() {
        readProperties();
    }
}
