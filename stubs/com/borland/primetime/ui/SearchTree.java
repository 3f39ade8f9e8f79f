// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ui.SearchTree), written from the plug-in's calls.
package com.borland.primetime.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.tree.TreePath;

/** A tree in which typing selects the next visible row whose text starts with what was typed. */
public class SearchTree extends JTree {

    private final StringBuffer typed = new StringBuffer();
    private final Timer reset = new Timer(1000, new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            typed.setLength(0);
        }
    });

    public SearchTree() {
        reset.setRepeats(false);
        addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                if (Character.isISOControl(c) || e.isControlDown() || e.isAltDown()) {
                    return;
                }
                typed.append(Character.toLowerCase(c));
                reset.restart();
                search(typed.toString());
                e.consume();
            }
        });
    }

    /** Selects the first row from the selection on whose text starts with the prefix; false if none. */
    public boolean search(String prefix) {
        int rows = getRowCount();
        int start = Math.max(0, getLeadSelectionRow());
        for (int i = 0; i < rows; i++) {
            int row = (start + i) % rows;
            TreePath path = getPathForRow(row);
            String text = convertValueToText(path.getLastPathComponent(), isRowSelected(row), isExpanded(row),
                getModel().isLeaf(path.getLastPathComponent()), row, false);
            if (text != null && text.toLowerCase().startsWith(prefix)) {
                setSelectionRow(row);
                scrollRowToVisible(row);
                return true;
            }
        }
        return false;
    }
}
