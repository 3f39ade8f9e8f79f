// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ide.StatusView), written from the plug-in's calls.
package com.borland.primetime.ide;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The browser's status bar: one line of text, optionally coloured; a hint stays until the next text. */
public class StatusView extends JPanel {

    private final JLabel label = new JLabel(" ");
    private final Color normal;

    public StatusView() {
        super(new BorderLayout());
        normal = label.getForeground();
        label.setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 4));
        add(label, BorderLayout.CENTER);
    }

    public void setText(String text) {
        setText(text, null);
    }

    public void setText(String text, Color color) {
        label.setForeground(color == null ? normal : color);
        label.setText(text == null || text.length() == 0 ? " " : text);
    }

    public String getText() {
        String text = label.getText();
        return " ".equals(text) ? "" : text;
    }

    public void setHintText(String text) {
        setText(text);
    }

    public void setHintText(String text, boolean keep) {
        setText(text);
    }

    public void setHintText(String text, Color color, boolean keep) {
        setText(text, color);
    }
}
