package opentools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PackageCancelListener implements ActionListener {
    private PackageListDialog dialog;

    PackageCancelListener(PackageListDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PackageListDialog.handleCancel(dialog, e);
    }
}
