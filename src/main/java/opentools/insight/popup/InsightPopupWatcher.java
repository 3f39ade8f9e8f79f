package opentools.insight.popup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.RootPaneContainer;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Keeps the popup listeners of a popup host and the controller it shows,
 * and tells the listeners when the host becomes visible, hidden or dismissed.
 */
class InsightPopupWatcher {
    private final PopupHost host;
    private final Vector listeners = new Vector();
    private PopupController component = null;

    InsightPopupWatcher(PopupHost host) {
        this.host = host;
    }

    public void addPopupMenuListener(PopupMenuListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public void removePopupMenuListener(PopupMenuListener listener) {
        listeners.removeElement(listener);
    }

    public void firePopupMenuCanceled() {
        Vector copy = (Vector) listeners.clone();
        PopupMenuEvent event = new PopupMenuEvent(host);
        for (int i = 0; i < copy.size(); i++) {
            ((PopupMenuListener) copy.elementAt(i)).popupMenuCanceled(event);
        }
    }

    /** Puts the controller into the host (the panel, or the window's content pane) in place of the previous one. */
    public void setPopupComponent(PopupController controller) {
        Container pane = host instanceof RootPaneContainer ? ((RootPaneContainer) host).getContentPane() : (Container) host;
        if (component != null && component != controller) {
            component.setPopup(null);
            pane.remove((Component) component);
        }
        component = controller;
        if (controller != null) {
            pane.add((Component) controller, BorderLayout.CENTER);
            ((Component) controller).setVisible(true);
            controller.setPopup(host);
        }
    }

    public PopupController getPopupComponent() {
        return component;
    }

    /** Fires will-become-visible or will-become-invisible. */
    public void setActive(boolean active) {
        Vector copy = (Vector) listeners.clone();
        PopupMenuEvent event = new PopupMenuEvent(host);
        for (int i = 0; i < copy.size(); i++) {
            PopupMenuListener listener = (PopupMenuListener) copy.elementAt(i);
            if (active) {
                listener.popupMenuWillBecomeVisible(event);
            } else {
                listener.popupMenuWillBecomeInvisible(event);
            }
        }
    }
}
