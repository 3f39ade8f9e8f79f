/*
 * Records loader outcomes as static LicenseManager flags. onExpired, onEnabled and onBlocked each
 * set their matching flag to true and never clear it.
 */
package opentools.productivity.licensing;

import opentools.productivity.keyfile.CallbackTarget;

class LicenseCallbacks implements CallbackTarget {

	LicenseCallbacks() {
		super();
	}

	/**
	 *
	 * @see CallbackTarget#onExpired()
	 */
	@Override
	public void onExpired() {
		LicenseManager.expired = true;
	}

	/**
	 *
	 * @see CallbackTarget#onEnabled()
	 */
	@Override
	public void onEnabled() {
		LicenseManager.enabled = true;
	}

	/**
	 *
	 * @see CallbackTarget#onBlocked()
	 */
	@Override
	public void onBlocked() {
		LicenseManager.blocked = true;
	}
}
