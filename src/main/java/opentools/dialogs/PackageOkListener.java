package opentools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PackageOkListener implements ActionListener {
    private PackageListDialog dialog;

    PackageOkListener(PackageListDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PackageListDialog.handleOk(dialog, e);
    }
}
