/*
 * Forwards OK button clicks to the owning ExpiredDialog, whose onOkClicked hides it.
 */
package opentools.insight.classinsight.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExpiredDialogListener implements ActionListener {
    private final ExpiredDialog dialog;
 
    ExpiredDialogListener(ExpiredDialog adapter) {
	dialog = adapter;
    }
 
    public void actionPerformed(ActionEvent e) {
	dialog.onOkClicked(e);
    }
}
