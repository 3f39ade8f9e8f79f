// Stand-in for the JBuilder OpenTools API (com.borland.primetime.actions.ActionToolBarPane), written from the plug-in's calls.
package com.borland.primetime.actions;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/** A pane of tool bars, one an action group, all acting on one source. */
public class ActionToolBarPane extends JPanel {

    private final Object source;

    public ActionToolBarPane(Object source) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        this.source = source;
    }

    public ActionToolBar addGroup(ActionGroup group) {
        ActionToolBar bar = new ActionToolBar(source, group);
        add(bar);
        revalidate();
        return bar;
    }

    public void removeGroup(ActionGroup group) {
        for (int i = getComponentCount() - 1; i >= 0; i--) {
            if (getComponent(i) instanceof ActionToolBar && ((ActionToolBar) getComponent(i)).getGroup() == group) {
                remove(i);
            }
        }
        revalidate();
    }
}
