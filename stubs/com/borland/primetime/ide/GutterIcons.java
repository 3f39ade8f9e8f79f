// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ide.GutterIcons), written from the plug-in's calls.
package com.borland.primetime.ide;

import java.awt.Color;

import javax.swing.ImageIcon;

/** Icons of the editor gutter marks. */
public class GutterIcons {

    public static final ImageIcon ICON_ERROR = BrowserIcons.create(Color.red, '\u2716');
    public static final ImageIcon ICON_ERRORINSIGHT = BrowserIcons.create(new Color(224, 128, 0), '!');
}
