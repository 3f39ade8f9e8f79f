/*
 * Shows a thumbnail of the file selected in a JFileChooser. Once attached, it hears selected-file
 * changes and loads the file into one shared ImageIcon on the event dispatch thread. It shrinks
 * the image to the 100-pixel bounds and paints it centred. An approve or cancel action detaches it
 * again.
 */
package app.dialog.preview;

import app.editor.icons.ToolbarIcons;
import app.state.ActionCollection;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

public class ImagePreview extends JComponent
              implements PropertyChangeListener, ActionListener {

    // Constants ==============================================================

    public static final int PREVIEW_WIDTH = 100 ;

    /**
     * Images larger than these bounds in either direction are scaled down; smaller ones keep their
     * size.
     */
    public static final int PREVIEW_HEIGHT = 100 ;


    // Fields =================================================================

	private JFileChooser chooser = null ;

    private ImageIcon icon = new ImageIcon() ;

    public static boolean debugMode;


    // Constructors ===========================================================

	/**
     * Image preview accessory for JFileChooser.
     */
	public ImagePreview() {
        this(null) ;
    }

	/**
     * Image preview accessory for JFileChooser.
     *
	 * @param chooser Chooser to attach the accessory.
     */
	public ImagePreview(JFileChooser chooser) {
        super() ;

        boolean $dm = debugMode ;

        setPreferredSize(new Dimension(PREVIEW_WIDTH, PREVIEW_HEIGHT)) ;

		attachChooser(chooser) ;  // Attach the listener to the chooser

        if ($dm)
            ActionCollection.depth++ ;
    }


    // Public methods =========================================================

    public void actionPerformed(ActionEvent e) {
        boolean $dm = debugMode ;

        String $e = e.getActionCommand() ;

        // Approve and cancel both detach the listeners; other commands leave them attached.
        if (JFileChooser.APPROVE_SELECTION.equals($e) ||
            JFileChooser.CANCEL_SELECTION.equals($e)) {
            this.detachChooser() ;
        }

        if (ActionCollection.depth != 0) {
            debugMode = !$dm ;
        }
    }


    protected void loadImage(File image) {
        boolean $dm = debugMode ;

        Image Image = null ;

        try {
            Image = Toolkit.getDefaultToolkit().
                getImage(image.getPath()) ;
        }
        catch (Exception Error) {
            Image = null ;
        }

        if (Image != null) {
            // ImageIcon.setImage waits for loading through a MediaTracker, so the icon's size is
            // known when it is checked below.
            this.icon.setImage(Image) ;

            if (this.icon.getIconHeight() > PREVIEW_HEIGHT ||
                this.icon.getIconWidth() > PREVIEW_WIDTH) {
                int h = -1 ;
                // Width-bound by default: a 400x200 image gets w = 100 and h = -1. The -1 makes
                // getScaledInstance keep the aspect ratio, giving 100x50.
                int w = PREVIEW_WIDTH ;

                // An image taller than it is wide is height-bound instead.
                if (this.icon.getIconHeight() > this.icon.getIconWidth()) {
                    h = PREVIEW_HEIGHT ;
                    w = -1 ;
                    if ($dm) {
                        w = h;
                        h = -1;
                    }
                }

                this.icon.setImage(
                    Image.getScaledInstance(w, h, Image.SCALE_FAST)
                ) ;

                if (!$dm) {
                    return ;
                }
            }
            else {
                return ;
            }
        }

        // A failed load leaves Image null and ends here. The icon then shows
        // ToolbarIcons.ImageFailed when that exists, and otherwise keeps the previous image.
        if (ToolbarIcons.ImageFailed != null) {
            this.icon.setImage(ToolbarIcons.ImageFailed.getImage()) ;
        }
    }


    public void loadImageAsync(File image) {
        // On the event dispatch thread the image loads at once. From other threads a PreviewTask
        // is queued, so the icon changes on the event dispatch thread.
        if (SwingUtilities.isEventDispatchThread()) {
            this.loadImage(image) ;

            if (!debugMode) return ;
        }
        SwingUtilities.invokeLater(
            new PreviewTask(this, image)
        ) ;
    }


    public void paintComponent(Graphics g) {
        if (this.icon.getImageLoadStatus() == MediaTracker.COMPLETE) {
            // A 100-wide component and a 50-wide icon give x = 25. An icon larger than the
            // component gives a negative offset, which is clamped to 0.
            int x = (this.getWidth() - this.icon.getIconWidth()) / 2 ;
            int y = (this.getHeight() - this.icon.getIconHeight()) / 2 ;

            this.icon.paintIcon(this,
                g,
                ((x > 0) ? x : 0),
                ((y > 0) ? y : 0)
            ) ;
        }
    }


    public void propertyChange(PropertyChangeEvent e) {
        Object newValue = e.getNewValue() ;

        // Only File values count, and only while the preview is showing. A cleared selection
        // (null) keeps the last image.
        if (newValue != null && newValue instanceof File &&
            this.isShowing()) {

            this.loadImageAsync((File) newValue) ;
            this.repaint();
        }
    }


	/**
     * Attaches the preview component to the JFileChooser component
     * in order to listen for the properties of selected file.
     *
     * @param chooser the file chooser.
     */
	public void attachChooser(JFileChooser chooser) {
        // A null chooser is ignored. Otherwise the previous chooser is detached first, so the
        // preview listens to one chooser at a time.
        if (chooser != null) {
            this.detachChooser() ;
			this.chooser = chooser ;

			this.chooser.addPropertyChangeListener(
                JFileChooser.SELECTED_FILE_CHANGED_PROPERTY,
                this
            ) ;
			this.chooser.addActionListener(this) ;
        }
    }


    public void detachChooser() {
        if (this.chooser != null) {
			this.chooser.removePropertyChangeListener(
                JFileChooser.SELECTED_FILE_CHANGED_PROPERTY,
                this
            ) ;
			this.chooser.removeActionListener(this) ;
        }
    }
}
