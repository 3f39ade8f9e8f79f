/*
 * Holds the current license and static status flags that other code reads. setLicense is the entry
 * point: it rejects records with the wrong major or too low a minor, and sends records with an end
 * time through checkExpiry. Other records end trial mode and may start a usage registration over
 * multicast. LicenseCallbacks sets expired, enabled and blocked from the loader's side.
 */
package opentools.productivity.licensing;

import opentools.multicast.MulticastConfig;
import opentools.multicast.MulticastStarter;
import opentools.productivity.InsightSettings;
import opentools.productivity.LicenseState;
import opentools.productivity.session.SessionClock;
import opentools.config.codec.TokenRecord;

import projects.Productivity.Productivity;

public class LicenseManager {

	/* Flags */
	private static TokenRecord	license				= null;

	/**
	 * True until a license check clears it; isActive returns this value.
	 */
	public static boolean				trial					= true;
	public static boolean				expired;

	public static boolean				enabled				= false;
	public static boolean				blocked;

	protected static int				version;
	protected static int				productId;

	public static boolean				tooOld;
	public static boolean				licenseInvalid;

	public static boolean				debugMode;

	public static TokenRecord getLicense() {
		return license;
	}

	/**
	 * The title is major, name and minor joined by slashes; for example, 2, "X", 3 gives "2/X/3".
	 * Any exception from starting the registration is swallowed.
	 */
	private final static void reportUsage(String name, int limit, int major,
			int minor, int patch) {

		/*
		 * Create Multicast Registration
		 */
		MulticastConfig params = new MulticastConfig();

		InsightSettings.currentTimeMillis = SessionClock.timeStamp;

		String title = //
		new StringBuffer().append(major) //
				.append("/")
				.append(name) //
				.append("/") //
				.append(minor).toString();

		/*
		 * Configure registration
		 */
		params.setName(title);
		params.setLimit(limit);
		params.setListener(new ListenerAdapter());

		/*
		 * Initiate Request
		 */
		try {
			if (InsightSettings.isLegacyEnabled()) {
				new MulticastStarter(params);
			}
		} catch (Exception ex) {
		}
	}

	public static void initOpenTool(byte id, byte major) {
		productId = id;
		version = major;
	}

	public static boolean isActive() {
		return trial;
	}

	private static void handleLicenseCheck(TokenRecord license) {
		trial = false;
		InsightSettings.trialActive = false;
		/*
		 * Enable Multicast Service
		 */
		String productName = license.getProductName();
		int limit = license.getLevel();

		// Registration happens only for a positive level, which is passed on as the limit.
		if (limit > 0 && InsightSettings.isLegacyEnabled()) {
			reportUsage(productName, limit, //
					license.getMajor(), //
					license.getMinor(), //
					license.getPatch());
		}
	}

	/**
	 * Decides trial and expiry from the record's times and stores the effective end in
	 * LicenseState.expiryTime.
	 */
	private static void checkExpiry(TokenRecord license) {
		final boolean debugEngaged = debugMode;
		long ts = 0l;
		InsightSettings.trialActive = true;
		ts = license.getEndTime();
		// an end time in the past skips the mode checks
		modeCheck: {
			// With debugMode clear, an end time before Productivity.currentTime marks the license
			// expired and skips the mode checks, leaving trial as it was.
			if (ts < Productivity.currentTime) {
				InsightSettings.setLicenseExpired(true);
				if (!debugEngaged) {
					break modeCheck;
				}
			}

			// A refresh interval of 5 or a modeOne record ends trial; any other mode marks the
			// license expired.
			if (InsightSettings.getRefreshInterval() == 5) {
				trial = false;
			} else {
				if (license.getMode() == TokenRecord.modeOne) {
					trial = false;
				} else {

					InsightSettings.setLicenseExpired(true);

					if (debugEngaged) {
						trial = false;
					}
				}

				if (debugEngaged) {
					trial = false;
				}
			}
		}

		if (!trial) {
			long start = license.getStartTime();
			// A start more than one day (86,400,000 ms) ahead puts it back into trial; for
			// example, a start two days out gives a diff of 172,800,000.
			if (start > Productivity.currentTime) {
				final long diff = start - Productivity.currentTime;
				if (diff > 86400000) {
					trial = true;
					InsightSettings.setLicenseExpired(true);
				}
			}

			long checked = InsightSettings.checkTrial(ts);

			// A non-modeOne record past the checkTrial cutoff falls back to trial, and the cutoff
			// becomes the stored end.
			if (license.getMode() != TokenRecord.modeOne
					&& Productivity.currentTime > checked) {
				InsightSettings.setLicenseExpired(true);
				ts = checked;
				trial = true;
			}
		}
		LicenseState.expiryTime = ts;
	}

	/**
	 * The record is stored first, so getLicense returns it even when later checks put it back into
	 * trial; only the version checks replace it with null.
	 */
	public static void setLicense(TokenRecord value) {

		boolean debugEngaged = debugMode;
		LicenseManager.license = value;

		if (value == null) {
			return;
		}

		InsightSettings.setLicenseKey(value.getDetail());

		/*
		 * Check license version
		 */
		if (value.getMajor() != 2) {
			// A major other than 2 marks the license invalid and a minor below 2 marks it too old;
			// both clear the license and trial.
			LicenseManager.licenseInvalid = true;
			LicenseManager.license = null;
			LicenseManager.trial = false;
			return;
		} else if (value.getMinor() < 2) {
			tooOld = true;
			license = null;
			trial = false;
			return;
		}

		long ts = value.getPatch();

		boolean versionCondition = ts > 0;

		if (versionCondition) {
			if (ts < 0) {
				tooOld = true;
				trial = false;
				license = null;
				return;
			}
		}

		// Records with an end time stop after checkExpiry unless debugMode was set on entry, so
		// here only records without an end time reach handleLicenseCheck.
		if (value.getEndTime() != 0) {
			checkExpiry(value);
			if (debugEngaged == false) {
				return;
			}
		}

		trial = false;

		handleLicenseCheck(value);
	}
}
