package opentools.filenodes.support;

import com.borland.primetime.ide.Browser;

import javax.swing.Icon;

import opentools.productivity.icons.Images;

/**
 * This class translates a <code>ReadOnlyStatusSource</code> into an
 * icon showing the same information.
 */
public class ReadOnlyIconProvider {

	/**
	 * Shared gray version of the base icon.
	 */
	protected static Icon overlayIcon = null;
	
	/**
	 * Icon for the status source.
	 */
	protected Icon icon;
	
	/**
	 * Status source.
	 */
	protected ReadOnlyStatusSource source = null;
	
	/**
	 * Flag consulted by the read-only support classes.
	 */
	public static boolean sharedFlag;
	
	/**
	 * Creates an instance for the specified status source.
	 */
	public ReadOnlyIconProvider(ReadOnlyStatusSource source) {
		this.source = source;
	}

	/**
	 * Returns the icon to use to represent the source object.
	 */
	public Icon getIcon() {
		// Created on first use and cached; the overlay reads the source state at paint time, so it
		// need not be rebuilt when that state changes.
		if (icon == null)
			icon = new ReadOnlyOverlayIcon(this, source.getIcon(), Images.readOnlyMark, Images.modifiedMark);
		return icon;
	}
	
	/**
	 * Repaints the content manager for the active browser.
	 */
	public static void repaintActiveBrowser() {
		// Any exception, including one from having no active browser, is swallowed, so a repaint
		// request never reaches the caller as a failure.
		try {
			Browser.getActiveBrowser().getContentManager().repaint();
		} catch (Exception e) {}
	}
}
