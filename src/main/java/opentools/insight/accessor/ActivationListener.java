/*
 * Listens to IDE browser events and checks on each activation whether the insight settings are
 * initialized.
 */
package opentools.insight.accessor;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAdapter;

import opentools.productivity.InsightSettings;

/**
 * Other browser events keep BrowserAdapter's empty default handlers.
 */
class ActivationListener extends BrowserAdapter {	
	
	public void browserActivated(Browser jbb) {
		if (InsightSettings.initialized) {}
		
	}

}
