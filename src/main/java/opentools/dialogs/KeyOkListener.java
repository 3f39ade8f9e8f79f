package opentools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyOkListener implements ActionListener {
    private ProKeyErrorDialog dialog;

    KeyOkListener(ProKeyErrorDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.onOk(e);
    }
}
