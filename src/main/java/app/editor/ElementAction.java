package app.editor;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

/**
 * Modification applied to an element by an ElementEditor.
 */
public interface ElementAction
{
    void apply( Element insertBeforeElement, Element elem )
	throws BadLocationException;
};
