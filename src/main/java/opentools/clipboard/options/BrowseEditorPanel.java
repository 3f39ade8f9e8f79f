/*
 * Editor panel that requests focus as soon as it joins a displayable hierarchy, so keys such as
 * Space reach it once editing starts.
 */
package opentools.clipboard.options;

import javax.swing.JPanel;

class BrowseEditorPanel extends JPanel {
    private final BrowseClassCellEditor owner;

    BrowseEditorPanel(BrowseClassCellEditor owner) {
        this.owner = owner;
    }

    public void addNotify() {
        super.addNotify();
        requestFocus(true);
    }
}
