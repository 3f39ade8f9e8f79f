package app.html.edit;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 *	Undoable change of an element's attributes: the old ones are taken
 *	when it is made, the new ones are given after the change.
*/

public class ElementAttributeBuffer extends AbstractUndoableEdit
{
	protected final Element element;
	protected final AttributeSet oldAttributes;
	protected AttributeSet newAttributes;
	// whether the new attributes replace the old ones or are added to them
	protected final boolean replacing;

	public ElementAttributeBuffer(Element element, boolean replacing)
	{
		this.element = element;
		this.replacing = replacing;
		this.oldAttributes = element.getAttributes().copyAttributes();
		this.newAttributes = new SimpleAttributeSet();
	}

	public void setNewAttributes(AttributeSet attributes)
	{
		newAttributes = attributes;
	}

	public void redo() throws CannotRedoException
	{
		super.redo();
		MutableAttributeSet as = (MutableAttributeSet) element.getAttributes();
		if (replacing)
		{
			as.removeAttributes(as);
		}
		as.addAttributes(newAttributes);
	}

	public void undo() throws CannotUndoException
	{
		super.undo();
		MutableAttributeSet as = (MutableAttributeSet) element.getAttributes();
		as.removeAttributes(as);
		as.addAttributes(oldAttributes);
	}
}
