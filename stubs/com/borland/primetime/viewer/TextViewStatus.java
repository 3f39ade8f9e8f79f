// Stand-in for the JBuilder OpenTools API (com.borland.primetime.viewer.TextViewStatus), written from the plug-in's calls.
package com.borland.primetime.viewer;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import com.borland.primetime.editor.EditorPane;

/** The status line under an editor: file name, caret line:column, modified, insert mode, read-only, encoding. */
public class TextViewStatus extends JPanel implements CaretListener {

    public static final String InsertStatus = "Insert";
    public static final String OverwriteStatus = "Overwrite";
    public static final String ReadOnlyStatus = "Read-only";
    public static final String ModifiedStatus = "Modified";

    private EditorPane editor;
    private final JLabel filename = new JLabel();
    private final JLabel position = new JLabel("1:1");
    private final JLabel modified = new JLabel();
    private final JLabel insert = new JLabel(InsertStatus);
    private final JLabel readOnly = new JLabel();
    private final JLabel encoding = new JLabel();

    public TextViewStatus(EditorPane editor) {
        super(new FlowLayout(FlowLayout.LEFT, 8, 1));
        this.editor = editor;
        setBorder(BorderFactory.createEtchedBorder());
        add(filename);
        add(position);
        add(modified);
        add(insert);
        add(readOnly);
        add(encoding);
        if (editor != null) {
            editor.addCaretListener(this);
        }
    }

    public void caretUpdate(CaretEvent e) {
        updateCaretPosition(e.getDot());
    }

    protected void updateCaretPosition(int offset) {
        if (editor != null) {
            position.setText(editor.getLineNumber(offset) + ":" + editor.getColumnNumber(offset));
        }
    }

    public void setFilename(String name) {
        filename.setText(name);
    }

    public String getFilename() {
        return filename.getText();
    }

    public void setModified(boolean b) {
        modified.setText(b ? ModifiedStatus : "");
    }

    public void setInsertMode(boolean b) {
        insert.setText(b ? InsertStatus : OverwriteStatus);
    }

    public void setReadOnly(boolean b) {
        readOnly.setText(b ? ReadOnlyStatus : "");
    }

    public void setEncodingStatus(String name) {
        encoding.setText(name == null ? "" : name);
    }

    /** The status line's context menu; none by default. */
    protected JPopupMenu createPopupMenu() {
        return null;
    }

    /** Stops listening to the editor. */
    public void release() {
        if (editor != null) {
            editor.removeCaretListener(this);
            editor = null;
        }
    }
}
