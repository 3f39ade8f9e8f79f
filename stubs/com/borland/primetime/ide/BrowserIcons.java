// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ide.BrowserIcons), written from the plug-in's calls.
package com.borland.primetime.ide;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/** The browser's shared 16x16 icons (plain drawn glyphs). */
public class BrowserIcons {

    public static final ImageIcon ICON_REFRESH = create(new Color(0, 128, 0), '\u21bb');
    public static final ImageIcon ICON_FILETEXT = create(Color.gray, 'T');
    public static final ImageIcon ICON_FILE_SQL = create(new Color(128, 64, 0), 'Q');
    public static final ImageIcon ICON_SAVE = create(new Color(0, 0, 160), 'S');
    public static final ImageIcon ICON_CHECKED = create(Color.black, '\u2713');
    public static final ImageIcon ICON_CHECKED_DISABLED = create(Color.lightGray, '\u2713');

    /** A 16x16 icon showing one character in a colour. */
    public static ImageIcon create(Color color, char glyph) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(color);
        g.setFont(new Font("Dialog", Font.BOLD, 12));
        String text = String.valueOf(glyph);
        int x = (16 - g.getFontMetrics().stringWidth(text)) / 2;
        g.drawString(text, x, 13);
        g.dispose();
        return new ImageIcon(image);
    }
}
