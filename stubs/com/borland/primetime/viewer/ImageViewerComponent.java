// Stand-in for the JBuilder OpenTools API (com.borland.primetime.viewer.ImageViewerComponent), written from the plug-in's calls.
package com.borland.primetime.viewer;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/** Shows an image, centred, in a scroll pane. */
public class ImageViewerComponent extends JScrollPane {

    private final JLabel label = new JLabel();

    public ImageViewerComponent() {
        label.setHorizontalAlignment(JLabel.CENTER);
        setViewportView(label);
    }

    public void setImage(Image image) {
        label.setIcon(image == null ? null : new ImageIcon(image));
        label.revalidate();
    }

    public Image getImage() {
        return label.getIcon() == null ? null : ((ImageIcon) label.getIcon()).getImage();
    }
}
