/*
 * Keeps a popup sized to its text: each insertion into or removal from the watched document
 * repacks the nearest JWindow enclosing the owning PopupContent. It then calls update on the
 * owner's listeners.
 */
package app.swing;

import java.awt.Container;

import javax.swing.JWindow;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentResizeListener implements DocumentListener
{
  private final PopupContent owner;
  
  DocumentResizeListener (PopupContent owner)
  {
    this.owner = owner;
  }
  
  /**
   * Attribute changes need no repack.
   */
  public void changedUpdate (DocumentEvent de) {}
	
	public void insertUpdate (DocumentEvent evt)
	{
	  repackWindow ();
	  owner.listeners.update ();
	}
	
	public void removeUpdate (DocumentEvent de)
	{
	  repackWindow ();
	  owner.listeners.update ();
	}
	
	/**
	 * Stops at the first JWindow ancestor, and does nothing when there is none.
	 */
	void repackWindow ()
	{
	  Container window = owner.getParent ();
	  
	  while (window != null)
	  {
	    if (window instanceof JWindow)
	    {
	      ((JWindow)window).pack ();
	      return;
	    }
	    
	    window = window.getParent ();
	  }
	}
}
