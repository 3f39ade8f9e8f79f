/*
 * Captures a text pane's selection bounds and, when the selection is non-empty, its selected text
 * and the pane's input styles, for use as clipboard data. Length is derived from the stored
 * bounds, so an empty or reversed range leaves text and styles unset.
 */
package app.ui.transfer;

import app.html.ExtendedTextPane;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;

public class SelectionSnapshot implements Serializable
{
	protected String text;
	protected List styles;
	protected int selectionEnd;
	protected int selectionStart;
	public static boolean flagged;
	
	public SelectionSnapshot(ExtendedTextPane pane)
	{
		setSelectionStart(pane.getSelectionStart());
		setSelectionEnd(pane.getSelectionEnd());
		// Example: a selection from 3 to 8 gives length 5, so five characters are copied starting
		// at offset 3.
		int length=getLength();
		
		if(length>0)
		{
			try
			{
				setText(pane.getText(getSelectionStart(), length));
				setStyles(pane.getInputs());
			}
			catch(BadLocationException ex)
			{
				// On a bad offset the text is reset to null, so hasNoText reports true.
				clear();
			}
		}
	}
	
	public SelectionSnapshot()
	{
		clear();
	}
	
	public void clear()
	{
		setText((String)null);
		setStyles((List)null);
	}
	
	public String getText()
	{
		return text;
	}
	
	public List getStyles()
	{
		return styles;
	}
	
	protected int getSelectionEnd()
	{
		return selectionEnd;
	}
	
	public int getLength()
	{
		return getSelectionEnd() - getSelectionStart();
	}
	
	public int getSelectionStart()
	{
		return selectionStart;
	}
	
	public boolean hasNoText()
	{
		return text==null;
	}
	
	public void setText(String text)
	{
		this.text=text;
	}
	
	/**
	 * The given list is copied rather than kept, and a null argument is ignored, so clear never
	 * drops styles already stored.
	 */
	public void setStyles(List styles)
	{
		if(styles!=null)
		{
			if(this.styles==null)
			{
				this.styles=new ArrayList(styles);
			}
			else
			{
				this.styles.clear();
				this.styles.addAll(styles);
			}
		}
	}
	
	protected void setSelectionEnd(int selectionEnd)
	{
		this.selectionEnd=selectionEnd;
	}
	
	public void setSelectionStart(int selectionStart)
	{
		this.selectionStart=selectionStart;
	}
	
	public String toString()
	{
		return hasNoText()?"":getText();
	}
	
}
