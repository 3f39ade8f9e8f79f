package app.dialog.layout;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Follows the layout of the loaded document: keeps the edit mode and the
 * problem flags of the document and repaints the panel when the HTML is laid out.
 */
class GutterActionProvider implements PropertyChangeListener {
    private final CardPanel panel;
    private boolean mode;
    private int state;

    GutterActionProvider(CardPanel panel) {
        this.panel = panel;
    }

    public void setMode(boolean mode) {
        this.mode = mode;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void reset() {
        state = 0;
    }

    public void propertyChange(PropertyChangeEvent e) {
        panel.revalidate();
        panel.repaint();
    }
}
