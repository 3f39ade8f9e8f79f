/*
 * Reacts to a change of browsed context by rebuilding the popup's items. Once the list model is
 * installed, it also re-filters with the current filter text and redoes the search selection.
 */
package opentools.insight.browse;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Rebuilds the popup's items when the browsed context changes. */
class RefreshListener implements ChangeListener {
    private final BrowsePopupAction popup;
    
    RefreshListener(BrowsePopupAction popup) { 
	this.popup = popup;
    }
    
    public void stateChanged(ChangeEvent e) {
	popup.rebuildItems();
	
        // Filtering casts the list model to DefaultListModel, which isReady installs and marks by
        // setting loaded.
        if(popup.loaded) {
            
            if(BrowsePopupAction.windowOf(popup).isPopupVisible())
                BrowsePopupAction.windowOf(popup).setPopupEnabled(false);
            
            popup.applyFilter(BrowsePopupAction.filterTextOf(popup));
            popup.refreshSearch();
        }
    }
}
