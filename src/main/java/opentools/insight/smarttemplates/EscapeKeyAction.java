/*
 * Handles Escape for templates: the last template view registered for the pane toggles its manager
 * suspension, and a true result makes the action skip all further handling.
 */
package opentools.insight.smarttemplates;

import javax.swing.JEditorPane;

import opentools.templates.TemplateEditorView;

class EscapeKeyAction extends TemplateAction
{
	public EscapeKeyAction(String s)
	{
	    super(s);
	}

	protected boolean shouldSkip(JEditorPane jeditorpane)
	{
	    boolean flag = false;
	    TemplateEditorView templateeditorview = findLastTemplate(jeditorpane);
	    if(templateeditorview != null)
	        flag = templateeditorview.toggleManagerSuspend();
	    return flag;
	}
}
