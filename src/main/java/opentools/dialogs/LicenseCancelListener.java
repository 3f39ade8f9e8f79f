package opentools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LicenseCancelListener implements ActionListener {
    private LicenseDialog dialog;

    LicenseCancelListener(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.hideDialog(e);
    }
}
