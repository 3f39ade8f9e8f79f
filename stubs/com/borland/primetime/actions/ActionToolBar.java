// Stand-in for the JBuilder OpenTools API (com.borland.primetime.actions.ActionToolBar), written from the plug-in's calls.
package com.borland.primetime.actions;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JPanel;

/** A row of action buttons showing one action group for a source. */
public class ActionToolBar extends JPanel {

    private final Object source;
    private final ActionGroup group;
    private Dimension buttonSize;

    public ActionToolBar(Object source, ActionGroup group) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.source = source;
        this.group = group;
        rebuild();
    }

    public ActionGroup getGroup() {
        return group;
    }

    public void setFixedButtonSize(Dimension size) {
        buttonSize = size;
        for (int i = 0; i < getComponentCount(); i++) {
            Component c = getComponent(i);
            if (c instanceof ActionButton) {
                ((ActionButton) c).setFixedWidth(size.width);
                ((ActionButton) c).setFixedHeight(size.height);
            }
        }
    }

    /** Makes the buttons anew from the group's actions. */
    public void rebuild() {
        removeAll();
        group.update(source);
        java.util.ArrayList flat = new java.util.ArrayList();
        flatten(group, flat);
        Action[] actions = (Action[]) flat.toArray(new Action[flat.size()]);
        for (int i = 0; i < actions.length; i++) {
            final Action action = actions[i];
            ActionButton button = new ActionButton(source, action);
            if (action instanceof ActionGroup && ((ActionGroup) action).isPopup()) {
                // a split button: its arrow drops the group down, the rest runs the group's own or default action
                final boolean split = ((ActionGroup) action).getDefaultAction() >= 0 || action.getClass() != ActionGroup.class;
                button = new ActionButton(source, action) {
                    {
                        popWidth = split ? 10 : 0;
                    }

                    protected void processMouseEvent(java.awt.event.MouseEvent e) {
                        if (e.getID() == java.awt.event.MouseEvent.MOUSE_PRESSED && isEnabled()
                                && (!split || e.getX() >= getWidth() - popWidth)) {
                            new ActionPopupMenu(source, (ActionGroup) action).show(this, 0, getHeight());
                            return;
                        }
                        super.processMouseEvent(e);
                    }
                };
            }
            if (buttonSize != null) {
                button.setFixedWidth(buttonSize.width);
                button.setFixedHeight(buttonSize.height);
            }
            add(button);
        }
        revalidate();
        repaint();
    }

    /** The actions of the group, those of a nested group that is no drop-down laid out in line. */
    private static void flatten(ActionGroup g, java.util.List out) {
        Action[] a = g.getActions();
        for (int i = 0; i < a.length; i++) {
            if (a[i] instanceof ActionGroup && !((ActionGroup) a[i]).isPopup()) {
                flatten((ActionGroup) a[i], out);
            } else {
                out.add(a[i]);
            }
        }
    }
}
