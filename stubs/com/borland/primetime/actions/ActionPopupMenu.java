// Stand-in for the JBuilder OpenTools API (com.borland.primetime.actions.ActionPopupMenu), written from the plug-in's calls.
package com.borland.primetime.actions;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * A popup menu showing an action group for a source object (the object the actions act on).
 * The items are built from the group each time the menu is shown, after the group is updated.
 */
public class ActionPopupMenu extends JPopupMenu {

    private final Object source;
    private final ActionGroup group;
    private boolean boldDefaultAction;

    public ActionPopupMenu(Object source, ActionGroup group) {
        this.source = source;
        this.group = group == null ? new ActionGroup() : group;
    }

    public ActionGroup getGroup() {
        return group;
    }

    public void setBoldDefaultAction(boolean bold) {
        boldDefaultAction = bold;
    }

    public void show(Component invoker, int x, int y) {
        removeAll();
        group.update(source);
        addItems(this, group, source, boldDefaultAction);
        super.show(invoker, x, y);
    }

    /**
     * Adds the items of a group to a menu, popup menu or menu bar: popup groups become submenus,
     * other groups are put inline between separators, state actions become check box items.
     */
    public static void addItems(Container menu, ActionGroup group, Object source, boolean boldDefault) {
        group.getActionCount(); // a group may make its actions when they are counted
        Action[] actions = group.getActions();
        for (int i = 0; i < actions.length; i++) {
            Action action = actions[i];
            if (action instanceof UpdateableAction && !(action instanceof ActionGroup)) {
                ((UpdateableAction) action).update(source);
            }
            if (action instanceof ActionGroup && !((ActionGroup) action).isPopup()) {
                ActionGroup inline = (ActionGroup) action;
                if (inline.getActionCount() == 0) {
                    continue;
                }
                addSeparator(menu);
                addItems(menu, inline, source, boldDefault);
                addSeparator(menu);
            } else {
                JMenuItem item = createItem(action, source);
                if (boldDefault && i == group.getDefaultAction()) {
                    item.setFont(item.getFont().deriveFont(Font.BOLD));
                }
                menu.add(item);
            }
        }
        trimSeparators(menu);
    }

    /** A menu item (or a submenu for a popup group) that performs the action on the source. */
    public static JMenuItem createItem(final Action action, final Object source) {
        if (action instanceof ActionGroup) {
            final ActionGroup group = (ActionGroup) action;
            final JMenu menu = new JMenu();
            setup(menu, action);
            menu.addMenuListener(new MenuListener() {
                public void menuSelected(MenuEvent e) {
                    menu.removeAll();
                    group.update(source);
                    addItems(menu.getPopupMenu(), group, source, false);
                }
                public void menuDeselected(MenuEvent e) {
                }
                public void menuCanceled(MenuEvent e) {
                }
            });
            return menu;
        }
        final JMenuItem item;
        if (action instanceof StateAction) {
            item = new JCheckBoxMenuItem();
            item.setSelected(((StateAction) action).getState(source));
        } else {
            item = new JMenuItem();
        }
        setup(item, action);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ActionEvent event = new ActionEvent(source == null ? item : source, e.getID(),
                    e.getActionCommand(), e.getModifiers());
                if (action instanceof StateAction) {
                    ((StateAction) action).setState(event.getSource(), item.isSelected());
                } else {
                    action.actionPerformed(event);
                }
            }
        });
        return item;
    }

    private static void setup(AbstractButton item, Action action) {
        item.setText(getLabel(action));
        item.setIcon((javax.swing.Icon) action.getValue(Action.SMALL_ICON));
        item.setToolTipText((String) action.getValue(Action.SHORT_DESCRIPTION));
        Object mnemonic = action.getValue(Action.MNEMONIC_KEY);
        if (mnemonic instanceof Integer) {
            item.setMnemonic(((Integer) mnemonic).intValue());
        }
        if (item instanceof JMenuItem && !(item instanceof JMenu)) {
            ((JMenuItem) item).setAccelerator((javax.swing.KeyStroke) action.getValue(Action.ACCELERATOR_KEY));
        }
        item.setEnabled(action.isEnabled());
    }

    /** The label of an action: its name, else its description (where the plug-in keeps many labels). */
    public static String getLabel(Action action) {
        Object name = action.getValue(Action.NAME);
        return (String) (name != null ? name : action.getValue(Action.SHORT_DESCRIPTION));
    }

    private static void addSeparator(Container menu) {
        int count = menu.getComponentCount();
        if (count > 0 && !(menu.getComponent(count - 1) instanceof JPopupMenu.Separator)) {
            menu.add(new JPopupMenu.Separator());
        }
    }

    private static void trimSeparators(Container menu) {
        while (menu.getComponentCount() > 0 && menu.getComponent(0) instanceof JPopupMenu.Separator) {
            menu.remove(0);
        }
        int count;
        while ((count = menu.getComponentCount()) > 0
               && menu.getComponent(count - 1) instanceof JPopupMenu.Separator) {
            menu.remove(count - 1);
        }
    }
}
