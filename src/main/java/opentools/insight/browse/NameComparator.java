/*
 * Sorts browse items by the names the popup's getDisplayName gives them, so the list order matches
 * what users see.
 */
package opentools.insight.browse;

import java.util.Comparator;

class NameComparator implements Comparator {
    private final BrowsePopupAction popup;
    
    NameComparator(BrowsePopupAction popup) { this.popup = popup; }
    
    public int compare(Object o1_, Object o2_) {

        // The same object compares equal without looking up its name.
        if(o1_ == o2_)
            return 0;

	return popup.getDisplayName(o1_).compareTo(popup.getDisplayName(o2_));
    }
}
