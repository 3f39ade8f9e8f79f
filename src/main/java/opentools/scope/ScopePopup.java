package opentools.scope;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import opentools.insight.popup.PopupController;
import opentools.insight.popup.PopupHost;

/**
 * Shows the header or the tail of a block in the editor's font, lined up with
 * the editor text to the right of the gutter.
 */
public class ScopePopup extends JPanel implements PopupController {
    private JTextArea text = new JTextArea();
    private int gutterWidth;
    private PopupHost popup;
    private Point anchorPoint;
    private int alignment;
    private int preferredWidth;
    private int preferredHeight;
    private boolean dismissible = true;

    public ScopePopup() {
        super(new BorderLayout());
        text.setEditable(false);
        add(text, BorderLayout.CENTER);
        setBorder(BorderFactory.createLineBorder(Color.gray));
    }

    public void setGutterWidth(int width) {
        gutterWidth = width;
    }

    /**
     * Fills the popup with the text of the block header (above the view) or tail (below it).
     */
    public void show(JEditorPane editor, String tip, boolean header, Rectangle start, Rectangle end) {
        text.setFont(editor.getFont());
        text.setForeground(ScopeHighlighter.getScopeForeground() != null ? ScopeHighlighter.getScopeForeground() : editor.getForeground());
        text.setBackground(editor.getBackground());
        text.setText(tip);
        text.setBorder(BorderFactory.createEmptyBorder(0, gutterWidth, 0, 0));
        setToolTipText(header ? "Block header" : "Block tail");
    }

    public void dismiss() {
        hidePopup();
    }

    public Point getAnchorPoint() {
        return anchorPoint;
    }

    public void setAnchorPoint(Point anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int align) {
        alignment = align;
    }

    public PopupHost getPopup() {
        return popup;
    }

    public void setPopup(PopupHost popup) {
        this.popup = popup;
    }

    public int getPreferredWidth() {
        return preferredWidth;
    }

    public void setPreferredWidth(int width) {
        preferredWidth = width;
    }

    public int getPreferredHeight() {
        return preferredHeight;
    }

    public void setPreferredHeight(int height) {
        preferredHeight = height;
    }

    public boolean isAnchored() {
        return !dismissible;
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    public void reposition() {
    }

    public void handleKeyPressed(KeyEvent e) {
    }

    public void handleKeyReleased(KeyEvent e) {
    }

    public void showPopup() {
        setVisible(true);
    }

    public void hidePopup() {
        setVisible(false);
    }

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
    }
}
