package opentools.insight.help.ui;

import java.awt.Component;

/**
 * An base implementation for an Help navigation panel.
 * This implementation comprises navigation visibility control only.
 */
public abstract class AbstractNavigationPanel implements HelpPanelHost {

    private Component component = null;

    /** [Data] Tracked mode - @see HelpPanelHost.setMode() */
    private int mode = 2;


    /**
     * Constructor using a navigation's component.
     * @param panel        A navigation's component
     */
    public AbstractNavigationPanel(Component panel) {
        // A null component is rejected, so getComponent never returns null.
        if (panel == null)
            throw new IllegalArgumentException("Component can't be null"); 
        this.component = panel;
    }

    /**
     * [Interface]
     * @return        A panel for Help navigation buttons.
     */
    public Component getComponent() {
        return component;
    }

    /**
     * [Interface] @see HelpPanelHost.getMode();
     * @return        A current Navigation mode
     */
    public int getMode() {
        return mode;
    }

    /**
     * [Interface]
     * @return        <code>true</code> if a navigation is in a locked state<br/>
     *                <code>false</code> otherwise
     */
    public boolean isLocked() {
        // Locked means only that the component is visible; both setMode and setLocked change it.
        return getComponent().isVisible();
    }

    /**
     * [Interface] Resets navigation visible state.
     * @param arg        A navigation mode
     */
    public void setMode(int arg) {
        // Valid modes are 0 to 2. Only mode 1 shows the panel; modes 0 and 2 hide it until
        // setLocked shows it.
        if (arg < 0 || arg >= 3)
            throw new IllegalArgumentException("Navigation panel type");
        mode = arg;
        getComponent().setVisible(arg == 1);
    }

    /**
     * [Interface] Locks/unlocks the navigation pane.
     */
    public void setLocked(boolean state) {
        // Changes visibility only; the stored mode is kept.
        getComponent().setVisible(state);
    }
}
