package opentools.ui;

import javax.swing.JScrollPane;

/**
 * We use this sub-class of a <code>JScrollPane</code> to make the border
 * of a <code>JScrollPane</code> disappear automatically when a Java look
 * and feel change happens.
 */

public class BorderlessScrollPane extends javax.swing.JScrollPane
{


    /**
     * updateUI runs again on every look-and-feel change and reinstalls a border, so the border is
     * cleared after each call.
     */
    public void updateUI()
    {
        super.updateUI();

        // remove the border installed by the look and feel
        setBorder(null);
    }
}
