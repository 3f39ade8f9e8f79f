// Stand-in for the JBuilder OpenTools API (com.borland.primetime.util.Images), written from the plug-in's calls.
package com.borland.primetime.util;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/** Images loaded as resources relative to a class. */
public class Images {

    public static Image getImage(Class owner, String path) {
        URL url = owner.getResource(path);
        return url == null ? null : new ImageIcon(url).getImage();
    }
}
