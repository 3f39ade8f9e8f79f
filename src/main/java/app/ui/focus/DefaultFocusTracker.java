/*
 * Records which tracked text pane has focus and which editable pane last lost it, along with the
 * current element, view and container. track registers this tracker as a focus listener on a pane,
 * and untrack undoes both the registration and the membership. Changing the element through
 * setElement clears the tracked set and the focused pane, so panes must be tracked again after
 * each element switch.
 */
package app.ui.focus;

import app.doc.tags.DocElement;
import app.html.ExtendedTextPane;
import app.dialog.layout.CardPanel;
import app.state.ActionCollection;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashSet;
import java.util.Set;

public class DefaultFocusTracker implements FocusTracker, FocusListener
{
	protected DocElement element;
	protected ExtendedTextPane focused;
	protected CardPanel view;
	protected ExtendedTextPane lastFocused;
	protected Container container;
	/**
	 * Panes this tracker listens to; membership decides whether untrack removes the listener.
	 */
	protected HashSet tracked;
	
	public static boolean sharedFlag=false;
	
	public DefaultFocusTracker()
	{
		boolean flag=sharedFlag;
		tracked=new HashSet();
		focused=null;
		lastFocused=null;
		container=null;
		element=null;
		view=null;
		
		if(flag)
		{
			ActionCollection.depth++;
		}
	}
	
	public void track(ExtendedTextPane pane)
	{
		boolean flag=sharedFlag;
		tracked.add(pane);
		pane.addFocusListener(this);
		
		if(ActionCollection.depth!=0)
		{
			sharedFlag=!flag;
		}
	}
	
	public void reset()
	{
		getTracked().clear();
		setFocused(null);
	}
	
	public void focusGained(FocusEvent event)
	{
		Component c=event.getComponent();
		
		// Ignores other components and repeated events for the pane already recorded.
		if(c instanceof ExtendedTextPane && focused!=c)
		{
			setFocused((ExtendedTextPane)c);
		}
	}
	
	public void focusLost(FocusEvent event)
	{
		Component c=event.getComponent();
		
		// Only editable panes are remembered, so getLastFocused keeps the last editable pane even
		// after focus passes through read-only ones.
		if(c instanceof ExtendedTextPane)
		{
			ExtendedTextPane pane=(ExtendedTextPane)c;
			
			if(pane.isEditable())
			{
				setLastFocused(pane);
			}
		}
	}
	
	public DocElement getElement()
	{
		return element;
	}
	
	public ExtendedTextPane getFocused()
	{
		return focused;
	}
	
	public CardPanel getView()
	{
		return view;
	}
	
	public ExtendedTextPane getLastFocused()
	{
		return lastFocused;
	}
	
	public Container getContainer()
	{
		return container;
	}
	
	public Set getTracked()
	{
		return tracked;
	}
	
	/**
	 * A null pane is reported as untracked rather than looked up.
	 */
	public boolean isTracked(ExtendedTextPane pane)
	{
		return pane!=null && tracked.contains(pane);
	}
	
	public boolean hasFocus()
	{
		return getFocused()!=null;
	}
	
	public void untrack(ExtendedTextPane pane)
	{
		if(isTracked(pane))
		{
			getTracked().remove(pane);
			pane.removeFocusListener(this);
		}
	}
	
	public void setElement(DocElement element)
	{
		// Setting the same element again changes nothing and keeps the tracked panes and focus.
		if(this.element!=element)
		{
			// reset empties the tracked set and clears focus without calling removeFocusListener,
			// so those panes still send focus events here.
			reset();
			this.element=element;
		}
	}
	
	protected void setFocused(ExtendedTextPane focused)
	{
		this.focused=focused;
	}
	
	public void setView(CardPanel view)
	{
		this.view=view;
	}
	
	protected void setLastFocused(ExtendedTextPane lastFocused)
	{
		this.lastFocused=lastFocused;
	}
	
	public void setContainer(Container container)
	{
		this.container=container;
	}
}
