package app.editor.action.html;

import app.editor.ElementAction;

import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;

/**
 *	Class AttributeApplier.
 *	Implements interface ElementAction for local single use only.
 *	Used for actions which only need to apply attributes to an
 *	element without any other transformation.
 *	Do not use outside this package.
*/

class AttributeApplier implements ElementAction
{
	private final WrapAction owner;

	AttributeApplier(WrapAction owner)
	{
		this.owner = owner;
	}


	/**
	 *	Adds the shared attributes of the owning action
	 *	to the attributes of the given target.
	 */
	public void apply(Element source, Element target)
	{
		// The cast requires the target's attribute set to be mutable. Shared attributes are added
		// rather than replacing the set, so keys not in the shared set keep their values.
		MutableAttributeSet attrs = (MutableAttributeSet) target.getAttributes();
		// apply the shared attributes
		attrs.addAttributes(owner.attributes);
	}
}
