/*
 * Entry point that stores the menu key and flags. When the registry enables the monitor action, it
 * starts a Swing Timer that calls a new BrowserMonitor every 1000 ms on the event dispatch thread.
 */
package opentools.insight.help;

import com.borland.primetime.ide.Browser;

import javax.swing.Timer;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;

public class BrowserMonitorLauncher
{
	private static byte menuKey;
	private static byte menuFlags;

	public static int getMenuKey()
	{
		return menuKey;
	}

	public static int getMenuFlags()
	{
		return menuFlags;
	}

	public static void initOpenTool(byte menuKey, byte menuFlags)
	{
		BrowserMonitorLauncher.menuKey = menuKey;
		BrowserMonitorLauncher.menuFlags = menuFlags;
		if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(BrowserMonitor.ACTION_NAME, ReadOnlyConfig.flagTwo)))
		{
			//set timer
			BrowserMonitor legacyImage = new BrowserMonitor(Browser.getActiveBrowser());
			Timer scheduledTask = new Timer(1000, legacyImage);
			scheduledTask.start();
		}
	}
}
