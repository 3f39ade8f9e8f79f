package app.editor.format;

import app.editor.ElementEditor;
import app.html.EditableHtmlDocument;
import app.editor.HtmlStyles;
import app.editor.action.ActionContext;
import app.editor.action.ActionListenerCompat;
import app.editor.actions.InsertActions;
import app.html.ExtendedTextPane;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.JEditorPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

/**
 * Sets a border decoration for text blocks of a selected text range.
 */
public class BorderAction extends BaseStyleAction implements ActionListenerCompat 
{
	private static final CSS.Attribute borderStyleAttribute = CSS.Attribute.BORDER_STYLE;
	private static final CSS.Attribute borderWidthAttribute = CSS.Attribute.BORDER_WIDTH;
	
	/**
	 * Constructs the action.
	 * 
	 * @param name The action name.
	 */

	public BorderAction(final String name) 
	{
		super(name);
	}
	
	/**
	 * The border style attribute.
	 */
	
	static CSS.Attribute getBorderStyleAttribute() 
	{
		// These package-level accessors hand out the same constant attributes to other classes in
		// this package.
		return borderStyleAttribute;
	}
	
	/**
	 * The border width attribute.
	 */
	
	static CSS.Attribute getBorderWidthAttribute() 
	{
		return borderWidthAttribute;
	}
	
	/**
	 * Implements {@code ActionListener.actionPerformed()}. Creates a border decoration
	 * on the selected text blocks.
	 * 
	 * @param ev A non-null event source.
	 */
	
	public void actionPerformed(final ActionEvent ev) 
	{
		final ExtendedTextPane ed = getEditorFrom(ev);
		
		if(ed == null) 
		{
			return;
		}
		
		// The document is fetched before the button is selected. From this point on, every path
		// runs finishAction.
		final EditableHtmlDocument doc = ed.getStyledDocument();
		
		/* Displays a button as active. */
		
		final ActionContext ctx = getCategory();
		ctx.select(this, true);
		
		activate(ed);
		
		try 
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
						break;
					}
					
					checkNext = false;
				}
				else
				{
					final Element elem = it.next();
					
					/* For text blocks. */
					
					if(HtmlStyles.isTextBlock(elem)) 
					{
						applyBorder(doc, ed, elem);
					}
					
					checkNext = true;
				}
			}
		} 
		catch (final Exception ex) 
		{
			// dummy
		}
		
		finally
		{
			finishAction(ed);
		}
	}
	
	/**
	 * Applies a border to a text block element.
	 */
	
	public void applyBorder(final EditableHtmlDocument doc, final ExtendedTextPane ed, final Element elem) 
	{
		// A new editor is built for each element because the applier is bound to this text pane.
		// Unlike the cached walkers, nothing is reused.
		final ElementEditor st2 = new ElementEditor(new TableBorderApplier(this, ed));
		
		try 
		{
			st2.edit(elem, doc);
		}
		catch (final BadLocationException ex) 
		{
			// Dummy
		}
	}
	
	/**
	 *  Overriden to return <b>true</b> if the provided attributes carry a border. 
	 */

	public boolean matches(final AttributeSet attr) 
	{
		// The check only looks for the presence of a border, not a particular style or width.
		return HtmlStyles.hasBorder(attr);
	}
	
	/* ------------ action descriptions ------------ */
	
	/**
	 * Returns the action category.
	 * 
	 * @return The insert category.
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
		final StringBuffer buf = new StringBuffer("Set ");
		// The short text is appended unchanged, for example "Set " plus "Border".
		buf.append(getShortText());
		return buf.toString();
	}
	
	/**
	 * Enables this action only if the current attributes carry a border.
	 * 
	 * @return {@code true} if a text editor is available and its current
	 * attributes match; {@code false}, otherwise.
	 */
	
	@Override
	public boolean isEnabledFor(final Object data) 
	{
		/* Obtains a text pane source. */
				
		final ExtendedTextPane ed = getEditorFrom((ActionEvent) null);
	
		if(ed != null) 
		{
			final AttributeSet attr = ed.getCurrentAttributes();
			return matches(attr);				
		}
		
		return false;
	}
	
	/**
	 * Returns null when there is no editor or the document is not an HTMLDocument.
	 */
	protected StyleSheet getStyleSheet2(final JEditorPane ed) 
	{
		if (ed != null) 
		{
			final Document doc = ed.getDocument();

			if (doc instanceof HTMLDocument) 
			{
				final HTMLDocument hdoc = (HTMLDocument) doc;
				return hdoc.getStyleSheet();
			}
		}
		
		return null;
	}
}
