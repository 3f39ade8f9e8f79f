package opentools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LicenseOkListener implements ActionListener {
    private LicenseDialog dialog;

    LicenseOkListener(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.onAccept(e);
    }
}
