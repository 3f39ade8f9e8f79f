package opentools.insight.help.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key presses of the Help text pane to the
 * owning Help component.
 */
class HelpKeyAdapter extends KeyAdapter {

    private final HelpInsightComponent component;

    HelpKeyAdapter(HelpInsightComponent helpViewer) {
        this.component = helpViewer;
    }

    /**
     * Only key presses are forwarded, and the component acts on ESCAPE alone.
     */
    public void keyPressed(KeyEvent keyEvent) {
        HelpInsightComponent.dispatchKey(component, keyEvent);
    }
}
