// Stand-in for the JBuilder OpenTools API (com.borland.primetime.actions.UpdateAction), written from the plug-in's calls.
package com.borland.primetime.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * An action with a short text (menu label), a long text (status/tool tip), a mnemonic and icons,
 * whose state is brought up to date by {@link #update(Object)} before a menu or tool bar shows it.
 */
public class UpdateAction extends AbstractAction implements UpdateableAction {

    public UpdateAction() {
    }

    public UpdateAction(String shortText) {
        setShortText(shortText);
    }

    public UpdateAction(String shortText, char mnemonic) {
        this(shortText);
        setMnemonic(mnemonic);
    }

    public UpdateAction(String shortText, char mnemonic, String longText) {
        this(shortText, mnemonic);
        setLongText(longText);
    }

    public UpdateAction(String shortText, char mnemonic, String longText, Icon smallIcon) {
        this(shortText, mnemonic, longText);
        setSmallIcon(smallIcon);
    }

    public UpdateAction(String shortText, char mnemonic, String longText, Icon smallIcon, boolean enabled) {
        this(shortText, mnemonic, longText, smallIcon);
        setEnabled(enabled);
    }

    public void actionPerformed(ActionEvent e) {
    }

    /** Brings the state up to date for the given source (a Browser, an editor...); nothing by default. */
    public void update(Object source) {
    }

    public String getShortText() {
        return (String) getValue(NAME);
    }

    public void setShortText(String text) {
        putValue(NAME, text);
    }

    public String getLongText() {
        return (String) getValue(SHORT_DESCRIPTION);
    }

    public void setLongText(String text) {
        putValue(SHORT_DESCRIPTION, text);
    }

    public Icon getSmallIcon() {
        return (Icon) getValue(SMALL_ICON);
    }

    public void setSmallIcon(Icon icon) {
        putValue(SMALL_ICON, icon);
    }

    public char getMnemonic() {
        Object m = getValue(MNEMONIC_KEY);
        return m instanceof Integer ? (char) ((Integer) m).intValue() : '\0';
    }

    public void setMnemonic(char mnemonic) {
        putValue(MNEMONIC_KEY, mnemonic == '\0' ? null : new Integer(Character.toUpperCase(mnemonic)));
    }

    /** Why the action is disabled, shown as its tool tip while it is; null when it is not. */
    public void setDisabledReason(String reason) {
        putValue("DisabledReason", reason);
    }

    public String toString() {
        return getShortText();
    }
}
