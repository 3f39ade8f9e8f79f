/*
 * Handles the Refresh button by refreshing the popup's list directly, with no allowsPopup check,
 * unlike the OK button.
 */
package opentools.insight.browse;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadListener implements ActionListener {
    private final BrowsePopupAction popup;
    
    ReloadListener(BrowsePopupAction popup) {
	this.popup = popup;
    }
    
    public void actionPerformed(ActionEvent e) {
	BrowsePopupAction.refreshFor(popup);
    }
}
