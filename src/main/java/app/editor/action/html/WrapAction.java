package app.editor.action.html;

import app.editor.ElementEditor;
import app.editor.HtmlStyles;
import app.editor.HtmlUtils;
import app.editor.TextTransforms;
import app.editor.action.ActionContext;
import app.editor.actions.HeadingActions;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

/**
 *	Class WrapAction.
 *	Action implementation to handle the wrap command
 *	of a tag on a given context.
*/

public class WrapAction extends HtmlTagAction
{
	/**
	 *	Cache for the helper instance.
	 */
	protected ElementEditor cache;
	/**
	 *	Cache for the attribute set to apply to the
	 *	elements to transform.
	 */
	protected MutableAttributeSet attributes;


	/**
	 *	Constructor.
	 */
	public WrapAction(String name, HTML.Tag tag)
	{
		super(name, tag);
		attributes = null;
		cache = null;
	}


	/**
	 *	Applies this action to the selected part
	 *	of the given list element.
	 */
	protected void applyToSelection(Element e, ActionEvent a)
	{
		try
		{
			int begin = target.getSelectionStart();
			int end = target.getSelectionEnd();
			// Unlike UnwrapAction, the selected range is wrapped in this action's own tag.
			applyToRange(e, tag, begin, end, a);
		}
		catch (Exception ignored)
		{}
	}


	protected void wrapElement(Element e)
	{
		try
		{
			// The offset is read first because e no longer belongs to the document after
			// setOuterHTML. The new container at the same offset then receives e's former
			// attributes.
			int off = e.getStartOffset();
			resetAttributes(e);
			StringBuffer combined = new StringBuffer(getOpenTag());
			String tmp = serializer.writeElement(document, e, filter);
			if (tag == HTML.Tag.PRE)
			{
				// Leading spaces and tabs are stripped from every line, since (?m) makes ^ match
				// at each line start. For example, "  a\n\tb" becomes "a\nb".
				tmp = TextTransforms.decodeBreaks(tmp.replaceAll("(?m)^[ \t]+", ""));
			}
			if ((tag != HTML.Tag.PRE || HtmlInsertAction.guardFlag) && HtmlUtils.isFormatted(e))
			{
				tmp = TextTransforms.encodeNewlines(tmp);
			}
			combined.append(tmp);
			combined.append(getCloseTag());
			document.setOuterHTML(e, combined.toString());
			e = HtmlUtils.getParagraphContainer(document, off);
			applyAttributes(e);
		}
		catch (Exception ignored)
		{}
	}


	protected void wrapElementContent(Element e)
	{
		try
		{
			int off = e.getStartOffset();
			resetAttributes(e);
			// Used when e already carries this tag: its content is placed inside openMarkup and
			// closeMarkup instead of nesting a second copy of the tag.
			StringBuffer combined = new StringBuffer(openMarkup);
			String tmp = serializer.writeElement(document, e, filter);
			if (tag == HTML.Tag.PRE)
			{
				tmp = TextTransforms.encodeNewlines(tmp);
			}
			combined.append(tmp);
			combined.append(closeMarkup);
			document.setOuterHTML(e, combined.toString());
			e = HtmlUtils.getParagraphContainer(document, off);
			applyAttributes(e);
		}
		catch (Exception ignored)
		{}
	}


	/**
	 * Reloads the shared set from e so that each wrapped element gets its own former attributes.
	 */
	protected void resetAttributes(Element e)
	{
		if (attributes == null)
		{
			attributes = new SimpleAttributeSet();
			if (HtmlInsertAction.guardFlag)
			{
				attributes.removeAttributes(attributes);
			}
		}
		else
		{
			attributes.removeAttributes(attributes);
		}
		if (e != null)
		{
			attributes.addAttributes(e.getAttributes());
			// NameAttribute is dropped so that applying the set does not retag the target element.
			attributes.removeAttribute(StyleConstants.NameAttribute);
		}
	}

	/**
	 *	Performs this action on the selected elements.
	 */
	public void performAction(ActionEvent event)
	{
		final boolean olduse = HtmlInsertAction.guardFlag;
		Iterator i = target.getInputElements().iterator();
		try
		{
			// with the guard flag set the first element is taken unchecked
			boolean first = olduse;
			while (first || i.hasNext())
			{
				first = false;
				Element tmp = (Element) i.next();
				if (HtmlUtils.isBody(tmp) && !olduse) continue;
				// An element that already has this tag, other than P, gets its content wrapped
				// instead of a nested copy of the tag.
				if ((HtmlUtils.getTag(tmp) == tag) && (tag != HTML.Tag.P))
				{
					wrapElementContent(tmp);
					if (!olduse) continue;
				}
				// Lists go through the range path, so only the selected items are wrapped.
				if (HtmlUtils.isList(tmp))
				{
					applyToSelection(tmp, event);
					if (!olduse) continue;
				}
				wrapElement(tmp);
			}
		}
		catch (Exception ignored)
		{}
	}


	public ActionContext getCategory()
	{
		return HeadingActions.headingGroup;
	}


	protected ElementEditor getHelper()
	{
		if (cache == null)
		{
			// The helper is created on first use and reused. The applier reads the attributes
			// field when it applies, so it always sees the latest reset.
			cache = new ElementEditor(new AttributeApplier(this));
		}
		return cache;
	}


	/**
	 *	Applies this actions shared attributes to the given
	 *	element, clearing the alignment unless the element
	 *	is a span block.
	 */
	public void applyAttributes(Element elem)
	{
		// Alignment is cleared in the shared set itself, and the next resetAttributes reloads it.
		if (!HtmlStyles.isSpanBlock(elem))
		{
			HtmlStyles.clearAlignment(attributes);
		}
		// An empty set skips the edit. A BadLocationException from the helper is dropped.
		if (attributes.getAttributeCount() > 0)
		{
			try
			{
				getHelper().edit(elem, document);
			}
			catch (BadLocationException ignored)
			{}
		}
	}
}
