package opentools.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PackageWindowListener extends WindowAdapter {
    private PackageListDialog dialog;

    PackageWindowListener(PackageListDialog dialog) {
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent e) {
        PackageListDialog.handleWindowClosing(dialog, e);
    }
}
