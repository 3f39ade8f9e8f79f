package opentools.insight.help.ui;

import java.awt.Component;

/**
 * Implemented by the navigation panel that HelpPopup hands to its viewer as toolbar host.
 * HelpPopup starts it in MODE_CONTENTS.
 */
public interface HelpPanelHost
{
	int MODE_INDEX    = 1;
	int MODE_SEARCH   = 2;
	int MODE_CONTENTS = 2;
	int MODE_NONE     = 0;
	int MODE_DEFAULT  = MODE_NONE;

	/**
	 * Gets the host's component
	 */
	Component getComponent();

	/**
	 * Gives the operation mode of this host
	 */
	int getMode();

	/**
	 * Indicates whether or not the host is in a lock state
	 */
	boolean isLocked();

	/**
	 * Sets the busy state of the host
	 */
	void setBusy(boolean busy);

	/**
	 * Sets the host in search state if searching is set
	 */
	void setSearching(boolean searching);

	/**
	 * Sets the operation mode
	 */
	void setMode(int mode);

	/**
	 * Changes the host's title
	 */
	void setTitle(String title);

	/**
	 * Sets the lock state of this host
	 */
	void setLocked(boolean locked);
}
