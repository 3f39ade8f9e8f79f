package app.swing;

import javax.swing.JTextField;

/**
 * A text field of the plug-in's dialogs.
 */
public class SmartTextField extends JTextField {
    public SmartTextField() {
        super();
    }
}
