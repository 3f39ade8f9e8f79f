package app.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Collects the characters typed into the component into the focus popup;
 * Backspace removes one, Escape closes the popup.
 */
class CaretTask extends KeyAdapter {
    private final FocusPopup popup;

    CaretTask(FocusPopup popup) {
        this.popup = popup;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE && popup.isShowing()) {
            popup.setShowing(false);
            e.consume();
        }
    }

    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        String text = popup.getText();
        if (c == '\b') {
            if (text != null && text.length() > 0) {
                popup.content.setText(text.substring(0, text.length() - 1));
                popup.content.listeners.update();
            }
        } else if (!Character.isISOControl(c) && c != KeyEvent.CHAR_UNDEFINED) {
            popup.setShowing(true);
            popup.content.setText((popup.getText() == null ? "" : popup.getText()) + c);
            popup.content.listeners.update();
        }
    }
}
