/*
 * Hands the popup's display names to window.populate, so the search matches the same labels the
 * list shows.
 */
package opentools.insight.browse;

import opentools.insight.popup.LabelProvider;

class NameProvider implements LabelProvider {
    private final BrowsePopupAction popup;
    
    NameProvider(BrowsePopupAction popup)  {
	this.popup = popup;
    }
    
    public String toLabel(Object o_) {    
	return popup.getDisplayName(o_);
    }
}
