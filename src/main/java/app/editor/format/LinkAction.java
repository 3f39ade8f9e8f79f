package app.editor.format;

import app.editor.HtmlStyles;
import app.editor.HtmlUtils;
import app.editor.LinkAttributes;
import app.editor.SelectionInfo;
import app.editor.action.ActionContext;
import app.editor.action.ActionListenerCompat;
import app.editor.actions.InsertActions;
import app.dialog.model.LinkDialog;
import app.dialog.model.TextPair;
import app.html.ExtendedTextPane;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTML;

/**
 * Updates the character set attribute <code>A</code> to provide a hyperlink,
 * when a text fragment is selected or inserts a new hyperlink otherwise.
 */
public class LinkAction extends TagAction implements ActionListenerCompat
{
	/** Position value meaning "use the current selection". */
	
	public static final int NO_INDEX = -1;
	
	/** The last entered link reference. */
	
	protected static String linkUrl = "";
	
	/**
	 * Constructs a link action.
	 * 
	 * @param label A non-null string used as a label.
	 */
	
	public LinkAction(final String label) 
	{
		// A is the only tag, but getValues is overridden below, so the anchor keys are used
		// instead of those derived from A.
		super(label, HTML.Tag.A);
	}
	
	/**
	 * Implements {@code ActionListener.actionPerformed()}. Inserts a new 
	 * hyperlink or modifies an existing one provided by the
	 * current text selection.
	 * 
	 * @param ev A non-null event context provided by an invoking GUI element.
	 */
	
	public void actionPerformed(final ActionEvent ev) 
	{
		// Read once, so every branch below uses the same value of the static flag.
		final boolean alwaysApply = BaseStyleAction.alwaysApply;
		
		final ExtendedTextPane ed = getEditorFrom(ev);
		
		if(ed == null) 
		{
			return;
		}
		
		/* Displays a button as active. */
		
		final ActionContext ctx = getCategory();
		ctx.select(this, true);
		
		final AttributeSet attr = ed.getInputAttributes2();
		
		// The caret and selection are captured before any insert, so reselect at the end restores
		// them whatever path runs.
		final SelectionInfo info = new SelectionInfo(ed);
		
		boolean execute = true;
			
		/* Inserts a 'see-also' link. */
			
		if(LinkAttributes.isSeeAlso(attr)) 
		{
			// A see-also position takes priority. Normally this ends the action before the
			// selection is looked at.
			insertAt(ed, NO_INDEX);
			
			execute = alwaysApply;
		}
		
		if(execute) 
		{
			/* Links the current text selection. */
				
			if(!ed.isSelectionEmpty()) 
			{
				// A non-empty selection is linked through NO_INDEX, so insertLink uses the
				// selection bounds.
				insertAt(ed, NO_INDEX);
				
				execute = alwaysApply;
			}
		}
		
		if(execute) 
		{
			final boolean composer = Features.isVisibleByDefault();
			
			// An empty selection whose input attributes already match removes the link values
			// instead of opening the dialog.
			if(composer && matches(attr)) 
			{
				/* Removes the link attributes from the input attributes. */
				
				final MutableAttributeSet mutAttr = (MutableAttributeSet) attr;
				removeValues(mutAttr);			
				
				if(alwaysApply)
				{
					insertAt(ed, info.getCaret());
				}
			}
			/* Inserts a new hyperlink at the caret position. */
			else 
			{
				// Otherwise a new link is built at the caret offset.
				insertAt(ed, info.getCaret());
			}
		}
		
		/* Restores a previous caret position or selection bounds. */
		
		info.reselect();
	}
	
	/**
	 * Applies link attributes, inherited from a parent link attribute set,
	 * as character attributes.
	 * 
	 * @param attr A possibly {@code null} link attribute set.
	 * @param ed A non-null context to operate in.
	 */
	
