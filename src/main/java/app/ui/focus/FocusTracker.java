/*
 * Contract the tag actions use to reach the current element, its CardPanel view and the focused
 * panes; StyleApplier and StyleHolder read getElement and getView through a pane's mediator.
 */
package app.ui.focus;

import app.doc.tags.DocElement;
import app.html.ExtendedTextPane;
import app.dialog.layout.CardPanel;

import java.awt.Container;
import java.util.Set;

public interface FocusTracker
{
	void track(ExtendedTextPane pane);
	
	void reset();
	
	DocElement getElement();
	
	ExtendedTextPane getFocused();
	
	CardPanel getView();
	
	ExtendedTextPane getLastFocused();
	
	Container getContainer();
	
	Set getTracked();
	
	boolean isTracked(ExtendedTextPane pane);
	
	void untrack(ExtendedTextPane pane);
	
	void setView(CardPanel view);
	
	void setContainer(Container container);
}
