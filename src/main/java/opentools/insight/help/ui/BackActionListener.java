package opentools.insight.help.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles clicks on the Back button: if the viewer has a previous
 * topic, the button is disabled and the viewer navigates back.
 */
class BackActionListener implements ActionListener {

    /**
     * An associated modeless Help view.
     */
    private final HelpPopup view;

    /**
     * Constructor.
     * 
     * @param view    An associated modeless Help view.
     */
    BackActionListener(HelpPopup view) {
        super();
        this.view = view;
    }

    /**
     * [Interface] Handles a click event on the Back button.
     * 
     * @param actionEvent    A corresponding click event.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        // Acts only when Back history exists.
        if (HelpPopup.viewerOf(view).isVisible()) {
            HelpPanelHost panel = HelpPopup.stateOf(view);
        
            // Back is disabled before the viewer navigates. In HelpInsightComponent, reset ends in
            // init, which sets the button again from the remaining history.
            panel.setBusy(false);
            HelpPopup.viewerOf(view).reset();
        }
    }
}
