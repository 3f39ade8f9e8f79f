package opentools.insight.help.ui;

/**
 * Revalidates an associated view under size change
 * notification.
 */
class ViewRevalidator implements AdjustSizeListener {

    /**
     * Associated view
     */
    private final HelpPopup view;

    /**
     * Constructor
     *
     * @param view    An associated Help view.
     */
    ViewRevalidator(HelpPopup view) {
        this.view = view;
    }

    /**
     * Handler
     *
     * @param event    An adjust event - contains a new size to be applied.
     */
    public void sizeChanged(SizeChangeEvent event) {
        if (HelpPopup.isInitialized())
            System.err.println("AdjustSize:" + event.getSize());
        
        // The size is applied before revalidate so that the layout pass uses it.
        view.applyPreferredSize(event.getSize());
        view.revalidate();
    }
}
