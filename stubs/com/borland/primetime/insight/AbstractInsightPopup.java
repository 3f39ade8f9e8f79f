// Stand-in for the JBuilder OpenTools API (com.borland.primetime.insight.AbstractInsightPopup), written from the plug-in's calls.
package com.borland.primetime.insight;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;

/**
 * The borderless window of a code insight list: a MemberList of the items to choose from.
 */
public class AbstractInsightPopup extends JWindow {

    /** The list of a code insight popup. */
    public static class MemberList extends JList {

        public MemberList() {
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
    }

    protected MemberList list = new MemberList();

    public AbstractInsightPopup(Window owner) {
        super(owner);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
    }

    public MemberList getList() {
        return list;
    }

    /** Shows the items and selects the first. */
    public void setItems(Object[] items) {
        list.setListData(items);
        if (items.length > 0) {
            list.setSelectedIndex(0);
        }
    }
}
