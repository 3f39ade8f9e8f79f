package opentools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AcceptBoxListener implements ActionListener {
    private LicenseDialog dialog;

    AcceptBoxListener(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.onAcceptToggle(e);
    }
}
