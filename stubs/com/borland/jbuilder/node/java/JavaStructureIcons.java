// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.node.java.JavaStructureIcons), written from the plug-in's calls.
package com.borland.jbuilder.node.java;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** The icons of the structure's elements, indexed by sub-type (visibility, +4 if static): blank placeholders. */
public class JavaStructureIcons {
    public static final Icon ICON_PACKAGE = blank();
    public static final Icon ICON_IMPORTS = blank();
    public static final Icon ICON_IMPORT = blank();
    public static final Icon ICON_ERRORS = blank();
    public static final Icon ICON_ERROR = blank();
    public static final Icon ICON_WARNING = blank();
    public static final Icon ICON_INITIALIZER = blank();
    public static final Icon[] ICONS_CLASS = blanks();
    public static final Icon[] ICONS_INTERFACE = blanks();
    public static final Icon[] ICONS_FIELD = blanks();
    public static final Icon[] ICONS_METHOD = blanks();
    public static final Icon[] ICONS_CONSTRUCTOR = blanks();

    private static Icon blank() {
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }

    private static Icon[] blanks() {
        Icon[] icons = new Icon[8];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = blank();
        }
        return icons;
    }
}
