// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.Gutter), written from the plug-in's calls.
package com.borland.primetime.editor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Document;

/**
 * The strip left of an editor (a scroll pane's row header): line numbers and the icons of the line marks, and clicks
 * on lines told to gutter listeners. Lines are 1-based.
 */
public class Gutter extends JComponent implements MouseListener, MouseMotionListener, PropertyChangeListener,
        ChangeListener {

    public static int GUTTERWIDTH = 24;

    protected static ArrayList staticGutterListeners;
    protected ArrayList gutterListeners;
    protected EditorPane editor;
    protected int clickRow = -1;

    public Gutter() {
        setOpaque(true);
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    public EditorPane getEditor() {
        return editor;
    }

    public void setEditor(EditorPane pane) {
        if (editor != null) {
            editor.removePropertyChangeListener(this);
        }
        editor = pane;
        if (pane != null) {
            pane.addPropertyChangeListener(this);
            pane.addComponentListener(new ComponentAdapter() {
                public void componentResized(ComponentEvent e) {
                    revalidate();
                }
            });
            setFont(pane.getFont());
        }
        updateScrollSize();
        repaint();
    }

    public synchronized void addGutterListener(GutterListener l) {
        if (gutterListeners == null) {
            gutterListeners = new ArrayList();
        }
        gutterListeners.add(l);
    }

    public synchronized void removeGutterListener(GutterListener l) {
        if (gutterListeners != null) {
            gutterListeners.remove(l);
        }
    }

    public static synchronized void addStaticGutterListener(GutterListener l) {
        if (staticGutterListeners == null) {
            staticGutterListeners = new ArrayList();
        }
        staticGutterListeners.add(l);
    }

    public static synchronized void removeStaticGutterListener(GutterListener l) {
        if (staticGutterListeners != null) {
            staticGutterListeners.remove(l);
        }
    }

    protected void fireLineClicked(int line, MouseEvent e) {
        LineMark[] marks = getMarks(line);
        Object[] listeners;
        synchronized (this) {
            listeners = gutterListeners == null ? new Object[0] : gutterListeners.toArray();
        }
        for (int i = 0; i < listeners.length; i++) {
            ((GutterListener) listeners[i]).lineClicked(this, line, e, marks);
        }
        synchronized (Gutter.class) {
            listeners = staticGutterListeners == null ? new Object[0] : staticGutterListeners.toArray();
        }
        for (int i = 0; i < listeners.length; i++) {
            ((GutterListener) listeners[i]).lineClicked(this, line, e, marks);
        }
    }

    private EditorDocument getEditorDocument() {
        Document doc = editor != null ? editor.getDocument() : null;
        return doc instanceof EditorDocument ? (EditorDocument) doc : null;
    }

    /** The marks on the 1-based line. */
    public LineMark[] getMarks(int line) {
        EditorDocument doc = getEditorDocument();
        return doc != null ? doc.getLineMarks(line - 1) : new LineMark[0];
    }

    /** Puts the mark on the 1-based line. */
    public void addMark(int line, LineMark mark) {
        EditorDocument doc = getEditorDocument();
        if (doc != null) {
            doc.setLineMark(line - 1, mark);
            repaint();
        }
    }

    public void removeMark(LineMark mark) {
        if (mark.getDocument() != null) {
            mark.getDocument().removeLineMark(mark);
            repaint();
        }
    }

    protected boolean isLineNumbersEnabled() {
        return EditorManager.isBooleanOptionValue("showLineNumbers");
    }

    protected Color getBackgroundColor() {
        return new Color(240, 240, 240);
    }

    protected Color getForegroundColor() {
        return Color.gray;
    }

    protected int getLineHeight() {
        return editor != null ? editor.getFontHeight() : getFontMetrics(getFont()).getHeight();
    }

    /** Works out the width again. */
    public void initWidth() {
        updateScrollSize();
    }

    public void reset() {
        clickRow = -1;
    }

    public void refresh() {
        updateScrollSize();
        repaint();
    }

    /** Sizes the gutter to the editor's height again. */
    public void updateScrollSize() {
        if (editor != null) {
            editor.revalidate();
        }
        revalidate();
    }

    /** The gutter's width by the editor's height, which it follows. */
    public Dimension getPreferredSize() {
        return new Dimension(getWidth() > 0 ? getWidth() : GUTTERWIDTH, editor != null ? editor.getPreferredSize().height : 0);
    }

    public void addNotify() {
        super.addNotify();
        initWidth();
    }

    protected void paintComponent(Graphics g) {
        g.setColor(getBackgroundColor());
        Rectangle clip = g.getClipBounds();
        g.fillRect(clip.x, clip.y, clip.width, clip.height);
        if (editor == null) {
            return;
        }
        int h = getLineHeight();
        int top = editor.getInsets().top;
        int first = Math.max(0, (clip.y - top) / h);
        int last = Math.min(editor.getLineCount() - 1, (clip.y + clip.height - top) / h);
        g.setFont(editor.getFont());
        for (int row = first; row <= last; row++) {
            int y = top + row * h;
            LineMark[] marks = getMarks(row + 1);
            Icon icon = null;
            for (int i = 0; i < marks.length; i++) {
                if (marks[i] instanceof GutterMark && ((GutterMark) marks[i]).getIcon() != null) {
                    icon = ((GutterMark) marks[i]).getIcon();
                }
            }
            if (icon != null) {
                icon.paintIcon(this, g, 2, y + (h - icon.getIconHeight()) / 2);
            } else if (isLineNumbersEnabled()) {
                g.setColor(getForegroundColor());
                g.drawString(Integer.toString(row + 1), 2, y + h - 4);
            }
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        clickRow = editor == null ? -1 : (e.getY() - editor.getInsets().top) / getLineHeight() + 1;
    }

    public void mouseReleased(MouseEvent e) {
        if (clickRow > 0 && editor != null && clickRow == (e.getY() - editor.getInsets().top) / getLineHeight() + 1) {
            fireLineClicked(clickRow, e);
        }
        clickRow = -1;
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void propertyChange(PropertyChangeEvent e) {
        if ("font".equals(e.getPropertyName())) {
            setFont(editor.getFont());
        }
        refresh();
    }

    public void stateChanged(ChangeEvent e) {
        repaint();
    }
}
