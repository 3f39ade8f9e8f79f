package app.editor.format;

import app.editor.ElementEditor;
import app.editor.HtmlStyles;
import app.editor.HtmlUtils;
import app.editor.action.ActionContext;
import app.editor.action.ActionListenerCompat;
import app.editor.actions.AlignActions;
import app.html.EditableHtmlDocument;
import app.html.ExtendedTextPane;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

/**
 * Horizontally aligns HTML elements representing paragraphs in the tree hierarchy of the HTML document.
 */
public class AlignmentAction extends BaseStyleAction implements ActionListenerCompat
{
	/**
	 * The alignment value applied by this action.
	 */
	
	protected int alignment;
	
	/**
	 * The editor used to apply the alignment to elements, created on first use.   
	 */
	
	protected ElementEditor walker = null;
	
	/**
	 * Constructs a format action used to align paragraphs.
	 * 
	 * @param label A non-null string used as a label describing the action.
	 * @param alignment An align value to be used internally by the action. 
	 */

	public AlignmentAction(final String label, final int alignment) 
	{
		// The label goes to the base action; only the alignment value is kept here.
		super(label);
		
		// matches() compares against this value, so it must be one of the values that
		// HtmlStyles.getAlignment can return.
		this.alignment = alignment;
	}
	
	/**
	 * Implements {@code ActionListener.actionPerformed()}. Aligns selected text blocks 
	 * as per action's semantics.
	 */
	
	public void actionPerformed(final ActionEvent ev) 
	{
		/* Relevant only for a text editor pane. */
		
		final ExtendedTextPane ed = getEditorFrom(ev);
		
		if(ed == null) 
		{
			return;
		}
		
		/* Changes state of the toggling button. */
		
		final ActionContext ctx = getCategory();
		// The button is shown as selected before any element is changed, so it stays selected even
		// if the edit below fails.
		ctx.select(this, true);
		
		// Every activate call is paired with the finishAction call in the finally block.
		activate(ed);
		
		/* Applies the alignment to each paragraph block of the current selection. */
		
		try 
		{
			final EditableHtmlDocument doc = ed.getStyledDocument();
			
			// With alwaysApply set, the first element is taken before any hasNext check. Otherwise
			// the loop ends only when the iterator is exhausted.
			final Iterator<Element> it = ed.getInputElements().iterator();
			
			/* Alternates between checking for and taking the next element. */
			
			boolean checkNext = !BaseStyleAction.alwaysApply;
			
			while(true) 
			{
				if(checkNext) 
				{
					if(!it.hasNext()) 
					{
						break;
					}
					
					checkNext = false;
				}
				else
				{
					final Element elem = it.next();
					
					/* For paragraph blocks. */
					
					if(HtmlStyles.isSpanBlock(elem)) 
					{
						applyToElement(doc, elem);
					}
					
					checkNext = true;
				}
			}
		} 
		catch (final Exception er) 
		{
			/* Ignores any exception silently. */
		}		
		finally
		{
			// This runs on every path past the null check, including when an exception was
			// swallowed above.
			finishAction(ed);
		}
	}
	
	/**
	 * Aligns a paragraph element.
	 * 
	 * @param doc A non-null styled document object.
	 * @param target The element to be processed.
	 * 
	 * @see #walker
	 */
	
	public void applyToElement(final EditableHtmlDocument doc, final Element target) 
	{
		try 
		{
			// A BadLocationException is caught here for each element, so the loop moves on to the
			// next block. Any other exception reaches the caller's catch and ends the loop.
			getWalker().edit(target, doc);
		}
		catch (final BadLocationException e) 
		{
			// dummy
		}
	}
	
	/**
	 *  Overriden to return <tt>true</tt> if the current paragraph alignment value
	 *  equals to the given alignment value. Otherwise returns <tt>false</tt>.
	 */

	public boolean matches(final AttributeSet attr) 
	{
		final int align = HtmlStyles.getAlignment(attr);
		// Both values are compared as plain ints, so no rounding or normalising is applied.
		return(align == alignment);
	}
	
	/* ------------ action descriptions ------------ */
	
	/**
	 * Returns the action category.
	 * 
	 * @return A non-null action category.
	 */
	
	public ActionContext getCategory() 
	{
		return AlignActions.alignMenu;
	}
	
	/**
	 * Returns a full name as displayed in a menu item or a button used by an action.
	 * 
	 * @return A non-null full name consisting of an action prefix and a short name.
	 *
	 * @see #getShortText()
	 */
	
	public String getDescription() 
	{
		final StringBuffer buf = new StringBuffer("Aligns ");
		// For example, a short text of "Center" gives "Aligns center".
		buf.append(getShortText().toLowerCase());
		return buf.toString();
	}
	
	/* ------------ style checks ------------ */
	
	/**
	 * Returns the walker instance, instantiating it if required.
	 */
	
	protected ElementEditor getWalker() 
	{
		if(walker == null) 
		{
			// A single walker is built once and reused for every element and every later call.
			walker = new ElementEditor(new ElementStyler(this));
		}
		
		return walker;
	}
	
	/**
	 * Returns {@code true} when every selected element other than the body is
	 * a paragraph block with this action's alignment.
	 */
	
	public boolean isEnabledFor(final Object data) 
	{
		// The static flag is read once, so the whole scan uses one consistent value.
		final boolean alwaysApply = BaseStyleAction.alwaysApply;
		
		final ExtendedTextPane ed = currentEditor();
		
		if(ed == null) 
		{
			return false;
		}

		/* Scans the elements indicated by the selection for alignments. */
		
		final Iterator<Element> it = ed.getInputElements().iterator();
		
		/* Alternates between checking for and taking the next element. */
		
		boolean checkNext = !alwaysApply;
		
		while(true) 
		{
			if(checkNext) 
			{
				if(!it.hasNext()) 
				{
					// When no element fails the test, the result is true. This includes an empty
					// selection.
					return true;
				}
				
				checkNext = false;
				continue;
			}
			
			final Element elem = it.next();
			
			/* Any other element that is not a matching paragraph disables the action. */
			
			if((!HtmlUtils.isBody(elem) || alwaysApply) 
					&& (!HtmlStyles.isSpanBlock(elem) || !matches(elem.getAttributes()))) 
			{
				return false;
			}
			
			checkNext = true;
		}
	}
	
	/**
	 * Determines whether the selection contains a paragraph block.
	 * 
	 * @return {@code true}, if a paragraph block is selected; 
	 * {@code false}, otherwise.
	 */
	  
	public boolean hasEditor() 
	{
		final ExtendedTextPane ed = currentEditor();
		
		if(ed != null) 
		{
			final Iterator<Element> it = ed.getInputElements().iterator();
			
			/* Alternates between checking for and taking the next element. */
			
			boolean checkNext = !BaseStyleAction.alwaysApply;
			
			while(true) 
			{
				if(checkNext) 
				{
					if(!it.hasNext()) 
					{
						return false;
					}
					
					checkNext = false;
				}
				else
				{
					/* For paragraph blocks. */
					
					if(HtmlStyles.isSpanBlock(it.next())) 
					{
						// One span block is enough. This is weaker than isEnabledFor, which needs
						// every element to match.
						return true;
					}
					
					checkNext = true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Enables this action only if a paragraph element is selected.
	 */
	
	@Override
	public void update(final Object data)
	{
		// Enabling follows hasEditor, so the action stays enabled even when the blocks already
		// carry this alignment.
		final boolean b = hasEditor();
		setEnabled(b);
	}
}
