/*
 * Creates LicenseLoader instances wired to LicenseCallbacks, using the stored major version as the
 * loader's slot. initOpenTool must run first with a major of 1 to 8, because the loader indexes
 * slot names by slot minus one.
 */
package opentools.productivity.licensing;

import app.state.ActionCollection;

import opentools.productivity.InsightSettings;
import opentools.productivity.keyfile.CallbackTarget;
import opentools.productivity.keyfile.LicenseLoader;
import opentools.config.codec.ConfigHolder;

/**
 * Factory for generating instances of license configuration strategies.
 *
 */
public class LicenseFactory {

	protected static int		productType;
	protected static int		version;

	public static ConfigHolder createLoader() {
		boolean dbg = LicenseManager.debugMode;
		ConfigHolder holder = null;

		CallbackTarget handler = new LicenseCallbacks();
		holder = new LicenseLoader(handler, version);

		if (dbg) {
			ActionCollection.depth++;
		}

		return holder;
	}

	public static void initOpenTool(byte product, byte major) {
		productType = product;
		version = major;
		InsightSettings.setVersionAndEdition(product, major);
	}
}
