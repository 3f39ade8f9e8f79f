/*
 * Shows a non-focusable JWindow holding a PopupContent, placed just above the attached component,
 * and tells PopupListeners when it moves and hides. attach hooks a focus listener and a key
 * listener onto the component, and it must run before setShowing(true), which walks up from that
 * component to find the owning Window. Listener registration is copy-on-write: add and remove swap
 * in a cloned Vector, so the fire methods loop over a snapshot without locking.
 */
package app.swing;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class FocusPopup
{
	protected JWindow popup;
	protected PopupContent content;
	
	protected boolean showing = false;
	
	/**
	 * Copy-on-write list, null until the first listener is added.
	 */
	private transient Vector listeners;
	
	protected JComponent component;
	
	protected FocusListener focusListener = new InsightItem (this);
	protected KeyListener keyListener = new CaretTask (this);
	
	public FocusPopup ()
	{
		content = new PopupContent (this);
	}
	
  public FocusPopup (JComponent component)
  {
    content = new PopupContent (this);
    attach (component);
  }
	
	/**
	 * A listener that is already present is ignored, and the existing Vector is kept.
	 */
	public synchronized void addListener (PopupListener listener)
	{
		Vector list = listeners == null ? new Vector (2) : (Vector) listeners.clone ();
	
		if (!list.contains (listener))
		{
			list.addElement(listener);
			listeners = list;
		}
	}
	
	public String getText ()
	{
		return content.getText ();
	}
	
	/**
	 * Unlike fireMoved and fireHidden, this notifies only while isShowing is true.
	 */
	protected void fireShown ()
	{
		if (listeners != null && isShowing ())
		{
			Vector list = listeners;
			int cnt = list.size ();
			
			for (int i = 0; i < cnt; i++)
	    	((PopupListener)list.elementAt (i)).onShown (this);
		}
	}
	
	protected void fireMoved (Point pt)
	{
		if (listeners != null)
		{
			Vector list = listeners;
			int cnt = list.size ();
			
			for (int i = 0; i < cnt; i++)
	    	((PopupListener)list.elementAt (i)).onMoved (this, pt);
		}
	}
	
	protected void fireHidden ()
	{
		if (listeners != null)
		{
			Vector list = listeners;
			int cnt = list.size ();
			
			for (int i = 0; i < cnt; i++)
	    	((PopupListener)list.elementAt (i)).onHidden (this);
		}
	}
	
	public void attach (JComponent component)
	{
		this.component = component;
		
		component.addFocusListener (focusListener);
		component.addKeyListener (keyListener);
	}
	
	public boolean isShowing ()
	{
		return showing;
	}
	
	/**
	 * Builds a 100x100 panel with a popup attached, then passes the panel to ConfigFlags.install.
	 */
	public static void main (String[] args)
	{
	  JPanel comp = new JPanel ();
	  new FocusPopup (comp);
	  comp.setPreferredSize (new Dimension (100, 100));
	  
		ConfigFlags.install (new ConfigFlags (), comp);
	}
	
	/**
	 * A second call does nothing, because component is cleared.
	 */
	public void detach ()
	{
	  if (component != null)
	  {
      component.removeFocusListener (focusListener);
      component.removeKeyListener (keyListener);
      component = null;
    }
	}
	
	public synchronized void removeListener (PopupListener listener)
	{
		if (listeners == null || !listeners.contains (listener))
			return;
			
		Vector list = (Vector) listeners.clone ();
			
		list.removeElement (listener);
		listeners = list;
	}
	
	/**
	 * A call that asks for the current state returns at once.
	 */
	public void setShowing (boolean visible)
	{
	  if (showing == visible)
	    return;
	    
	  if (visible)
	  {
	  	Window frame = null;
	  	
	  	// Finds the nearest Window ancestor to own the popup. Without one, nothing is shown and
	  	// showing stays false.
	  	Container container = component.getParent ();
	  	while (container != null)
	  	{
	  		if (container instanceof Window)
	  		{
	  			frame = (Window)container;
	  			break;
	  		}
	  		
	  		container = container.getParent ();
	  	}
	  	
	  	if (frame == null)
	  	{
	  		return;
	  	}
	  	
	  	// Offset from the component's top-left corner: 10 right and 20 above. Listeners get this
	  	// same Point in fireMoved and may change it before it is converted to screen coordinates.
	  	Point location = new Point (10, - 20);
	  	try
	  	{
	  	  fireMoved (location);

	      content.setText (null);
	      
	  		popup = new JWindow (frame);
	  		// A non-focusable window cannot take keyboard focus, so focus stays on the component.
	  		popup.setFocusableWindowState (false);
		 		popup.getContentPane ().add (content);
	  		popup.pack ();
	  		
	   		// For example, with the component at screen (200, 300), the popup lands at (210, 280).
	   		SwingUtilities.convertPointToScreen (location, component);
				
	  		popup.setLocation (location);
	  		popup.show ();
	  		showing = true;
	  	}
	  	catch (Exception e)
	  	{
	  		// showing is set only after a successful show, so a failure leaves it false and a
	  		// later call can try again.
	  		e.printStackTrace ();
			}
	  }
		else
		{
		  // showing is true only after popup has been created, so popup is non-null here.
		  showing = false;
			
			// Detaches the content from the window being disposed, because each show builds a new
			// JWindow around the same content.
			popup.getContentPane ().remove (content);
			popup.hide ();
			popup.dispose ();
			fireHidden ();
		}
	}
}
