package app.editor.format;

import app.editor.HtmlStyles;

import javax.swing.text.html.HTML;

/**
 * Applies an HTML tag to a selected position in the editor component.
 */
public class TagAction extends TagToggleAction 
{
	/** Style attributes corresponding to the given tag. */
	
	protected Object[] attributeKeys;
	
	/** Tags to be applied on a current text selection or at caret position. */
	
	protected HTML.Tag[] tags;
	
	/**
	 * Constructs an action applying the tag specified by the 
	 * <code>tag</code> parameter.
	 * 
	 * @param label A non-null string used as a label.
	 * @param tag A non-null tag to apply.
	 */
	
	public TagAction(final String label, final HTML.Tag tag) 
	{
		// Passing null makes the main tag the only entry in tags.
		this(label, tag, null);
	}
	
	/**
	 * Constructs an action applying the tag specified by the 
	 * <code>tag</code> parameter and its related tags.
	 * 
	 * @param label A non-null string used as a label.
	 * @param tag A non-null tag to apply.
	 * @param additionalTags Related tags; if {@code null}, only <code>tag</code> is used.
	 */
	
	public TagAction(final String label, final HTML.Tag tag, final HTML.Tag[] additionalTags) 
	{
		super(label, tag);
		
		/* Caches relative tags. */
		
		tags = (additionalTags != null) ? additionalTags : new HTML.Tag[] { tag } ;
		
		/* Initializes style attribute keys. */
		
		attributeKeys = HtmlStyles.getTagAttributes(super.tag);
	}
	
	/* ------------ style attribute info ------------ */
	
	/**
	 * Return an array of all style attributes that correspond to the tag, or the 
	 * tags themselves if there are none. <b>This array should not be modified.</b>
	 */

	protected Object[] getValues() 
	{
		// Style keys take precedence over tags. Both arrays are returned directly, not copied.
		final Object[] v = (attributeKeys != null) ? attributeKeys : tags;
		return v;
	}
}
