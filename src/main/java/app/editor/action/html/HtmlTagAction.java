package app.editor.action.html;

import app.editor.ColorConstants;
import app.editor.HtmlUtils;
import app.editor.SelectionInfo;
import app.editor.action.ActionListenerCompat;
import app.editor.action.Togglable;
import app.html.EditableHtmlDocument;
import app.html.ExtendedTextPane;
import app.html.HtmlEditorKit2;
import app.state.ActionCollection;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;

/**
 *	Class HtmlTagAction.
 *	Abstract base class for actions carrying the information to
 *	deal with html content nodes like tags (&lt;br&gt;) and
 *	content. Also it implements the Togglable interface
 *	to perform the update of the surrounding content for
 *	all implementing instances.
*/

public abstract class HtmlTagAction extends HtmlInsertAction
	implements Togglable, ActionListenerCompat
{
	// the instance based on
	protected HTML.Tag tag;
	// cache of the closing tag markup
	protected String closeTagCache;
	// cache of the opening tag markup
	protected String openTagCache = null;
	// document of the current target
	protected EditableHtmlDocument document;
	// the editor the action currently works on
	protected ExtendedTextPane target;
	// relevant serializer kit
	protected HtmlEditorKit2 serializer;

	// the default collection of filtered tags to apply on insert
	protected static final Set filter;
	// the default collection of "other" filtered tags to apply on insert
	protected static final Set alternateFilter;
	// the separator of elements to use on cases where distinction is necessary
	protected static final String separator;
	// the empty html markup
	protected static final String emptyMarkup;
	// the html open element markup
	protected static final String openMarkup;
	// the html close element markup
	protected static final String closeMarkup;

	////////// initialization of static parts //////////

	static
	{
		// The shared markup constants are read once at class load, and all subclasses see the same
		// values.
		filter        = ColorConstants.DEFAULT_FILTER;
		alternateFilter = ColorConstants.ALTERNATE_FILTER;
		separator     = ColorConstants.SEPARATOR;
		emptyMarkup   = ColorConstants.EMPTY_MARKUP;
		openMarkup    = ColorConstants.OPEN_MARKUP;
		closeMarkup   = ColorConstants.CLOSE_MARKUP;
	}


	public HtmlTagAction(HTML.Tag tag)
	{
		// The default name is "tag " plus the tag's name, for example "tag ul" for HTML.Tag.UL.
		this("tag " + tag, tag);
	}

	/**
	 *	Standard convenience constructor of this class
	 *	for most general cases.
	 */
	public HtmlTagAction(String name, HTML.Tag tag)
	{
		// all tag actions work within the body
		super(name, null, HTML.Tag.BODY, tag);
		// initialize the close-tag cache
		closeTagCache = null;
		this.tag = tag;
	}

	////////// implementation //////////

	/**
	 *	Prepares the target editor, performs the action
	 *	and restores the selection afterwards.
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Target, document and serializer are per-event instance fields. The outer finally clears
		// them so nothing from this event carries into the next one.
		prepareTarget(e);
		try
		{
			if (target != null)
			{
				// remove attachments from editor to
				// provide clean data processing
				removeFrom(target);
				// The inner finally makes applyTo run even when the edit throws, keeping
				// removeFrom and applyTo paired. Exceptions from the edit are dropped.
				try
				{
					// declare the upcoming edit
					getCategory().select(this, true);
					// The selection is captured before performAction changes the document and
					// restored afterwards.
					SelectionInfo selection = new SelectionInfo(target);
					// apply the subtype defined changes
					performAction(e);
					// reset the selection and transmit to editor
					selection.restoreSelection();
				}
				catch (Exception ignored)
				{}
				finally
				{
					applyTo(target);
				}
			}
		}
		finally
		{
			serializer = null;
			document   = null;
			target     = null;
		}
	}


	/**
	 * The element is replaced by its items, each serialized into parent markup. With
	 * keepWhitespace off, every item gets its own pair of tags, for example two items under P give
	 * two p elements. With it on, one pair wraps all items, joined by separator, or by a newline
	 * for PRE.
	 */
	protected void rewrapElements(Element element, List items, HTML.Tag parent)
			throws BadLocationException, IOException
	{
		final boolean olduse = HtmlInsertAction.guardFlag;
		final boolean wrapAll = EditorFlags.isKeepWhitespace();
		String open = HtmlUtils.toOpeningTagString(parent, null);
		String close = HtmlUtils.toClosingTagString(parent);
		StringBuffer combined = new StringBuffer();
		if (wrapAll) combined.append(open);
		Iterator i = items.iterator();
		// with the guard flag set the first element is taken unchecked
		boolean first = olduse;
		while (first || i.hasNext())
		{
			first = false;
			Element tmp = (Element) i.next();
			if (!wrapAll) combined.append(open);
			combined.append(
			    serializer.writeElement(document, tmp, filter));
			if (!wrapAll) combined.append(close);
			// A separator only ever goes between two items, never after the last one.
			if ((wrapAll || olduse) && i.hasNext())
			{
				combined.append(parent == HTML.Tag.PRE ? "\n" : separator);
			}
		}
		if (wrapAll) combined.append(close);
		document.setOuterHTML(element, combined.toString());
	}


	/**
	 * The items are serialized into parent markup and removed, then the markup is inserted through
	 * the kit's insert action by setting its html, addTag and parentTag fields.
	 */
	protected void applyToElements(Element element, List list, HTML.Tag parent, ActionEvent event)
		throws BadLocationException, IOException
	{
		final boolean olduse = HtmlInsertAction.guardFlag;
		final boolean wrapAll = EditorFlags.isKeepWhitespace();
		boolean top = false, bot = false;
		String open = HtmlUtils.toOpeningTagString(parent, null);
		String close = HtmlUtils.toClosingTagString(parent);
		StringBuffer combined = new StringBuffer();
		// first to perform is to add all elements together and wrap
		// them in the tag-container to be applied.
		if (wrapAll) combined.append(open);
		Iterator i = list.iterator();
		// with the guard flag set the first element is taken unchecked
		boolean first = olduse;
		while (first || i.hasNext())
		{
			first = false;
			Element tmp = (Element) i.next();
			// Record whether an item touches the document start or end, because the paragraph
			// container at that boundary is removed after the insert.
			if (tmp.getStartOffset() == 0) top = true;
			// The last element ends one position past getLength because of the document's implicit
			// trailing newline.
			if (tmp.getEndOffset() > document.getLength()) bot = true;
			if (!wrapAll) combined.append(open);
			combined.append(
					serializer.writeElement(document, tmp, filter));
			if (!wrapAll)
			{
				combined.append(close);
			}
			if ((wrapAll || olduse) && i.hasNext())
			{
				combined.append(parent == HTML.Tag.PRE ? "\n" : separator);
			}
			// Each item is removed only after its markup has been captured.
			document.removeElement(tmp);
		}
		if (wrapAll) combined.append(close);
		// super.actionPerformed reads these inherited fields, so they must be set before the call.
		// They keep these values afterwards.
		addTag = parent;
		html = combined.toString();
		parentTag = HTML.Tag.BODY;
		super.actionPerformed(event);
		// remove the paragraph containers at the document bounds
		Element tmp;
		if (top)
		{
			tmp = HtmlUtils.getParagraphContainer(document, 0);
			if (tmp != null) document.removeElement(tmp);
		}
		if (bot)
		{
			tmp = HtmlUtils.getParagraphContainer(document, document.getLength());
			if (tmp != null) document.removeElement(tmp);
		}
		if (ActionCollection.depth != 0)
		{
			HtmlInsertAction.guardFlag = !olduse;
		}
	}


	protected void applyToRange(Element element, HTML.Tag parent, int from, int to, ActionEvent event)
			throws BadLocationException, IOException
	{
		List list   = HtmlUtils.getListItemsInRange(element, from, to);
		// When every child of element lies in the range, the element is rewritten in place. For
		// example, a list of 3 items with all 3 selected gives a delta of 0. Otherwise only the
		// selected items are moved.
		int delta   = element.getElementCount() - list.size();
		if (delta == 0)
		{
			// all children of this element are selected -> rewrap
			rewrapElements(element, list, parent);
			if (!HtmlInsertAction.guardFlag)
			{
				return;
			}
		}
		applyToElements(element, list, parent, event);
	}

	/**
	 *	Performs the wanted action.
	 */
	public abstract void performAction(ActionEvent e);

	/**
	 *	Returns this tag as descriptional string.
	 */
	public String getDescription()
	{
		return getShortText();
	}


	/**
	 *	Returns the close tag notation as defined internally.
	 */
	protected String getCloseTag()
	{
		// The tag string is built lazily on first use. The cache stays valid only as long as tag
		// is not reassigned.
		if (closeTagCache == null)
		{
			// transform and save the cachable part
			closeTagCache = HtmlUtils.toClosingTagString(tag);
		}
		return closeTagCache;
	}


	/**
	 *	Returns the open tag notation as defined internally.
	 */
	protected String getOpenTag()
	{
		if (openTagCache == null)
		{
			// transform and save the cachable part
			openTagCache = HtmlUtils.toOpeningTagString(tag, null);
		}
		return openTagCache;
	}


	public boolean isEnabledFor(Object context)
	{
		ExtendedTextPane pane = getCurrentEditor();
		// The element counts as enabled when the current attributes at the caret carry this tag.
		// The context argument is not consulted.
		if ((pane != null) && (pane.isEditable()) && (pane.isEditable()))
		{
			return HtmlUtils.hasTag(pane.getCurrentAttributes(), tag);
		}
		return false;
	}


	public HTML.Tag getTag()
	{
		return tag;
	}


	protected void prepareTarget(ActionEvent event)
	{
		// Serializer and document are only filled when a usable editor exists, so callers check
		// target before using them.
		target = getEditorFrom(event);
		if (target != null)
		{
			serializer = target.getEditorKit2();
			document   = target.getStyledDocument();
		}
	}
}
