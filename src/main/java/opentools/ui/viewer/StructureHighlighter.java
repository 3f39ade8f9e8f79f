package opentools.ui.viewer;

import javax.swing.text.Document;
import javax.swing.text.Element;

import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.jbuilder.node.java.JavaStructureError;

import opentools.structure.JavaStructureEx;
import opentools.structure.StructureListener;

/**
 * Repaints the editor of a view when the problems of its structure
 * change, so that their marks follow; it keeps the root element of the
 * editor's document to find the lines.
 */
class StructureHighlighter implements StructureListener
{
    private final JavaTextView view;
    private JavaStructureEx structure;
    Element rootElement;

    StructureHighlighter(JavaTextView view)
    {
        this.view = view;
    }

    static JavaTextView ownerOf(StructureHighlighter highlighter)
    {
        return highlighter.view;
    }

    public void setStructure(JavaStructureEx newStructure)
    {
        if (structure != null)
        {
            structure.removeStructureListener(this);
        }
        structure = newStructure;
        if (structure != null)
        {
            structure.addStructureListener(this);
            if (rootElement == null)
            {
                view.getEditor().addPropertyChangeListener(new StructureCaretListener(this));
            }
            rootElement = view.getEditor().getDocument().getDefaultRootElement();
        }
    }

    private void repaint()
    {
        view.getEditor().repaint();
    }

    public void onElementStart(JavaStructureEx s, JavaStructureElement element)
    {
    }

    public void onElementEnd(JavaStructureEx s, JavaStructureElement element)
    {
    }

    public void onDocumentOpened(JavaStructureEx s, Document document)
    {
        rootElement = document.getDefaultRootElement();
    }

    public void onDocumentClosed(JavaStructureEx s, Document document)
    {
        repaint();
    }

    public void onErrorAdded(JavaStructureEx s, JavaStructureElement element, JavaStructureError error)
    {
        repaint();
    }

    public void onErrorRemoved(JavaStructureEx s, JavaStructureElement element, JavaStructureError error)
    {
        repaint();
    }

    public void onWarningAdded(JavaStructureEx s, JavaStructureElement element, JavaStructureError error)
    {
        repaint();
    }

    public void onElementChanged(JavaStructureEx s, JavaStructureElement element)
    {
    }

    public void onErrorChanged(JavaStructureEx s, JavaStructureElement element, JavaStructureError error)
    {
        repaint();
    }
}
