package opentools.insight.help.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import opentools.insight.popup.DropDownButton;

/**
 * Handles the open button - hides the insight and shows the
 * current result.
 * 
 * Note: Showing the result is deferred - decoupled from the ActionListener
 * and executed using an invokeLater().
 */
class DeferredRefreshActionListener implements ActionListener {

    /**
     * Associated view
     */
    private final HelpPopup view;

    /**
     * Constructor.
     *
     * @param view    An associated view.
     */
    DeferredRefreshActionListener(HelpPopup view) {
        this.view = view;
    }

    /**
     * Retrieves an associated Help view.
     * 
     * @return  An associated Help view.
     */
    static HelpPopup getView(DeferredRefreshActionListener listener) {
        // This static accessor lets DeferredRefreshTask reach the private view.
        return listener.view;
    }

    /**
     * Event handler.
     * @param actionEvent    Ignored.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        HelpPopup.helpModelOf(view).hide();                                // Hide the insight
        // Queued, so the result is shown only after the hide and this event have finished on the
        // event thread.
        SwingUtilities.invokeLater(new DeferredRefreshTask(this));          // Get result and show
        
        // Reset the button state after the click
        
        DropDownButton refreshButton = HelpPopup.toolBarOf(view).getOpenButton();   // Open button
        
        // Disabling clears the button model's pressed and armed state; enabling it again leaves
        // the button usable.
        refreshButton.setEnabled(false);
        refreshButton.setEnabled(true);
    }
}
