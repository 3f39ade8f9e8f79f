/*
 * Gives a browse popup its help behaviour. Full help stops the popup's refresh timer and opens the
 * documentation for the selected member, or falls back to the default help when nothing is
 * selected. Inline help hands off to the popup's own navigateToSelection, which anchors the help
 * beside the list.
 */
package opentools.insight.browse;

import opentools.declare.MemberSpec;
import opentools.help.HelpDocs;
import opentools.insight.popup.PopupController;
import opentools.ui.popup.DefaultPopupModel;

/**
 * Shows the full help for the selected member, or the default help when nothing is selected.
 */
class BrowseActionAdapter extends DefaultPopupModel {
    private final BrowsePopupAction popup;
    
    BrowseActionAdapter(BrowsePopupAction popup) {
        this.popup = popup;
    }
    
    @Override
    public void showHelp(PopupController window_) {
	// The timer is stopped before any help opens, so a pending delayed refresh cannot rebuild the
	// list while help is shown.
	BrowsePopupAction.refreshTimerOf(popup).stop();
	
        Object sel=BrowsePopupAction.windowOf(popup).getList().getSelectedValue();
        if (sel==null){
            super.showHelp(window_);
            if(! BrowsePopupAction.toggled)
        	return;
        }
        
        // The selected value is turned into a class name, a member name and parameter type names,
        // which is all the help lookup takes.
        MemberSpec spec = MemberSpec.fromObject(sel);
        HelpDocs.showHelpFull(spec.className, spec.memberName, spec.parameterTypeNames);
    }

    @Override
    public void showInlineHelp(PopupController window_) {
        popup.navigateToSelection();
    }
}
