/*
 * Reloads the shared HighlightStyles for the property that changed, then queues a repaint of every
 * browser.
 */
package opentools.insight.assistant;

import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalArrayPropertyListener;

import javax.swing.SwingUtilities;

/**
 * Listener for the properties of highlight styles
 */
class HighlightStyleListener implements GlobalArrayPropertyListener {
    public void globalArrayPropertyChanged(GlobalArrayProperty source,
        String[] newValue) {
        HighlightStyles styles = HighlightStyles.forProperty(source);

        styles.refreshAll();
        // Deferred so the repaint runs on the event thread after the painters have been updated.
        SwingUtilities.invokeLater(new BrowserRepaintTask());
    }
}
