/*
 * Copies the fields of an ImageAttributes model onto a target element's mutable attribute set, one
 * HTML attribute per field, through two helpers that either store a value as a string or remove
 * the attribute. An integer equal to the suppress value (zero here) or a blank string removes the
 * attribute, so clearing a field in the model drops the matching attribute.
 */
package app.editor.action.html;

import app.dialog.model.ImageAttributes;
import app.editor.ElementAction;
import app.editor.HtmlUtils;
import app.state.ActionCollection;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;

class ImageAttributeApplier implements ElementAction
{
	private final InsertImageAction owner;
	private final ImageAttributes imageInfo;


	ImageAttributeApplier(InsertImageAction owner, ImageAttributes imageInfo)
	{
		this.owner     = owner;
		this.imageInfo = imageInfo;
	}


	public void apply(Element source, Element target)
		throws BadLocationException
	{
		final boolean olduse = HtmlInsertAction.guardFlag;
		// The cast fails with ClassCastException if the target's attribute set is not mutable.
		MutableAttributeSet attrs = (MutableAttributeSet) target.getAttributes();
		// width and height are removed while the flag is set
		setIntAttribute(attrs, imageInfo.isEnabled() ? 0 : imageInfo.getRows(), 0, HTML.Attribute.WIDTH);
		setIntAttribute(attrs, imageInfo.isEnabled() ? 0 : imageInfo.getSpacing(), 0, HTML.Attribute.HEIGHT);
		setIntAttribute(attrs, imageInfo.getWidth(), 0, HTML.Attribute.BORDER);
		setIntAttribute(attrs, imageInfo.getHeight(), 0, HTML.Attribute.HSPACE);
		setIntAttribute(attrs, imageInfo.getColumns(), 0, HTML.Attribute.VSPACE);
		setStringAttribute(attrs, imageInfo.getText(), HTML.Attribute.ALT);
		// The numeric alignment is turned into its name by InsertImageAction.alignName before
		// storing.
		setStringAttribute(attrs, InsertImageAction.alignName(imageInfo.getAlignment()), HTML.Attribute.ALIGN);
		setStringAttribute(attrs, imageInfo.getTooltip(), HTML.Attribute.SRC);
		if (olduse)
		{
			// Raises the shared ActionCollection.depth, which HtmlTagAction.applyToElements checks
			// before flipping guardFlag.
			ActionCollection.depth++;
		}
	}


	/**
	 * For example, value 5 with suppress 0 stores "5", while value 0 removes the attribute.
	 */
	protected void setIntAttribute(MutableAttributeSet set, int value, int suppress, HTML.Attribute attr)
	{
		if (value != suppress)
		{
			set.addAttribute(attr, String.valueOf(value));
			if (!HtmlInsertAction.guardFlag)
			{
				return;
			}
		}
		set.removeAttribute(attr);
	}


	protected void setStringAttribute(MutableAttributeSet set, String value, HTML.Attribute attr)
	{
		// A value that HtmlUtils.isWhitespace rejects goes on to removal instead of being stored.
		if (!HtmlUtils.isWhitespace(value))
		{
			set.addAttribute(attr, value);
			if (!HtmlInsertAction.guardFlag)
			{
				return;
			}
		}
		set.removeAttribute(attr);
	}
}
