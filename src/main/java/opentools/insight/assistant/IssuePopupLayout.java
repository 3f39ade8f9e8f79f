package opentools.insight.assistant;

import java.awt.Dimension;
import java.awt.Point;

import opentools.insight.popup.InsightPopup;
import opentools.insight.popup.PopupController;

/**
 * An InsightPopup subclass for issue popups in JEditorPane contexts.
 */
class IssuePopupLayout extends InsightPopup {
    /** Assistant owning the popup. */
    private final IssueHighlighter host;

    /**
     * Constructs a new IssuePopupLayout with a specified reference to
     * a PopupController.
     *
     * @param      host        assistant containing the popup
     * @param      controller  the popup controller
     */
    IssuePopupLayout(IssueHighlighter host, PopupController controller) {
        super(controller);
        this.host = host;
    }

    /**
     * Location and size pass through unchanged; only the event type is overridden.
     */
    protected void showWindow(Point bestLoc, Dimension size, int eventType) {
        // the given event type is always replaced by 2
        super.showWindow(bestLoc, size, 2);
    }
}
