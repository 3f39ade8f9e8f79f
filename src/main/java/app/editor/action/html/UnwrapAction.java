package app.editor.action.html;

import app.editor.ColorConstants;
import app.editor.HtmlUtils;
import app.editor.TextTransforms;
import app.editor.actions.ListActions;
import app.editor.action.ActionContext;
import app.html.ExtendedTextPane;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Iterator;

import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;

/**
 *	Class UnwrapAction.
 *	Action to perform unwrapping on a given context.
*/

public class UnwrapAction extends HtmlTagAction
{
	/**
	 *	Standard convenience constructor of this class.
	 */
	public UnwrapAction(HTML.Tag tag)
	{
		super(tag);
	}


	/**
	 *	Standard convenience constructor of this class.
	 */
	public UnwrapAction(String name, HTML.Tag tag)
	{
		super(name, tag);
	}


	/**
	 *	Refresh the content so the user sees the new state.
	 */
	protected void refreshEditor(ExtendedTextPane pane)
	{
		// On the event dispatch thread the pane repaints directly. From any other thread the
		// repaint is queued with invokeLater.
		if (SwingUtilities.isEventDispatchThread())
		{
			pane.repaint();
			if (!guardFlag) return;
		}
		SwingUtilities.invokeLater(new RepaintTask(this, pane));
	}


