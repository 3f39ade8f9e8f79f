/*
 * When the editor's "document" property changes, re-reads the root element of the owning view's
 * new document into the highlighter, so it stops pointing into the old document.
 */
package opentools.ui.viewer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class StructureCaretListener implements PropertyChangeListener
{
    private final StructureHighlighter highlighter;
    StructureCaretListener(StructureHighlighter highlighter)
    {
        this.highlighter = highlighter;
    }
    public void propertyChange(final PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("document"))
            highlighter.rootElement = StructureHighlighter.ownerOf(highlighter).getEditor().getDocument().getDefaultRootElement();
    }
}
