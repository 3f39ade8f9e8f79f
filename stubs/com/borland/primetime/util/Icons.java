// Stand-in for the JBuilder OpenTools API (com.borland.primetime.util.Icons), written from the plug-in's calls.
package com.borland.primetime.util;

import java.awt.Image;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.UIManager;

/** Icon helpers: greyed copies of icons and icons cut out of an image strip. */
public class Icons {

    /** Cuts square icons out of a strip of images: index along the strip, row down it. */
    public static class IconFactory {
        private final Image source;
        private final int size;

        IconFactory(Image source, int size) {
            this.source = source;
            this.size = size;
        }

        public Icon getIcon(int index, int row) {
            if (source == null) {
                return new ImageIcon();
            }
            CropImageFilter crop = new CropImageFilter(index * size, row * size, size, size);
            return new ImageIcon(Toolkit.getDefaultToolkit().createImage(
                new FilteredImageSource(source.getSource(), crop)));
        }
    }

    public static IconFactory getIconFactory(Image source, int size) {
        return new IconFactory(source, size);
    }

    public static Icon getDisabledIcon(Icon icon) {
        if (icon == null) {
            return null;
        }
        Icon disabled = UIManager.getLookAndFeel().getDisabledIcon(new JLabel(), icon);
        return disabled != null ? disabled : icon;
    }
}
