/*
 * Editor delegate that keeps a cell's value in the editor's label: setValue writes the value's
 * text, or empty text for null, and getCellEditorValue returns the label text.
 */
package opentools.clipboard.options;

import javax.swing.DefaultCellEditor;

class TextEditorDelegate extends BrowseClassCellEditor.TextDelegate {
    private final BrowseClassCellEditor editor;

    TextEditorDelegate(BrowseClassCellEditor editor) {
        // The qualified super call is required because TextDelegate is an inner class and needs an
        // enclosing editor instance.
        editor.super();
        this.editor = editor;
    }

    public Object getCellEditorValue() {
        return editor.label.getText();
    }

    public void setValue(Object value) {
        editor.label.setText((value != null) ? value.toString() : "");
    }
}
