package app.editor.format;

import app.html.ExtendedTextPane;

import javax.swing.text.html.HTML;

/**
 * Styles a text fragment with italic text.
 */
public class ItalicAction extends TagAction 
{
	/**
	 * Constructs the action.
	 * 
	 * @see TagToggleAction#TagToggleAction(String, HTML.Tag)
	 */

	public ItalicAction(final String label) 
	{
		super(label, HTML.Tag.I);
	}

	/* ------------ inherited ------------ */
	
	/**
	 * Determines whether this action can be applied.
	 * 
	 * @return {@code true}, if there is a current editor whose type is not 1; 
	 * {@code false}, otherwise.
	 */
	  
	public boolean hasEditor() 
	{
		final ExtendedTextPane ed = currentEditor();
		// Needs an editor, and the editor's type must not be 1.
		return ed != null && ed.getType() != 1;
	}
}
