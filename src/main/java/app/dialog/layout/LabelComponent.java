package app.dialog.layout;

import javax.swing.JLabel;

/**
 * The label before a tag editor; its alignment is the horizontal alignment.
 */
class LabelComponent extends JLabel {
    public int getAlignment() {
        return getHorizontalAlignment();
    }

    public void setAlignment(int alignment) {
        setHorizontalAlignment(alignment);
    }
}
