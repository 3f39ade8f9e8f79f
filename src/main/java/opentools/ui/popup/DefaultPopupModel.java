package opentools.ui.popup;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import opentools.insight.popup.HelpPanel;
import opentools.insight.popup.PopupController;
import opentools.insight.popup.PopupView;

/**
 * The default view of an insight popup: F1 is the primary (help) key, Ctrl+F1 the secondary
 * (preview) key. Subclasses override one of the chained primary hooks (openSelectedClass,
 * accept, showHelp, onHelpRequested) and one of the secondary hooks (refreshInsight, update,
 * showInlineHelp, onPreviewRequested).
 */
public class DefaultPopupModel implements PopupView {
    public static final KeyStroke PRIMARY_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
    public static final KeyStroke SECONDARY_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_F1, KeyEvent.CTRL_MASK);

    protected PopupController controller = null;
    protected int mode = 0;
    protected boolean open = false;

    public int getMode() { return mode; }

    public void setMode(int mode) { this.mode = mode; }

    public boolean isOpen() { return open; }

    public void close() { open = false; }

    public void refresh() {
    }

    public void addListener(PopupController controller) { install(controller); }

    public void removeListener(PopupController controller) { uninstall(controller); }

    public void install(PopupController controller) {
        this.controller = controller;
        open = true;
    }

    public void uninstall(PopupController controller) {
        if (this.controller == controller) {
            this.controller = null;
        }
        open = false;
    }

    public boolean isPrimaryKey(KeyStroke stroke) { return PRIMARY_KEY.equals(stroke); }

    public boolean isSecondaryKey(KeyStroke stroke) { return SECONDARY_KEY.equals(stroke); }

    public void handlePrimaryKey(HelpPanel panel) { openSelectedClass(panel); }

    public void handleSecondaryKey(HelpPanel panel) { refreshInsight(panel); }

    public void openSelectedClass(PopupController controller) { accept(controller); }

    public void accept(PopupController controller) { showHelp(controller); }

    public void showHelp(PopupController controller) { onHelpRequested(controller); }

    public void onHelpRequested(PopupController controller) {
    }

    public void refreshInsight(PopupController controller) { update(controller); }

    public void update(PopupController controller) { showInlineHelp(controller); }

    public void showInlineHelp(PopupController controller) { onPreviewRequested(controller); }

    public void onPreviewRequested(PopupController controller) {
    }
}
