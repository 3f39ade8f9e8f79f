package opentools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {
    private UpgradeDialog dialog;

    CloseListener(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.closeDialog(e);
    }
}
