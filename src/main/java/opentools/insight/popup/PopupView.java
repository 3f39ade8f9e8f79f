/*
 * View contract for an Insight popup: an integer mode, an open state, controller listeners and
 * closing.
 */
package opentools.insight.popup;

import opentools.ui.view.BaseView;

/**
 * View of an Insight popup.
 */
public interface PopupView extends BaseView {
	
	public int getMode();
	
	public boolean isOpen();
	
	public void setMode(int mode);
	
	public void addListener(PopupController controller);
	
	public void removeListener(PopupController controller);
	
	public void close();
		
}
