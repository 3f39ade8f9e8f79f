/*
 * Holds one preset DocTag and, when applied, adds it to the focus tracker's view and revalidates
 * that view so the new entry is laid out; with no tag set, apply does nothing.
 */
package app.editor.tags;

import app.doc.tags.DocTag;
import app.html.ExtendedTextPane;
import app.ui.focus.FocusTracker;
import app.dialog.layout.CardPanel;

public class StyleHolder extends AbstractTagAction
{
	protected DocTag action=null;
	
	public StyleHolder(String key)
	{
		super(key);
	}
	
	public void apply(ExtendedTextPane pane)
	{
		DocTag action=getAction();
		
		if(action!=null)
		{
			FocusTracker focus=pane.getMediator();
			CardPanel cards=focus.getView();
			cards.addEntries(new DocTag[]{action});
			cards.revalidate();
		}
	}
	
	public DocTag getAction()
	{
		return action;
	}
	
	public boolean isEditableTarget()
	{
		return super.isEditableTarget();
	}
	
	public void setAction(DocTag action)
	{
		this.action=action;
	}
}
