package app.editor.format;

import app.editor.LinkAttributes;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

/**
 * A link action that stores the link through {@code LinkAttributes} 
 * instead of an HREF attribute.
 */
public class AttributeLinkAction extends LinkAction 
{
	/**
	 * The last entered link value; initially empty.
	 */
	
	protected static String defaultUrl = "";

	/**
	 * Constructs the action. 
	 * 
	 * @param label A non-null string used as a label.
	 */

	public AttributeLinkAction(final String label) 
	{
		super(label);
	}
	
	/**
	 * Specifies whether the attributes already hold a link.
	 * 
	 * @return {@code true} if a link is present; {@code false}, otherwise.
	 */

	protected boolean acceptsAttributes(final AttributeSet attr) 
	{
		// This is the reverse of LinkAction: matches() here accepts only attributes that already
		// hold a link.
		return LinkAttributes.isLink(attr);
	}
	
	/**
	 * Adds the link definition.
	 * 
	 * @param attr Attributes to insert a link value into.
	 * @see #getUrl()
	 */
	
	protected void setLinkAttribute(final MutableAttributeSet attr) 
	{
		// The value is stored through LinkAttributes rather than as HREF, so it is read back
		// through LinkAttributes too.
		LinkAttributes.setLink(attr, getUrl());		
	}
	
	/* ------------ inherited method ------------ */
	
	/**
	 * Returns the link value.
	 * 
	 * @return <code>defaultUrl</code>
	 */

	protected String getUrl() 
	{
		// The value is static, so it is shared by all instances and holds the last confirmed
		// entry.
		return defaultUrl;
	}

	/**
	 * @return <code>false</code>
	 */

	protected boolean usesUrl() 
	{
		// Returning false keeps insertLink out of the branch gated on usesUrl. Only the
		// Features.isEnabledByDefault check decides whether the value text is inserted.
		return false;
	}

	/**
	 * Invoked after the link dialog is confirmed with a changed value. 
	 * 
	 * @param url The newly entered value of the link.
	 */
	
	protected void setUrl(final String url) 
	{
		// Writes the static field, so the next link from any instance starts with this value.
		AttributeLinkAction.defaultUrl = url;
	}
}
