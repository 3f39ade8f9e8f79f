/*
 * Timer callback of BrowseMembersAction that clears the highlight left in the action's editor.
 * gotoMarker schedules it after each jump, so it fires once the action's delay has passed.
 */
package opentools.insight.browse;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Notifies the active editor to remove any temporary highlighting.
 */
class ClearHighlightListener implements ActionListener {
    private final BrowseMembersAction browser;
    
    ClearHighlightListener(BrowseMembersAction browser) {
	this.browser = browser;
    }
    
    public void actionPerformed(ActionEvent e) {
        // Skips the call when there is no editor or the editor is no longer displayable.
        if((BrowseMembersAction.editorOf(browser) != null) && BrowseMembersAction.editorOf(browser).isDisplayable())
            BrowseMembersAction.editorOf(browser).clearHighlight();
    }
}
