package app.editor;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

import app.html.EditableHtmlDocument;
import app.html.edit.ElementAttributeBuffer;

/**
 * Applies an ElementAction to a whole element as a single document change.
 * 
 * @see ElementAction
 */
public class ElementEditor
{
    protected ElementAction action;
    
    public ElementEditor( ElementAction action )
    {
	this.action = action;
    }
    
    public void edit( Element elem, EditableHtmlDocument doc )
    throws BadLocationException
    {
	editBetween( elem, null, doc );
    }

    /**
     * Applies the action to elem, passing insertBeforeElement along to it.
     */
    public void editBetween( 
	Element elem,
	Element insertBeforeElement,
	EditableHtmlDocument doc )
	throws BadLocationException
    {
	    // Prepare document event
	ElementAttributeBuffer attrBuffer
		= new ElementAttributeBuffer( elem, true );
		
	AbstractDocument.DefaultDocumentEvent detag
		= doc.createElementEvent( elem, 0 );

	    // Apply modifications
	doc.lockWrite();
	try{

	    action.apply( insertBeforeElement, elem );
	    attrBuffer.setNewAttributes( elem.getAttributes().copyAttributes() );
	    doc.endChange( detag, attrBuffer );

	}finally{
	    doc.unlockWrite();
	}
    }
}
