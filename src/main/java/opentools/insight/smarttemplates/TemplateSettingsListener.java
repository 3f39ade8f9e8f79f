/*
 * When the quick expand key setting changes, clears the Enter, Space and Tab overrides, then lets
 * updateActiveKeys enable the one that the new value selects.
 */
package opentools.insight.smarttemplates;

import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;

class TemplateSettingsListener implements GlobalPropertyListener {
	public void globalPropertyChanged(GlobalProperty globalproperty,
			String s, String s1)
	{
		TemplateKeys.enterAction.setEnabledOverride(false);
		TemplateKeys.spaceAction.setEnabledOverride(false);
		TemplateKeys.tabAction.setEnabledOverride(false);
		TemplateKeys.updateActiveKeys();
	}
}
