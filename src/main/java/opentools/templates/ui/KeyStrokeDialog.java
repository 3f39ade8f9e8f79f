/*
 * A keystroke conflict dialog that always uses help topic 1006, whichever constructor builds it.
 * The static helper titles it, fills in the keymap, initial keystroke and action name, shows it,
 * and returns the keystroke the user chose.
 */
package opentools.templates.ui;

import java.awt.Component;

import javax.swing.KeyStroke;

import opentools.productivity.help.HelpLink;
import opentools.ui.KeyStrokeConflictDialog;

public class KeyStrokeDialog extends KeyStrokeConflictDialog {

    public KeyStrokeDialog(Component parent) {
        super(parent);
        setHelpLink(new HelpLink(1006));
    }

    public KeyStrokeDialog() {
        super();
        setHelpLink(new HelpLink(1006));
    }


    /**
     * Returns the dialog's keystroke only when getResult() is 1, and null otherwise, including
     * when any exception is thrown while setting up or showing the dialog. The title reads
     * "Assign" for a null initial keystroke and "Change" otherwise. The finally block disposes the
     * dialog in every case.
     */
    public static KeyStroke showKeyStrokeDialog(Component owner, String keymapName, KeyStroke initialKeyStroke, String actionName) {
        KeyStroke result = null;
        KeyStrokeDialog dialog = new KeyStrokeDialog(owner);

        try {
            dialog.setTitle((initialKeyStroke == null ? "Assign" : "Change") + " Key Stroke");
            dialog.setKeymapName(keymapName);
            dialog.setKeyStroke(initialKeyStroke);
            dialog.setActionName(actionName);

            dialog.pack();
            dialog.centerOnOwner();
            dialog.setVisible(true);

            result = (dialog.getResult() == 1) ? dialog.getKeyStroke() : null;

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
           dialog.dispose();
        }

        return result;
    }
}
