package opentools.insight.help.ui;

import opentools.help.HelpDocs;

/**
 * Shows the current result of the associated Help view.
 * 
 * Note: Processing logic is deferred and is executed in
 * the EventQueue via the invokeLater()
 * 
 * @see DeferredRefreshActionListener
 */
class DeferredRefreshTask implements Runnable {

    /**
     * Parental listener Instance
     */
    private final DeferredRefreshActionListener owner;

    /**
     * Constructor.
     *
     * @param refresher    An associated refresher listener.
     */
    DeferredRefreshTask(DeferredRefreshActionListener refresher) {
        this.owner = refresher;
    }

    /**
     * Task execution
     */
    public void run() {
        // Runs on the event thread after the insight is hidden. It shows the topic the viewer
        // holds at that moment, not at click time.
        HelpDocs.showResult(HelpPopup.viewerOf(DeferredRefreshActionListener.getView(owner)).getResult());
    }
}
