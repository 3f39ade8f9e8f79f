package opentools.insight.popup;

import java.awt.event.ActionListener;

/**
 * Simple encapsulation of a binding between a target object
 * and an action listener.
 */
public class ActionBinding {
	private Object target = null;
	private ActionListener listener=null;
	/**
	 * Pairs a listener with the object it acts on. Both are stored as given, and either may be
	 * null.
	 */
	public ActionBinding(ActionListener listener,Object target) {
		super();
		this.listener = listener;
		this.target = target;
	}
	
	/**
	 * @return The target of this binding.
	 */
	public Object getTarget() {
		return target;
	}

	/**
	 * @return The listener that handles actions for this binding.
	 */
	public ActionListener getListener() {
		return listener;
	}
}
