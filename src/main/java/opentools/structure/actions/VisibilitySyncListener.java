package opentools.structure.actions;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps the visibility of the structure panel in sync with its toolbar.
 */
class VisibilitySyncListener implements ChangeListener {
    private final StructurePanel panel;

    VisibilitySyncListener(StructurePanel panel) {
        this.panel = panel;
    }

    public void stateChanged(ChangeEvent event) {
        // Hides the panel when the toolbar shows no actions, and calls setVisible only when the
        // state actually differs.
        if (panel.isVisible() != panel.toolbar.hasVisibleActions()) {
            panel.setVisible(panel.toolbar.hasVisibleActions());
        }
    }
}
