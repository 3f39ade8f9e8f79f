package app.editor.format;

import app.editor.ElementEditor;
import app.html.EditableHtmlDocument;
import app.editor.HtmlStyles;
import app.editor.action.ActionContext;
import app.editor.action.ActionListenerCompat;
import app.editor.actions.IndentActions;
import app.editor.icons.ToolbarIcons;
import app.html.ExtendedTextPane;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyleConstants;

/**
 * Indents paragraph elements in the HTML tree hierarchy.
 */
public class IndentAction extends BaseStyleAction implements ActionListenerCompat 
{
	/**
	 * The indentation step.
	 */
	
	public static final int INDENT_STEP = 24;

	/**
	 * The editor used to apply the indentation to elements, created on first use.   
	 */
	
	protected ElementEditor walker = null;

	/**
	 * Whether this action is one of either an indent or 
	 * dedent action.
	 */
	
	private boolean increase;

	/**
	 * Creates a new indent action. 
	 * 
	 * @param name Action name.
	 * @param increase If {@code false} the indent will be decreased,
	 * otherwise the indent will be increased.
	 */
	
	public IndentAction(final String name, final boolean increase) 
	{
		// Field assignment must come before updateIcon, which reads increase through isIncrease.
		super(name);
		this.increase = increase;
		updateIcon();
	}
	
	/**
	 * Implements {@code ActionListener.actionPerformed()}. Updates line block elements
	 * inside current selection bounds and repaints the editor.
	 * 
	 * @param ev A non-null event context provided by an invoking GUI element.
	 */
	
	public void actionPerformed(final ActionEvent ev) 
	{
		/* Relevant only for a text editor pane. */
		
		final ExtendedTextPane ed = getEditorFrom(ev);
		
		if(ed == null) 
		{
			return;
		}
		
		final EditableHtmlDocument doc = ed.getStyledDocument();
		
		// The iterator is created outside the try block, so an exception here propagates without
		// reaching finishAction.
		final Iterator<Element> it = ed.getInputElements().iterator();
		
		/* Applies the indentation to each line block of the current selection. */
		
		try 
		{
			activate(ed);
			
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
					
					/* For text elements. */
					
					if(HtmlStyles.isLineBlock(elem)) 
					{
						applyIndent(doc, elem);
					}
					
					checkNext = true;
				}
			}
		}
		catch (final Exception ex) 
		{
			// ignores
		}		
		finally
		{
			finishAction(ed);
		}
		
		// Selecting the button and repainting happen after finishAction, and they run even when
		// the loop stopped on an exception.
		final ActionContext ctx = getCategory();
		ctx.select(this, true);
		
		repaintComponent(ed);
	}
	
	/**
	 * Repaints the editor, directly on the event dispatch thread or later otherwise.
	 * 
	 * @param ed A non-null editor component to be repainted.
	 */
	
	public void repaintComponent(final JTextComponent ed) 
	{
		// Swing components are painted on the event dispatch thread. Calls from other threads are
		// queued to it through invokeLater.
		if(SwingUtilities.isEventDispatchThread()) 
		{
			ed.repaint();
			
			if(!BaseStyleAction.alwaysApply)
			{
				return;
			}
		}
		
		final Runnable r = new RepaintTask(this, ed);
		SwingUtilities.invokeLater(r);
	}
	
	/**
	 * Indents a line block element.
	 * 
	 * @param doc A non-null styled document object.
	 * @param target The element to be processed.
	 * 
	 * @see #walker
	 */
	
	protected void applyIndent(final EditableHtmlDocument doc, final Element target) 
	{
		try 
		{
			// A BadLocationException affects only this element. Other exceptions reach
			// actionPerformed and stop the loop.
			getWalker().edit(target, doc);
		}
		catch(final BadLocationException ex) 
		{
			// dummy
		}
	}
	
	/**
	 *  Always returns <tt>false</tt>. 
	 */

	public boolean matches(final AttributeSet attr) 
	{
		// No attribute set matches, so this action never reports a current state from attributes.
		return false;
	}
	
	/* ------------ action descriptions ------------ */
	
	/**
	 * Returns the action category.
	 * 
	 * @return A non-null action category.
	 */
	
	public ActionContext getCategory() 
	{
		return IndentActions.indentGroup;
	}
	
	/**
	 * Returns a full name as displayed in a menu item or a button used by an action.
	 * 
	 * @return A non-null full name consisting of a short name and a suffix.
	 *
	 * @see #getShortText()
	 */

	public String getDescription() 
	{
		final StringBuffer buf = new StringBuffer(getShortText());
		// For example, a short text of "Increase" gives "Increase indent".
		buf.append(" indent");
		return buf.toString();
	}
	
	/**
	 * Returns the walker instance, instantiating it if required.
	 */
	
	protected ElementEditor getWalker() 
	{
		if(walker == null) 
		{
			// One walker is built and reused. Its applier calls back into this action, so
			// computeIndent decides each value.
			walker = new ElementEditor(new IndentApplier(this));
		}
		
		return walker;
	}
	
	/* ------------ property management ------------ */
	
	/**
	 * Returns either the next indent if increasing, or the next dedent
	 * if decreasing. The current indent is based on the element's 
	 * attribute set. 
	 * 
	 * @param elem A source element.
	 */
	
	public float computeIndent(final Element elem) 
	{
		final float indent;
		
		final AttributeSet attr = elem.getAttributes();
		
		// The element's own size acts as the floor for increasing and as the threshold for
		// decreasing.
		final int autoindent = HtmlStyles.getElementSize(elem);
		
		if(isIncrease()) 
		{
			final float lcr = StyleConstants.getLeftIndent(attr);
			
			// Increasing starts from the larger of the two values. With left indent 10 and size
			// 30, the result is 30 + 24 = 54. With left indent 40 and size 30, it is 64.
			if(lcr < autoindent) 
			{
				indent = autoindent;
			}
			else 
			{
				indent = lcr;
			}
			
			return(indent + INDENT_STEP);
		} 
		else 
		{
			final float lcr = StyleConstants.getLeftIndent(attr);
			
			/* Falls back to no indent once the step reaches the element's own size. */
			
			return((lcr - INDENT_STEP) > autoindent) ? lcr - INDENT_STEP : 0;
		}
	}
	
	/**
	 * Determines whether the selection contains a line block.
	 * 
	 * @return {@code true}, if a line block is selected; 
	 * {@code false}, otherwise.
	 */
	  
	public boolean hasEditor()  
	{
		// Unlike actionPerformed, this takes the editor without an event.
		final ExtendedTextPane ed = getEditorFrom((ActionEvent) null);
		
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
					/* For text blocks in which indentation can be applied. */
					
					if(HtmlStyles.isLineBlock(it.next())) 
					{
						return true;
					}
					
					checkNext = true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Determines whether the action will increase indentation, or decrease it.
	 * 
	 * @return <b>true</b>, if the action will increase indentation. 
	 */
	
	protected boolean isIncrease() 
	{
		return increase;
	}
	
	/**
	 * Sets the small icon according to the indentation direction.
	 */
	
	protected void updateIcon() 
	{
		if(isIncrease()) 
		{
			setSmallIcon(ToolbarIcons.IncreaseIndent);
		} 
		else 
		{
			setSmallIcon(ToolbarIcons.DecreaseIndent);
		}
	}
}
