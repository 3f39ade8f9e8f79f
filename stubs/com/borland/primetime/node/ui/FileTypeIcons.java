// Stand-in for the JBuilder OpenTools API (com.borland.primetime.node.ui.FileTypeIcons), written from the plug-in's calls.
package com.borland.primetime.node.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The icons of the file types: a plain 16x16 page, marked with a colour a kind.
 */
public class FileTypeIcons {

    public static final Icon ICON_FILE = createIcon(Color.white);
    public static final Icon ICON_TEXT = createIcon(Color.white);
    public static final Icon ICON_JAVA = createIcon(new Color(0xcc6633));
    public static final Icon ICON_CLASS = createIcon(new Color(0x996633));
    public static final Icon ICON_HTML = createIcon(new Color(0x3366cc));
    public static final Icon ICON_XML = createIcon(new Color(0x339966));
    public static final Icon ICON_DTD = createIcon(new Color(0x66cc99));
    public static final Icon ICON_JSP = createIcon(new Color(0x6633cc));
    public static final Icon ICON_SQL = createIcon(new Color(0xcc3366));
    public static final Icon ICON_IMAGE = createIcon(new Color(0xffcc33));
    public static final Icon ICON_SOUND = createIcon(new Color(0x33cccc));
    public static final Icon ICON_ARCHIVE = createIcon(new Color(0x999999));
    public static final Icon ICON_BINARY = createIcon(Color.lightGray);
    public static final Icon ICON_PROJECT = createIcon(new Color(0x336699));
    public static final Icon ICON_PACKAGE = createIcon(new Color(0xcc9933));

    /** A page outline with a coloured band. */
    public static Icon createIcon(Color mark) {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(3, 1, 10, 14);
        g.setColor(mark);
        g.fillRect(4, 2, 8, 4);
        g.setColor(Color.gray);
        g.drawRect(3, 1, 10, 14);
        g.dispose();
        return new ImageIcon(img);
    }
}