	protected void applyLinkAttributes(final AttributeSet attr, final ExtendedTextPane ed) 
	{
		/* Creates a context for setting attributes associated with a tag. */
		
		final MutableAttributeSet linkAttr = new SimpleAttributeSet();
		
		/* Inherits a link from parent element. */
		
		if (attr != null) 
		{
			// Existing link attributes are copied first, and setLinkAttribute then sets the new
			// reference on top of them.
			final AttributeSet a = HtmlUtils.getLinkAttributes(attr);
			
			if(a != null) 
			{
				linkAttr.addAttributes(a);
			}
		}
		
		/* Adds a link attribute. */
		
		setLinkAttribute(linkAttr);
		
		/* Nests the link attributes under the A tag. */
		
		final MutableAttributeSet tagSet = getScratchAttributes();

		// Swing's HTML document keeps anchor attributes as a nested set stored under the A tag
		// key.
		tagSet.addAttribute(HTML.Tag.A, linkAttr);
		setCharacterAttributes(ed, tagSet, false); 
	}
	
	/**
	 * Initializes a new or modifies an existing link provided by 
	 * a text selection range after showing a dialog and obtaining confirmation.
	 * 
	 * @param ed A non-null editor used as a visual context.
	 * @param pos A position of the link, or {@code NO_INDEX} to use the selection.
	 */
	
	protected void insertLink(final ExtendedTextPane ed, final int pos) 
	{
		final TextPair pair = new TextPair();
		
		String oldValue = null;
		// A new link starts with an empty reference in the dialog.
		pair.setName("");
		
		final SelectionInfo info = new SelectionInfo(ed);
		
		/* Starts with the selection bounds. */
		
		int begin = info.getSelectionStart();
		int end = info.getSelectionEnd();
		
		final StyledDocument doc = ed.getStyledDocument();
		
		/* Checks for a link element provided by current text selection. */
		
		final AttributeSet attr = ed.getInputAttributes2();
		final boolean isLink = HtmlUtils.hasLink(attr);
		
		if(isLink) 
		{		    
			/* Finds the link start offset. */
			
			final int index = (pos == NO_INDEX) ? info.getSelectionStart() : pos;
			begin = LinkAttributes.findLinkStart(doc, index);
			
			/* If no link starts at the given position, looks at the former offset. */
			
			if(pos > 0 && begin < 0) 
			{
				begin = LinkAttributes.findLinkStart(doc, pos - 1);
			}			
			
			/* Finds the link end offset. */
			
			final int last = (pos == NO_INDEX) ? info.getSelectionEnd() : pos;
			end = LinkAttributes.findLinkEnd(doc, last);
			
			// Without both bounds the method returns before showing any dialog.
			if(begin < 0 || end < 0) 
			{
				return;
			}
			
			// The selection grows to cover the whole link, so new attributes apply to all of it.
			info.updateSelection(begin, end);  
			
			/* Returns a link reference associated with a selected link element. */
			
			final String ref = LinkAttributes.getHref(attr);
			
			if(ref != null) 
			{
				oldValue = ref;
				pair.setName(ref);
			}
		}
		
		/* Uses the selected text as the value. */
		
		if(end > begin) 
		{
			// An empty or inverted range leaves the value unset in the dialog.
			try 
			{
				final String text = doc.getText(begin, end - begin);
				pair.setValue(text);
			}
			catch (final BadLocationException ex) 
			{
				
			}
		}
		
		/*
		 * Displays a dialog to edit the name and the value, then ignores 
		 * input unless the dialog returns 1.
		 */
		
		final Container cont = getParentContainer(ed);
		final int exitCode = LinkDialog.showDialog(cont, pair);
		
		if(exitCode != 1) 
		{
			return;
		}
		
		// Only the new value is trimmed, so an old reference that had surrounding spaces never
		// compares equal.
		final String newValue = pair.getName().trim();
		
		/* Nothing to do if an existing link reference was not changed. */
		
		if(oldValue != null && oldValue.equals(newValue)) 
		{
			return;
		}
		
		/* Assigns the value to a variable for later apply attributes. */
		
		setUrl(newValue);
		
		applyLinkAttributes(attr, ed);
		
		/* Inserts the value text only for a new link with an empty selection. */
		
		if(isLink || info.isEmpty() == false) 
		{
			return;
		}
		
		if(usesUrl()) 
		{
			if(Features.isAvailable()) 
			{
				ed.replaceSelection(pair.getValue());
			}
			
			if(!BaseStyleAction.alwaysApply)
			{
				return;
			}
		}
		
		if(Features.isEnabledByDefault()) 
		{
			ed.replaceSelection(pair.getValue());
		}
	}
	
