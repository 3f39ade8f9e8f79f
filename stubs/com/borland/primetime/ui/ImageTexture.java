// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ui.ImageTexture), written from the plug-in's calls.
package com.borland.primetime.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;

/** Fills rectangles with an image tiled over them. */
public class ImageTexture {

    public static void texture(Image image, Graphics g, int x, int y, int width, int height) {
        if (image == null) {
            return;
        }
        int w = image.getWidth(null);
        int h = image.getHeight(null);
        if (w <= 0 || h <= 0) {
            return;
        }
        Shape clip = g.getClip();
        g.clipRect(x, y, width, height);
        for (int ty = y; ty < y + height; ty += h) {
            for (int tx = x; tx < x + width; tx += w) {
                g.drawImage(image, tx, ty, null);
            }
        }
        g.setClip(clip);
    }
}