	/**
	 * Delegates to applyTag with this action's tag. Exceptions are swallowed so the caller's loop
	 * moves on to the next element.
	 */
	protected void removeElement(Element e)
	{
		try
		{
			document.applyTag(e, tag);
		}
		catch (Exception ignored)
		{}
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
			// P is the parent tag here, so the selected list items come out as paragraphs.
			applyToRange(e, HTML.Tag.P, begin, end, a);
		}
		catch (Exception ignored)
		{}
	}


	protected void rewrapElement(Element e)
	{
		try
		{
			// The element's content is wrapped in this action's tag and replaces the element.
			StringBuffer update = new StringBuffer(getOpenTag());
			update.append(buildHtmlFor(e));
			update.append(getCloseTag());
			document.setOuterHTML(e, update.toString());
		}
		catch (Exception ignored)
		{}
	}

	/**
	 *	Performs this action on the selected elements.
	 *	In this method we operate with node-elements directly!
	 */
	public void performAction(ActionEvent event)
	{
		// A list with another tag is merged into an adjacent list of this tag if one exists, and
		// otherwise passed to removeElement. A list of this tag has its selected items turned into
		// paragraphs. Other elements are merged or rewrapped.
		final boolean olduse = HtmlInsertAction.guardFlag;
		Iterator i = target.getInputElements().iterator();
		try
		{
			// with the guard flag set the first element is taken unchecked
			boolean first = olduse;
			while (first || i.hasNext())
			{
				first = false;
				Element e = (Element) i.next();
				if (HtmlUtils.isBody(e) && !olduse) continue;
				if (HtmlUtils.isList(e))
				{
					if (HtmlUtils.getTag(e) != tag)
					{
						if (!mergeWithNeighbors(e))
						{
							removeElement(e);
						}
						if (olduse) applyToSelection(e, event);
					}
					else
					{
						applyToSelection(e, event);
					}
					if (!olduse) continue;
				}
				if (!mergeWithNeighbors(e))
				{
					rewrapElement(e);
				}
			}
			// The pane is repainted once, after every element has been processed.
			refreshEditor(target);
		}
		catch (Exception ignored)
		{}
	}


	public ActionContext getCategory()
	{
		return ListActions.listGroup;
	}


	/**
	 * Builds the content after emptyMarkup. An implied paragraph yields emptyMarkup plus a
	 * non-breaking space. PRE content passes through encodeNewlines, and other content is appended
	 * as serialized.
	 */
	protected String buildInnerHtml(Element e)
		throws BadLocationException, IOException
	{
		final boolean olduse = HtmlInsertAction.guardFlag;
		StringBuffer tmp = new StringBuffer(emptyMarkup);
 		if (HtmlUtils.isImpliedParagraph(e))
		{
			tmp.append("&nbsp;"); // keeps the empty element visible
			if (!olduse) return tmp.toString();
		}
		String part = serializer.writeElement(document, e, filter);
		// EditorFlags.isCompactMarkup returns false, so this block is skipped.
		if (EditorFlags.isCompactMarkup())
		{
			if (HtmlUtils.hasTag(e, HTML.Tag.PRE))
			{
				tmp.append(TextTransforms.newlinesToBreaks(part));
				if (olduse)
				{
					tmp.append(TextTransforms.normalizeBreaks(part));
				}
			}
			else
			{
				tmp.append(TextTransforms.normalizeBreaks(part));
			}
			if (!olduse) return tmp.toString();
		}

		if (HtmlUtils.hasTag(e, HTML.Tag.PRE))
		{
			tmp.append(TextTransforms.encodeNewlines(part));
			if (olduse)
			{
				tmp.append(part);
			}
		}
		else
		{
			tmp.append(part);
		}
		return tmp.toString();
	}


	protected String buildHtmlFor(Element e)
		throws BadLocationException, IOException
	{
		if (HtmlUtils.isList(e))
		{
			return serializer.writeElement(document, e, alternateFilter);

		}
		String tmp = buildInnerHtml(e);
		// A result no longer than emptyMarkup means nothing was serialized, and EMPTY_CONTENT is
		// returned instead.
		return tmp.length() > emptyMarkup.length() ? 
			tmp : ColorConstants.EMPTY_CONTENT;
	}


	/**
	 *	Merges the element into the neighbouring lists carrying
	 *	this tag; returns false if there is no such neighbour.
	 */
	protected boolean mergeWithNeighbors(Element e)
	{
		// The neighbours checked are the element just before e's start and the one at e's end
		// offset. A neighbour counts when it is a list item whose parent list carries this tag.
		// The markup is joined in the order left list, e, right list.
		StringBuffer combined = new StringBuffer();
		Element left = null, right = null;
		try
		{
			Element tmp = document.getElementAt(e.getStartOffset() - 1);
			if (HtmlUtils.isListItem(tmp) && HtmlUtils.hasTag(tmp.getParentElement(), this.tag))
			{
				left = tmp.getParentElement();
				fillEmptyChildren(left);
				combined.append(serializer.writeElement(document, left, alternateFilter));
			}

			combined.append(buildHtmlFor(e));

			tmp = document.getElementAt(e.getEndOffset());
			if (HtmlUtils.isListItem(tmp) && HtmlUtils.hasTag(tmp.getParentElement(), this.tag))
			{
				right = tmp.getParentElement();
				fillEmptyChildren(right);
				combined.append(serializer.writeElement(document, right, alternateFilter));
			}

			// With no matching neighbour the document is left unchanged, and the caller rewraps e
			// instead.
			if ((left == null) && (right == null)) return false;
			// e is removed only after all the markup has been collected.
			document.removeElement(e);

			if ((left != null) && (right != null))
			{
				// With neighbours on both sides, the right list is removed and the left list
				// receives all three parts.
				document.removeElement(right);
				document.setInnerHTML(left, combined.toString());
				if (!HtmlInsertAction.guardFlag) return true;
			}

			// With a single neighbour, that list receives the combined markup.
			document.setInnerHTML(left != null ? left : right, combined.toString());
			return true;
		}
		catch (Exception ignored)
		{ return false; }
	}


	/**
	 *	Fills the implied paragraphs among the list items
	 *	of the given element with a non-breaking space.
	 */
	protected void fillEmptyChildren(Element e)
	{
		final boolean olduse = HtmlInsertAction.guardFlag;
		Iterator i = HtmlUtils.getListItems(e).iterator();
		// with the guard flag set the first element is taken unchecked
		boolean first = olduse;
		while (first || i.hasNext())
		{
			first = false;
			Element tmp = (Element) i.next();
			if (HtmlUtils.isImpliedParagraph(tmp))
			{
				try
				{
					document.setInnerHTML(tmp, "&nbsp;");
				}
				catch (Exception ignored)
				{}
			}
		}
	}
}
