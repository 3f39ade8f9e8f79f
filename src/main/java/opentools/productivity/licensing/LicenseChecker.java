package opentools.productivity.licensing;

import app.state.ActionCollection;

import com.borland.primetime.ide.Browser;

import java.util.Date;

import opentools.productivity.InsightSettings;
import opentools.dialogs.Messages;

/**
 * Shows a license error message on about every other call.
 * @see LicenseFactory
 * @see LicenseManager
 *
 */
public class LicenseChecker {

	public final static boolean	DISABLED	= false;

	/**
	 * Shows the error dialog when the current time is even; always returns
	 * false.
	 *
	 */
	public static boolean checkLicense() {
		// LicenseManager.getLicense() must be non-null before this is called on the dialog path,
		// or getProductName throws.
		boolean dbg = LicenseManager.debugMode;
		if (new Date().getTime() % 2L == 0L) {
			final String errorCode = InsightSettings.getHexCode();

			Messages.show(Browser.getActiveBrowser(),
					errorCode,
					"error " + errorCode + ". License " + LicenseManager.getLicense().getProductName());

			return false;
		}

		if (ActionCollection.depth != 0) {
			LicenseManager.debugMode = !dbg;
		}

		return false;
	}
}
