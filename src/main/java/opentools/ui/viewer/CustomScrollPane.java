/*
 * Scroll pane for the Java text view that fills both lower corners with plain panels and paints no
 * background of its own.
 */
package opentools.ui.viewer;

import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

class CustomScrollPane extends JScrollPane
{
    private final JavaTextView textView;
    CustomScrollPane(JavaTextView textView)
    {
        this.textView = textView;
        setCorner(JScrollPane.LOWER_LEFT_CORNER, new JPanel());
        setCorner(JScrollPane.LOWER_RIGHT_CORNER, new JPanel());
    }
    // Paints nothing.
    public void paintComponent(Graphics graphics) {}
    public void updateUI()
    {
        super.updateUI();
        // super.updateUI resets the border on a look-and-feel change, so the text field border is
        // applied again afterwards.
        setBorder(UIManager.getBorder("TextField.border"));
    }
}
