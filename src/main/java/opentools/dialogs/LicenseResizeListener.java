package opentools.dialogs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class LicenseResizeListener extends ComponentAdapter {
    private LicenseDialog dialog;

    LicenseResizeListener(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    public void componentResized(ComponentEvent e) {
        dialog.onResize(e);
    }
}
