package opentools.insight.help.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import opentools.insight.popup.DropDownButton;

/**
 * Handles the close button - hides the insight showing the
 * associated view.
 */
class RefreshActionListener implements ActionListener {

    private final HelpPopup view;


    /**
     * Constructor.
     * 
     * @param view    An associated view.
     */
    RefreshActionListener(HelpPopup view) {
        this.view = view;
    }

    /**
     * Event handler.
     * 
     * @param actionEvent    Ignored.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        // Hides only; unlike DeferredRefreshActionListener, no result is shown.
        HelpPopup.helpModelOf(view).hide();                        // Hide the insight
            
        // Reset the button state after the click
        
        DropDownButton closeButton = HelpPopup.toolBarOf(view).getCloseButton();    // Close button
            
        // The off and on toggle clears the model's pressed and armed state, and the button ends
        // enabled.
        closeButton.setEnabled(false);
        closeButton.setEnabled(true);
    }
}
