/*
 * Recomputes the KeyStrokeConflictDialog's conflict label whenever text is inserted into or
 * removed from the watched document.
 */
package opentools.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener
{
    private final KeyStrokeConflictDialog adaptee;

    DocumentChangeListener(KeyStrokeConflictDialog adaptee)
    {
        this.adaptee = adaptee;
    }

    /**
     * Attribute-only changes leave the text unchanged, so the label is not recomputed here.
     */
    public void changedUpdate(DocumentEvent e)
    {
    }

    public void insertUpdate(DocumentEvent e)
    {
        adaptee.updateConflictLabel();
    }

    public void removeUpdate(DocumentEvent e)
    {
        adaptee.updateConflictLabel();
    }
}
