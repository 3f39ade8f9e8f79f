/*
 * Key listener that opens its editor's class browser when Space is pressed and ignores every other
 * key.
 */
package opentools.clipboard.options;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SpaceKeyListener extends KeyAdapter {
    private final BrowseClassCellEditor panel;

    SpaceKeyListener(BrowseClassCellEditor panel) {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_SPACE) {
            panel.browseClass();
        }
    }
}
