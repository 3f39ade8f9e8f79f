// Stand-in for the JBuilder OpenTools API (com.borland.primetime.actions.ActionGroup), written from the plug-in's calls.
package com.borland.primetime.actions;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * A named, ordered group of actions (and nested groups). Shown as a submenu when it is a popup
 * group, otherwise inline between separators; on a tool bar a popup group is a drop-down button
 * whose default action is the one at {@link #getDefaultAction()}.
 */
public class ActionGroup extends UpdateAction {

    private final ArrayList actions = new ArrayList();
    private boolean popup;
    private int defaultAction = -1;

    public ActionGroup() {
    }

    public ActionGroup(String shortText) {
        super(shortText);
    }

    public ActionGroup(String shortText, char mnemonic) {
        super(shortText, mnemonic);
    }

    public ActionGroup(String shortText, char mnemonic, boolean popup) {
        super(shortText, mnemonic);
        this.popup = popup;
    }

    public ActionGroup(String shortText, char mnemonic, String longText, Icon icon, boolean popup) {
        super(shortText, mnemonic, longText, icon);
        this.popup = popup;
    }

    public boolean isPopup() {
        return popup;
    }

    public void setPopup(boolean popup) {
        this.popup = popup;
    }

    public int getDefaultAction() {
        return defaultAction;
    }

    public void setDefaultAction(int index) {
        defaultAction = index;
    }

    public void add(Action action) {
        if (action != null) {
            actions.add(action);
        }
    }

    public void add(int index, Action action) {
        if (action != null) {
            actions.add(Math.max(0, Math.min(index, actions.size())), action);
        }
    }

    public void add(Action[] list) {
        for (int i = 0; list != null && i < list.length; i++) {
            add(list[i]);
        }
    }

    public void add(ActionGroup group) {
        add((Action) group);
    }

    public void remove(Action action) {
        actions.remove(action);
    }

    public void removeAll() {
        actions.clear();
    }

    public Action getAction(int index) {
        return getActions()[index];
    }

    public int getActionCount() {
        return actions.size();
    }

    public Action[] getActions() {
        return (Action[]) actions.toArray(new Action[actions.size()]);
    }

    public boolean isEmpty() {
        return getActionCount() == 0;
    }

    /** Runs the default action, if the group has one. */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        if (defaultAction >= 0 && defaultAction < getActionCount()) {
            getAction(defaultAction).actionPerformed(e);
        }
    }

    /** Brings every action of the group up to date for the source. */
    public void update(Object source) {
        Action[] list = getActions();
        for (int i = 0; i < list.length; i++) {
            if (list[i] instanceof UpdateableAction) {
                ((UpdateableAction) list[i]).update(source);
            }
        }
    }
}
