// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.insight.java.MemberPopup), written from the plug-in's calls.
package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.java.filter.PositionFilter;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.insight.AbstractInsightPopup;
import com.sun.tools.javac.v8.code.Scope;
import com.sun.tools.javac.v8.code.Symbol;
import com.sun.tools.javac.v8.tree.Tree;
import com.sun.tools.javac.v8.tree.TreeInfo;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

/** The popup of member insight: the MemberItems that may follow the caret. */
public class MemberPopup extends AbstractInsightPopup {
    public MemberPopup(Window owner, MemberItem[] items) {
        super(owner);
        list.setListData(items);
        pack();
    }

    /**
     * Shows under the caret the fields and methods of the type before it (of the expression before the dot, else of
     * the class around the caret), the first that starts with the name typed so far selected. The editor keeps the
     * focus: Up and Down choose, Enter writes the chosen name, Escape closes.
     */
    public static void open(final EditorPane editor) throws BadLocationException {
        SourceInfo si = JavaInsight.sourceInfo(editor);
        String text = si == null ? "" : si.getText();
        int caret = Math.min(editor.getCaretPosition(), text.length());
        int start = caret;
        while (start > 0 && Character.isJavaIdentifierPart(text.charAt(start - 1))) {
            start--;
        }
        Symbol s = null;
        if (start > 1 && text.charAt(start - 1) == '.') {
            s = JavaInsight.symbolOf(si, editor.getLineNumber(start - 2), editor.getColumnNumber(start - 2));
        } else if (si != null) {
            Tree[] trees = new PositionFilter(si.toPosition(caret), si).applyFilter();
            for (int i = trees.length - 1; i >= 0 && s == null; i--) {
                s = trees[i].tag == Tree.CLASSDEF ? TreeInfo.symbol(trees[i]) : null;
            }
        }
        com.sun.tools.javac.v8.code.Type t = s == null || s.type == null ? null : s instanceof Symbol.MethodSymbol ? s.type.restype() : s.type;
        Symbol.ClassSymbol c = s instanceof Symbol.ClassSymbol ? (Symbol.ClassSymbol) s : t == null ? null : t.tsym;
        ArrayList items = new ArrayList();
        HashSet seen = new HashSet();
        for (Symbol.ClassSymbol k = c; k != null; k = k.type == null || k.type.supertype() == null ? null : k.type.supertype().tsym) {
            for (Scope.Entry e = k.members().elems; e != null; e = e.sibling) {
                boolean method = e.sym instanceof Symbol.MethodSymbol;
                String[] ps = method ? JavaInsight.parameterTypes(e.sym) : null;
                if ((method || e.sym instanceof Symbol.VarSymbol) && !e.sym.name.toString().startsWith("<")
                    && seen.add(e.sym.name + (method ? java.util.Arrays.asList(ps).toString() : ""))) {
                    items.add(new MemberItem(method ? MemberItem.METHOD_MEMBER : MemberItem.FIELD_MEMBER, e.sym.name.toString(),
                        String.valueOf(method ? e.sym.type.restype() : e.sym.type), k.fullName().toString(),
                        method ? new String[][] {ps} : null));
                }
            }
        }
        if (items.isEmpty()) {
            return;
        }
        Collections.sort(items, new Comparator() {
            public int compare(Object a, Object b) {
                return ((MemberItem) a).getName().compareTo(((MemberItem) b).getName());
            }
        });
        final MemberPopup popup = new MemberPopup(SwingUtilities.getWindowAncestor(editor),
            (MemberItem[]) items.toArray(new MemberItem[items.size()]));
        String typed = text.substring(start, caret);
        int chosen = 0;
        for (int i = items.size() - 1; i >= 0; i--) {
            chosen = ((MemberItem) items.get(i)).getName().startsWith(typed) ? i : chosen;
        }
        popup.list.setSelectedIndex(chosen);
        popup.list.ensureIndexIsVisible(popup.list.getSelectedIndex());
        Rectangle r = editor.modelToView(caret);
        Point p = new Point(r.x, r.y + r.height);
        SwingUtilities.convertPointToScreen(p, editor);
        popup.setLocation(p);
        popup.setFocusableWindowState(false);
        popup.setVisible(true);
        final int from = start;
        editor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                int code = e.getKeyCode();
                int i = popup.list.getSelectedIndex() + (code == KeyEvent.VK_UP ? -1 : 1);
                if (!popup.isVisible()) {
                    editor.removeKeyListener(this);
                    return;
                } else if (code == KeyEvent.VK_UP || code == KeyEvent.VK_DOWN) {
                    popup.list.setSelectedIndex(Math.max(0, Math.min(i, popup.list.getModel().getSize() - 1)));
                    popup.list.ensureIndexIsVisible(popup.list.getSelectedIndex());
                } else if (code == KeyEvent.VK_ENTER || code == KeyEvent.VK_ESCAPE) {
                    if (code == KeyEvent.VK_ENTER) {
                        editor.select(from, Math.max(from, editor.getCaretPosition()));
                        editor.replaceSelection(((MemberItem) popup.list.getSelectedValue()).getName());
                    }
                    popup.dispose();
                    editor.removeKeyListener(this);
                } else {
                    return;
                }
                e.consume();
            }
        });
    }
}
