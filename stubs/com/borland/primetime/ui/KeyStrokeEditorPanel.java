// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ui.KeyStrokeEditorPanel), written from the plug-in's calls.
package com.borland.primetime.ui;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentListener;

/**
 * A field that records the key stroke the user presses and shows it as text ("Ctrl+Shift+A").
 * Key strokes are stored as the AWT key stroke text ("ctrl shift pressed A").
 */
public class KeyStrokeEditorPanel extends JPanel {

    private final JTextField field = new JTextField();
    private KeyStroke keyStroke;

    public KeyStrokeEditorPanel() {
        super(new BorderLayout());
        field.setEditable(false);
        field.setFocusTraversalKeysEnabled(false);
        field.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                int code = e.getKeyCode();
                if (code == KeyEvent.VK_SHIFT || code == KeyEvent.VK_CONTROL || code == KeyEvent.VK_ALT
                    || code == KeyEvent.VK_META || code == KeyEvent.VK_ALT_GRAPH) {
                    return;
                }
                setKeyStroke(KeyStroke.getKeyStroke(code, e.getModifiers()));
                e.consume();
            }
        });
        add(field, BorderLayout.CENTER);
    }

    public KeyStroke getKeyStroke() {
        return keyStroke;
    }

    public void setKeyStroke(KeyStroke stroke) {
        keyStroke = stroke;
        field.setText(getKeyStrokeText(stroke));
    }

    /** Ends the recording (the key stroke shown is kept). */
    public void stopEditing() {
        field.transferFocus();
    }

    public void setTextFieldDocumentListener(DocumentListener listener) {
        field.getDocument().addDocumentListener(listener);
    }

    /** The key stroke as the user reads it, e.g. "Ctrl+Shift+A"; "" for none. */
    public static String getKeyStrokeText(KeyStroke stroke) {
        if (stroke == null) {
            return "";
        }
        String modifiers = KeyEvent.getKeyModifiersText(stroke.getModifiers());
        String key = stroke.getKeyCode() == KeyEvent.VK_UNDEFINED
            ? String.valueOf(stroke.getKeyChar()) : KeyEvent.getKeyText(stroke.getKeyCode());
        return modifiers.length() == 0 ? key : modifiers + "+" + key;
    }

    /** The key stroke as stored text ("ctrl shift pressed A"); null for none. */
    public static String encodeKeyStroke(KeyStroke stroke) {
        return stroke == null ? null : stroke.toString();
    }

    /** The key stroke of stored text, or null when the text is empty or not a key stroke. */
    public static KeyStroke decodeKeyStroke(String text) {
        return text == null || text.length() == 0 ? null : KeyStroke.getKeyStroke(text);
    }
}
