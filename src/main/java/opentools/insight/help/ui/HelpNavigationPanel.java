package opentools.insight.help.ui;

/**
 * A navigation panel accommodating Back and Forward buttons
 * and a caption for a Help view.
 */
public class HelpNavigationPanel extends AbstractNavigationPanel {

    public HelpNavigationPanel() {
        super(new HelpToolBar());
    }

    protected HelpToolBar getContent() {
        // The component is always the HelpToolBar passed to the superclass constructor.
        return (HelpToolBar) getComponent();
    }

    /**
     * Drives the Back button; setSearching drives Forward.
     */
    public void setBusy(boolean state) {
        HelpToolBar content = getContent();
        content.getBackButton().setEnabled(state);
    }

    public void setSearching(boolean state) {
        HelpToolBar content = getContent();
        content.getForwardButton().setEnabled(state);
    }
    
    /**
     * Sets a caption
     * @param title        A caption in a view space
     */
    public void setTitle(String title) {
        getContent().getTitleLabel().setText(title);
    }
}
