// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.ide.JBuilderIcons), written from the plug-in's calls.
package com.borland.jbuilder.ide;

import java.awt.Color;

import javax.swing.ImageIcon;

import com.borland.primetime.ide.BrowserIcons;

/** JBuilder's own icons. */
public class JBuilderIcons {

    public static final ImageIcon ICON_JBPROJECT = BrowserIcons.create(new Color(0, 96, 160), 'P');
}
