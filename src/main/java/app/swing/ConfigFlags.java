package app.swing;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Shows a component in a frame of its own, to try it out.
 */
class ConfigFlags {
    static void install(ConfigFlags flags, JComponent component) {
        JFrame frame = new JFrame("FocusPopup");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        component.setFocusable(true);
        frame.getContentPane().add(component);
        frame.pack();
        frame.setVisible(true);
    }
}
