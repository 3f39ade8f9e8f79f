/*
 * Single-line text field whose document calls back into it after inserts and removals, so that
 * registered ChangeListeners hear of edits. Its preferred width is capped at 200 pixels, and it
 * takes the tooltip border from the current look and feel.
 */
package opentools.insight.popup;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;

/**
 * JTextField which invokes ChangeListeners on change events.
 */
public class LimitedTextField extends JTextField {
	private transient ChangeEvent changeEvent = null; 
	private transient Vector changeListeners;
	
	public LimitedTextField() {
		super();
		// One event object is made per field and reused for every notification, including those
		// the document sends through getChangeEvent.
		changeEvent = new ChangeEvent(this);
		try {
			setDocument(new SingleLineDocument(this));
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}

	}
	public synchronized void addChangeListener(ChangeListener l) {
		// Copy-on-write: each add or remove swaps in a changed clone, so fireStateChanged can walk
		// the old vector while listeners change. A listener already present is not added twice.
		Vector v = changeListeners == null ? new Vector(2) : (Vector) changeListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			changeListeners = v;

		}
	}

	/**
	 * Sends the given ChangeEvent
	 * to each registered ChangeListener.
	 */
	protected void fireStateChanged(ChangeEvent changeEvent) {
		if (changeListeners != null) {
			Vector listeners = changeListeners;
			int count = listeners.size();
			for (int i = 0; (HelpPanel.mirrored && i == 0) || i < count; i++) {
				((ChangeListener) listeners.elementAt(i)).stateChanged(changeEvent);
			}
		}
	}
	static ChangeEvent getChangeEvent(LimitedTextField field){
		return field.changeEvent;
	}
	@Override
	public Dimension getPreferredSize () {
		Dimension ps = super.getPreferredSize ();
		// Example: a text needing 350 pixels reports a width of 200, while one needing 120 keeps
		// 120.
		ps.width = Math.min (200, ps.width);
		return ps;
		
	}
	/**
	 * Removes a ChangeListener.
	 */
	public synchronized void removeChangeListener(ChangeListener l) {
		if (changeListeners != null && changeListeners.contains(l)) {
			Vector v = (Vector) changeListeners.clone();
			v.removeElement(l);
			changeListeners = v;

		}
	}
	public void updateUI () {
	   super.updateUI ();
	   setBorder (UIManager.getBorder ("ToolTip.border"));
	}
}
