/*
 * Opens the doc pane's popup menu at the mouse position. mousePressed forwards to mouseReleased
 * because the popup trigger is reported on press on some platforms and on release on others. The
 * source gets focus first when it can take it, nothing happens when no doc pane is found for it,
 * and any failure is printed.
 */
package opentools.ui.javadoc;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupMouseAdapter extends MouseAdapter {
    public void mousePressed(final MouseEvent me) {
        mouseReleased(me);
    }

    public void mouseReleased(final MouseEvent me) {
        if (me.isPopupTrigger()) {
            try {
                final Component browser = (Component) me.getSource();
                final ViewCounters editor = ViewCounters.fromComponent(browser);

                if (editor != null) {
                    if (browser.isFocusTraversable()) {
                        browser.requestFocus();
                    }

                    editor.showPopup(browser, me.getPoint());
                }
            }
            catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }
}
