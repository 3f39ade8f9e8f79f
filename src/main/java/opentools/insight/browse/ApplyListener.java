/*
 * Handles the OK button of a browse popup: when the popup allows a popup, it refreshes the list
 * first and then acts on the selection from index 0.
 */
package opentools.insight.browse;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyListener implements ActionListener {
    private final BrowsePopupAction popup;
    
    ApplyListener(BrowsePopupAction popup) {
        this.popup = popup;
    }
    
    public void actionPerformed(ActionEvent e) {
        
        if(BrowsePopupAction.allowsPopupFor(popup)) {
            BrowsePopupAction.refreshFor(popup);
            BrowsePopupAction.handleSelectionFor(popup, 0);
        }
    }
}
