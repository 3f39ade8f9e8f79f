package app.swing;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Hides the focus popup when its component loses the focus.
 */
class InsightItem extends FocusAdapter {
    private final FocusPopup popup;

    InsightItem(FocusPopup popup) {
        this.popup = popup;
    }

    public void focusLost(FocusEvent e) {
        popup.setShowing(false);
    }
}
