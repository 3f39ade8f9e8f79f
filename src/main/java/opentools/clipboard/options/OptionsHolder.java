/*
 * Plain holder that pairs a RefreshSettingsPanel owner with a PackageListDialog kept in the table
 * field.
 */
package opentools.clipboard.options;

import opentools.dialogs.PackageListDialog;

class OptionsHolder {

	private final RefreshSettingsPanel owner;
	protected PackageListDialog table;

	OptionsHolder(RefreshSettingsPanel owner) {
		this.owner = owner;
	}
}
