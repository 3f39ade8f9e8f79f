/*
 * Repaints a browser's content manager whenever that browser, or a project in it, becomes active.
 * It is registered as a static browser listener only when the read-only feature is enabled.
 */
package opentools.filenodes.support;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAdapter;
import com.borland.primetime.node.Project;

/**
 * Extends the adapter so that only the two activation callbacks need overriding.
 */
class ContentRepaintListener extends BrowserAdapter {

	/**
	 * @see com.borland.primetime.ide.BrowserAdapter#browserActivated(com.borland.primetime.ide.Browser)
	 */
	public void browserActivated(Browser browser) {
		browser.getContentManager().repaint();
	}
	
	/**
	 * @see com.borland.primetime.ide.BrowserAdapter#browserProjectActivated(com.borland.primetime.ide.Browser, com.borland.primetime.node.Project)
	 */
	public void browserProjectActivated(Browser browser, Project project) {
		browser.getContentManager().repaint();
	}
}
