// Stand-in for the JBuilder OpenTools API (com.borland.primetime.viewer.TextView), written from the plug-in's calls.
package com.borland.primetime.viewer;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.BufferListener;

/**
 * One editor on a text node: the editor pane in a scroll pane with a gutter as row header, a
 * status line below, and the editor context menu. Views of one node share its document.
 */
public class TextView extends JPanel
    implements FocusListener, MouseListener, MouseMotionListener, CaretListener, PropertyChangeListener, BufferListener {

    /** Cut, copy, paste or select all in the editor the action is invoked on. */
    static class ClipboardAction extends UpdateAction {
        private final int kind;

        ClipboardAction(String text, char mnemonic, int kind) {
            super(text, mnemonic);
            this.kind = kind;
        }

        public void actionPerformed(ActionEvent e) {
            EditorPane editor = e != null && e.getSource() instanceof EditorPane
                ? (EditorPane) e.getSource() : EditorAction.getFocusedEditor();
            if (editor == null) {
                return;
            }
            switch (kind) {
            case 0:
                editor.cut();
                break;
            case 1:
                editor.copy();
                break;
            case 2:
                editor.paste();
                break;
            default:
                editor.selectAll();
                break;
            }
        }
    }

    public static final Action ACTION_Cut = new ClipboardAction("Cut", 't', 0);
    public static final Action ACTION_Copy = new ClipboardAction("Copy", 'c', 1);
    public static final Action ACTION_Paste = new ClipboardAction("Paste", 'p', 2);
    public static final Action ACTION_SelectAll = new ClipboardAction("Select All", 'a', 3);
    public static final ActionGroup GROUP_Clipboard = new ActionGroup("Clipboard");
    /** The editor context menu (EditorManager's context action providers add to it when shown). */
    public static final ActionGroup GROUP_Context = new ActionGroup("Editor");

    static {
        GROUP_Clipboard.add(ACTION_Cut);
        GROUP_Clipboard.add(ACTION_Copy);
        GROUP_Clipboard.add(ACTION_Paste);
        GROUP_Clipboard.add(ACTION_SelectAll);
        GROUP_Context.add(GROUP_Clipboard);
    }

    private static TextView lastFocused;

    private final TextViewerComponent component;
    private EditorPane editor;
    private Gutter gutter;
    private TextViewStatus status;
    private ActionPopupMenu popupMenu;
    private boolean released;

    public TextView(TextViewerComponent component) {
        this(component, null);
    }

    /** A view of the component's node; a split view (source given) starts at the source's caret. */
    public TextView(TextViewerComponent component, TextView source) {
        super(new BorderLayout());
        this.component = component;
        FileNode node = (FileNode) component.getContext().getNode();
        BufferNodeList list = AbstractTextNodeViewer.getNodeViewList(component.getNodeViewer(), node);
        JScrollPane scroller = createEditScroller(list.getEditorKit());
        EditorPane pane = getEditor();
        pane.setDocument(list.getDocument());
        pane.setEditable(!node.isReadOnly());
        if (source != null && source.getEditor() != null) {
            pane.setCaretPosition(Math.min(source.getEditor().getCaretPosition(), pane.getDocument().getLength()));
        } else {
            pane.setCaretPosition(0);
        }
        add(scroller, BorderLayout.CENTER);
        status = new TextViewStatus(pane);
        status.setInsertMode(EditorManager.isInsertMode());
        add(status, BorderLayout.SOUTH);
        updateStatus();
        node.getBuffer().addBufferListener(this);
        popupMenu = new ActionPopupMenu(pane, GROUP_Context);
        list.addView(this);
        NodeViewMap.register(pane, this);
    }

    /** The scroll pane with the editor (made by createEditorPane) and the gutter as row header. */
    protected JScrollPane createEditScroller(TextEditorKit kit) {
        JScrollPane scroller = createScrollPane();
        EditorPane pane = createEditorPane(kit);
        setEditorPane(pane);
        Gutter g = new Gutter();
        g.setEditor(pane);
        setGutter(g);
        scroller.setRowHeaderView(g);
        scroller.getViewport().add(pane);
        pane.addFocusListener(this);
        pane.addMouseListener(this);
        pane.addMouseMotionListener(this);
        pane.addCaretListener(this);
        return scroller;
    }

    protected EditorPane createEditorPane(TextEditorKit kit) {
        return EditorManager.createEditor(kit != null ? kit : EditorManager.getEditorKit());
    }

    protected JScrollPane createScrollPane() {
        return new JScrollPane();
    }

    protected void setEditorPane(EditorPane pane) {
        editor = pane;
    }

    protected void setGutter(Gutter gutter) {
        this.gutter = gutter;
    }

    public EditorPane getEditor() {
        return editor;
    }

    public Gutter getGutter() {
        return gutter;
    }

    public TextViewStatus getStatus() {
        return status;
    }

    public TextViewerComponent getViewerComponent() {
        return component;
    }

    public boolean isReleased() {
        return released;
    }

    /** The action the focused editor has for a global (delegate) action, e.g. Copy; null when none. */
    public static Action getDelegatedAction(DelegateAction delegate) {
        if (lastFocused == null || lastFocused.released) {
            return null;
        }
        String name = delegate.getShortText();
        Action[] actions = GROUP_Clipboard.getActions();
        for (int i = 0; i < actions.length; i++) {
            if (name != null && name.equals(actions[i].getValue(Action.NAME))) {
                return actions[i];
            }
        }
        return null;
    }

    /** Shows the context menu with the actions the editor's context action providers give now. */
    protected void showPopup(Point point) {
        final List added = EditorManager.getContextActions(GROUP_Context);
        popupMenu.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            }
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                for (int i = 0; i < added.size(); i++) {
                    GROUP_Context.remove((Action) added.get(i));
                }
                popupMenu.removePopupMenuListener(this);
            }
            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
        popupMenu.show(editor, point.x, point.y);
    }

    /** Shows the context menu at the caret. */
    public void showPopup() {
        try {
            Rectangle r = editor.modelToView(editor.getCaretPosition());
            showPopup(r == null ? new Point(0, 0) : new Point(r.x, r.y + r.height));
        } catch (javax.swing.text.BadLocationException e) {
            showPopup(new Point(0, 0));
        }
    }

    public void focusGained(FocusEvent e) {
        lastFocused = this;
        component.setFocusedView(this);
    }

    public void focusLost(FocusEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            showPopup(e.getPoint());
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            showPopup(e.getPoint());
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void caretUpdate(CaretEvent e) {
    }

    /** Tells the status line (this view's, or the one that replaced it) the file's name, read-only or Modified. */
    protected void updateStatus() {
        FileNode node = (FileNode) component.getContext().getNode();
        TextViewStatus s = getStatus();
        if (s != null) {
            s.setFilename(node.getDisplayName());
            s.setReadOnly(node.isReadOnly());
            if (!node.isReadOnly()) {
                s.setModified(node.getBuffer().isModified());
            }
        }
    }

    private boolean caretTold;

    /** Shown the first time: the caret listeners are told where the caret is, as when the host restores it. */
    public void addNotify() {
        super.addNotify();
        updateStatus();
        if (!caretTold && editor != null) {
            caretTold = true;
            CaretEvent e = new CaretEvent(editor) {
                public int getDot() {
                    return editor.getCaret().getDot();
                }
                public int getMark() {
                    return editor.getCaret().getMark();
                }
            };
            CaretListener[] listeners = editor.getCaretListeners();
            for (int i = listeners.length - 1; i >= 0; i--) {
                listeners[i].caretUpdate(e);
            }
        }
    }

    public void bufferChanged(Buffer buffer) {
        updateStatus();
    }

    public void bufferStateChanged(Buffer buffer) {
        updateStatus();
    }

    public void propertyChange(PropertyChangeEvent e) {
        if ("insertMode".equals(e.getPropertyName()) && status != null && e.getNewValue() instanceof Boolean) {
            status.setInsertMode(((Boolean) e.getNewValue()).booleanValue());
        }
    }

    /** Stops the view: its listeners, status line and its place in the node's view list. */
    public void release(Browser browser) {
        if (released) {
            return;
        }
        released = true;
        if (editor != null) {
            editor.removeFocusListener(this);
            editor.removeMouseListener(this);
            editor.removeMouseMotionListener(this);
            editor.removeCaretListener(this);
            NodeViewMap.unregister(editor);
        }
        if (status != null) {
            status.release();
        }
        FileNode node = (FileNode) component.getContext().getNode();
        node.getBuffer().removeBufferListener(this);
        AbstractTextNodeViewer.getNodeViewList(component.getNodeViewer(), node).removeView(this);
        if (lastFocused == this) {
            lastFocused = null;
        }
    }
}
