package opentools.ui.view;

import javax.swing.KeyStroke;

import opentools.insight.popup.HelpPanel;

/**
 * A view that reacts to a primary and a secondary key of the panel showing it.
 */
public interface BaseView {
    public boolean isPrimaryKey(KeyStroke stroke);

    public void handlePrimaryKey(HelpPanel panel);

    public boolean isSecondaryKey(KeyStroke stroke);

    public void handleSecondaryKey(HelpPanel panel);

    public void refresh();
}
