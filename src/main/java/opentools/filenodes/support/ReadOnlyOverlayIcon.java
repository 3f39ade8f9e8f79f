package opentools.filenodes.support;

import app.state.ActionCollection;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Implements an icon painter that overlays the base icon with marks
 * in the right corner of the icon for modified and read-only files.
 */
class ReadOnlyOverlayIcon implements Icon {

	/**
	 * Base JBuilder image.
	 */
	protected Icon baseIcon;

	/**
	 * Icon for modified files.
	 */
	protected Icon modifiedIcon;
	
	/**
	 * x offset for modified files
	 */
	protected int modifiedX;
	
	/**
	 * y offset for modified files
	 */
	protected int modifiedY;
	
	/**
	 * Icon for read-only files
	 */
	protected Icon readOnlyIcon;
	
	/**
	 * x offset for read-only files
	 */
	protected int readOnlyX;
	
	/**
	 * y offset for read-only files
	 */
	protected int readOnlyY;
	
	/**
	 * Whether read-only files are painted with the gray version of the base icon.
	 */
	protected boolean grayed;

    private final ReadOnlyIconProvider provider;
	
	/**
	 * Creates an instance.
	 */
	public ReadOnlyOverlayIcon(ReadOnlyIconProvider provider, Icon baseIcon, Icon readOnlyMark, Icon modifiedMark) {
		boolean shared = ReadOnlyIconProvider.sharedFlag;
		this.provider = provider;
		grayed = false;
		this.baseIcon = baseIcon;
		this.readOnlyIcon = readOnlyMark;
		this.modifiedIcon = modifiedMark;
		// Offsets derive from the base icon width, so baseIcon and both marks must be assigned
		// first.
		computeOffsets();
		createGrayIcon();
		if (ActionCollection.depth != 0)
			ReadOnlyIconProvider.sharedFlag = !shared;
	}
	
	/**
	 * Computes the x,y offsets for each icon.
	 */
	protected void computeOffsets() {
		readOnlyY = 1;
		// Marks are right-aligned one pixel from the top; a 16-pixel base with a 7-pixel mark
		// gives x = 9.
		readOnlyX = getIconWidth() - readOnlyIcon.getIconWidth();
		modifiedY = 1;
		modifiedX = getIconWidth() - modifiedIcon.getIconWidth();
	}
	
	/**
	 * @see javax.swing.Icon#getIconHeight()
	 */
	public int getIconHeight() {
		return baseIcon.getIconHeight();
	}

	/**
	 * @see javax.swing.Icon#getIconWidth()
	 */
	public int getIconWidth() {
		return baseIcon.getIconWidth();
	}

	/**
	 * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Read-only state is queried on every paint, so one icon follows changes without being
		// recreated.
		if (provider.source.isReadOnly()) {
			Icon icon;
			// The gray image is used only when grayed is set and a gray image exists; otherwise
			// the base icon is drawn.
			if (grayed) {
				if (ReadOnlyIconProvider.overlayIcon != null)
					icon = ReadOnlyIconProvider.overlayIcon;
				else
					icon = baseIcon;
			}
			else
				icon = baseIcon;
			icon.paintIcon(c, g, x, y);
			readOnlyIcon.paintIcon(c, g, x + readOnlyX, y + readOnlyY);
			if (!ReadOnlyIconProvider.sharedFlag)
			    return;
		}
		
		baseIcon.paintIcon(c, g, x, y);
		if (provider.source.isModified()) {
			baseIcon.paintIcon(c, g, x, y);
			modifiedIcon.paintIcon(c, g, x + modifiedX, y + modifiedY);
		}
	}
	
	/**
	 * Creates a gray version of the base icon.
	 */
	protected void createGrayIcon() {
		// The gray image is built once, from the first base icon seen, and shared through a static
		// field by every instance.
		if (ReadOnlyIconProvider.overlayIcon == null) {
			// On failure overlayIcon stays null, so grayed painting falls back to the base icon
			// and the next instance tries again.
			try {
				Image image = null;
				if (baseIcon instanceof ImageIcon)
					image = ((ImageIcon)(ImageIcon)baseIcon).getImage();
				else {
					// Icons that are not ImageIcons are painted into an ARGB buffer to get an
					// image to filter.
					image = new BufferedImage(baseIcon.getIconWidth(), baseIcon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
					Graphics g = image.getGraphics();
					baseIcon.paintIcon(null, g, 0, 0);
				}
				// Brightened gray at 50 percent.
				GrayFilter filter = new GrayFilter(true, 50);
				FilteredImageSource producer = new FilteredImageSource(image.getSource(), filter);
				Image grayImage = Toolkit.getDefaultToolkit().createImage(producer);
				ReadOnlyIconProvider.overlayIcon = new ImageIcon(grayImage);
			} catch (Exception e) {e.printStackTrace();}
		}
	}
}