	/**
	 * Returns {@code true} if the action applies to a particular set of attributes. 
	 * 
	 * @param attr A non-null set of attributes.
	 */
	
	protected boolean acceptsAttributes(final AttributeSet attr) 
	{
		// Accepts only attributes without a link, so matches() fails wherever a link is already
		// present.
		return !LinkAttributes.isLink(attr);
	}
	
	/**
	 * Inserts or edits a link at a given position.
	 * 
	 * @param ed A non-null text component used as a context. 
	 * @param pos Caret position, or {@code NO_INDEX}.
	 */
	
	public void insertAt(final ExtendedTextPane ed, final int pos) 
	{
		// activate and finishAction wrap each insert, so one actionPerformed call may run this
		// pair more than once.
		activate(ed);
		
		try 
		{
			// Every exception from the dialog and edits is swallowed here, and finishAction still
			// runs.
			insertLink(ed, pos);
		} 
		catch (final Exception e) 
		{
			/* Ignores errors. */
		}
		
		finally
		{
			finishAction(ed);
		}
	}
	
	/* ------------ style checks ------------ */
	
	/**
	 * Returns {@code true}, if a value is associated with a given
	 * set of attributes.
	 *  
	 * @param attr A possibly {@code null} set of attributes.
	 * 
	 * @return {@code true}, if matching is successful; 
	 * {@code false}, otherwise.
	 * 
	 * @see #getValues()
	 */
	
	public boolean matches(final AttributeSet attr) 
	{
		/* Checks for basic attributes with equal values. */
		
		if(!super.matches(attr)) 
		{
			return false;
		}
		
		final boolean valid = acceptsAttributes(attr);
		return valid;
	}
	
	/**
	 * Adds the link attribute, HREF, to a style attribute set.
	 * 
	 * @param attr A non-null set of attributes.
	 */
	
	protected void setLinkAttribute(final MutableAttributeSet attr) 
	{
		/* Stores a reference value under link attribute. */
			
		final String value = getUrl();
		// Before any dialog has been confirmed, the value stored is the initial empty string.
		attr.addAttribute(HTML.Attribute.HREF, value);
	}
	
	/* ------------ action descriptions ------------ */
	
	/**
	 * Returns an action category.
	 * 
	 * @return A non-null action category.
	 */
	
	public ActionContext getCategory() 
	{
		return InsertActions.insertMenu;
	}
	
	/**
	 * Returns a full name displayed in a menu item or a button used by an action.
	 * 
	 * @return A non-null full name consisting of an action prefix and a short name.
	 */
	
	public String getDescription() 
	{
		final StringBuffer buf = new StringBuffer("Insert ");
		buf.append(getShortText());
		return buf.toString();
	}
	
	protected Object[] getValues() 
	{
		// This returns the shared array itself, so callers must not change it.
		final Object[] v = HtmlStyles.ANCHOR_TAG_KEYS;
		return v;
	}
	
	/* ------------ tools + dialog ------------ */
	
	/**
	 * Returns the relevant parent container for a link properties dialog.
	 */
	
	protected Container getParentContainer(final ExtendedTextPane ed) 
	{
		/* Prefers the mediator's container, otherwise the editor itself. */
		
		if(ed != null && ed.getMediator() != null) 
		{
			// The mediator's container is preferred; without one, the editor itself is the dialog
			// parent.
			final Container cont = ed.getMediator().getContainer();
			
			if(cont != null) 
			{
				return cont;
			}
		}
		
		// If ed is null, this returns null.
		return ed;  
	}
	
	/**
	 * Returns the reference string used as link anchor. 
	 */
	
	protected String getUrl() 
	{
		return linkUrl;
	}

	protected boolean usesUrl() 
	{
		return true;
	}

	protected void setUrl(final String defaultUrl) 
	{
		// The field is static, so every LinkAction that does not override this shares the last
		// entered reference.
		linkUrl = defaultUrl;
	}
}
