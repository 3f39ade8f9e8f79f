package app.swing;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The text typed into a focus popup.
 */
class PopupContent extends JPanel {
    private final FocusPopup popup;
    private final JLabel label = new JLabel(" ");
    private String text;
    final Notifier listeners = new Notifier();

    PopupContent(FocusPopup popup) {
        this.popup = popup;
        add(label);
        setBorder(BorderFactory.createLineBorder(java.awt.Color.gray));
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
        label.setText(value == null || value.length() == 0 ? " " : value);
    }

    /** Tells the popup's listeners that the text changed. */
    class Notifier {
        void update() {
            popup.fireShown();
        }
    }
}
