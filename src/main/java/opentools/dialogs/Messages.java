package opentools.dialogs;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Shows short messages to the user.
 */
public class Messages {
    public static void show(Component parent, String title, String message) {
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
    }
}
